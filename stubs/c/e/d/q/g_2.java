/*
 * Stand-in for Firebase Remote Config (c.e.d.q.g_2). A fetch (a(), fetch and activate) reads
 * key=value lines from the local file that the system property "remoteconfig.file" names, off the
 * main thread; with no such file the task is unsuccessful and the values stay as they were.
 * c(key) gives the active value, else the default set with d(), else "". b is its executor.
 */
package c.e.d.q;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class g_2 {

    public static final String FILE_PROPERTY = "remoteconfig.file";
    private static g_2 instance;

    public final Executor b = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    volatile l settings;

    public static synchronized g_2 b() {
        if (instance == null) instance = new g_2();
        return instance;
    }

    public synchronized void d(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public synchronized String c(String key) {
        if (active.containsKey(key)) return active.get(key);
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public Task<Boolean> a() {
        return Tasks.call(b, () -> {
            String path = System.getProperty(FILE_PROPERTY);
            if (path == null) throw new IOException("No remote config file is set");
            Properties values = new Properties();
            try (InputStream in = new FileInputStream(path)) {
                values.load(in);
            }
            synchronized (this) {
                active.clear();
                for (String key : values.stringPropertyNames()) active.put(key, values.getProperty(key));
            }
            return true;
        });
    }
}
