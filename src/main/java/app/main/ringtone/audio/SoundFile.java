package app.main.ringtone.audio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An audio file read through ffmpeg: its type, sample rate, average bitrate and the peak level of
 * each frame (SAMPLES_PER_FRAME mono samples). A span of frames is written back through ffmpeg.
 */
public class SoundFile {
    public static final String FFMPEG = "/usr/bin/ffmpeg";
    public static final String FFPROBE = "/usr/bin/ffprobe";
    public static final int SAMPLES_PER_FRAME = 1024;

    public String path;
    public String fileType;
    public int sampleRate;
    public int avgBitrateKbps;
    public int numFrames;
    public int[] frameGains;

    public interface ProgressListener {
        /**
         * Called while decoding with the fraction done; false stops the decode.
         */
        boolean onProgress(double fractionComplete);
    }

    /**
     * Decodes the file, or answers null when ffmpeg finds no audio in it.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException, InterruptedException {
        Process probe = new ProcessBuilder(FFPROBE, "-v", "error", "-select_streams", "a:0",
                "-show_entries", "format=format_name,duration:stream=sample_rate",
                "-of", "default=noprint_wrappers=1", path).redirectErrorStream(true).start();
        Map<String, String> info = new HashMap<>();
        for (String line : readAll(probe.getInputStream()).split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) info.put(line.substring(0, eq), line.substring(eq + 1).trim());
        }
        if (probe.waitFor() != 0 || !info.containsKey("sample_rate")) return null;

        SoundFile soundFile = new SoundFile();
        soundFile.path = path;
        soundFile.fileType = info.get("format_name").split(",")[0].toUpperCase(Locale.US);
        soundFile.sampleRate = Integer.parseInt(info.get("sample_rate"));
        double expectedSamples;
        try {
            expectedSamples = Double.parseDouble(info.get("duration")) * soundFile.sampleRate;
        } catch (RuntimeException e) {
            expectedSamples = 0;
        }

        Process decode = new ProcessBuilder(FFMPEG, "-v", "error", "-i", path, "-vn", "-ac", "1",
                "-f", "s16le", "-acodec", "pcm_s16le", "-")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        InputStream in = decode.getInputStream();
        byte[] buffer = new byte[SAMPLES_PER_FRAME * 2];
        int[] gains = new int[1024];
        long samples = 0;
        boolean keepGoing = true;
        while (keepGoing) {
            int length = 0;
            int read;
            while (length < buffer.length && (read = in.read(buffer, length, buffer.length - length)) > 0) {
                length += read;
            }
            if (length < 2) break;
            int peak = 0;
            for (int i = 0; i + 1 < length; i += 2) {
                peak = Math.max(peak, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
            }
            if (soundFile.numFrames == gains.length) gains = Arrays.copyOf(gains, gains.length * 2);
            gains[soundFile.numFrames++] = peak;
            samples += length / 2;
            if (listener != null) {
                keepGoing = listener.onProgress(expectedSamples > 0 ? Math.min(1.0, samples / expectedSamples) : 0);
            }
            if (length < buffer.length) break;
        }
        // A cancelled decode keeps the frames read so far.
        if (!keepGoing) decode.destroy();
        if (decode.waitFor() != 0 && keepGoing || samples == 0) return null;
        soundFile.frameGains = Arrays.copyOf(gains, soundFile.numFrames);
        soundFile.avgBitrateKbps = (int) (new File(path).length() * 8 * soundFile.sampleRate / samples / 1000);
        return soundFile;
    }

    public String getFileType() {
        return fileType;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getAvgBitrateKbps() {
        return avgBitrateKbps;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /**
     * Writes numFrames frames from startFrame into outFile, in the format its extension names.
     */
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException, InterruptedException {
        double frameSeconds = SAMPLES_PER_FRAME / (double) sampleRate;
        Process process = new ProcessBuilder(FFMPEG, "-v", "error", "-y",
                "-ss", String.format(Locale.US, "%.4f", startFrame * frameSeconds),
                "-t", String.format(Locale.US, "%.4f", numFrames * frameSeconds),
                "-i", path, "-vn", outFile.getPath()).redirectErrorStream(true).start();
        String output = readAll(process.getInputStream());
        if (process.waitFor() != 0) throw new IOException(output.trim());
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
        return out.toString("UTF-8");
    }
}
