package app.ffmpeg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Makes small audio files with the machine's ffmpeg/espeak-ng and measures them. */
public class AudioFiles {

    public static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return output;
    }

    /** A 440 Hz tone, or silence when tone is false, of the given seconds. */
    public static File make(File file, boolean tone, double seconds) throws Exception {
        run("ffmpeg", "-y", "-f", "lavfi", "-i", (tone ? "sine=f=440:d=" : "anullsrc=d=") + seconds, file.getPath());
        return file;
    }

    public static File speak(File file, String text) throws Exception {
        run("espeak-ng", "-w", file.getPath(), text);
        return file;
    }

    public static double duration(File file) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getPath()).trim());
    }

    /** Loudest sample (dB) between from and from + seconds. */
    public static double maxVolume(File file, double from, double seconds) throws Exception {
        Matcher m = Pattern.compile("max_volume: (\\S+) dB").matcher(run("ffmpeg", "-i", file.getPath(),
                "-af", "atrim=start=" + from + ":duration=" + seconds + ",volumedetect", "-f", "null", "-"));
        return m.find() ? Double.parseDouble(m.group(1)) : Double.NEGATIVE_INFINITY;
    }

    /** Runs the main looper until done answers true (ffmpeg runs on its own thread). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
