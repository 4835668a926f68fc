/*
 * Stand-in for Firebase Remote Config (FirebaseRemoteConfig). fetchAndActivate() reads key=value
 * lines from the local file that the system property "remoteconfig.file" names, off the main
 * thread; with no such file the task is unsuccessful and the values stay as they were.
 * getString(key) gives the active value, else the default set with setDefaults(), else "".
 * executor runs its work.
 */
package com.google.firebase.remoteconfig;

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

public class FirebaseRemoteConfig {

    public static final String FILE_PROPERTY = "remoteconfig.file";
    private static FirebaseRemoteConfig instance;

    public final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    volatile FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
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
