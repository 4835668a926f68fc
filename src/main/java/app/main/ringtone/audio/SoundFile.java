package app.main.ringtone.audio;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * An audio file decoded through ffmpeg into mono 16-bit WAV: its type (the file's extension), its
 * sample rate, average bitrate and the peak level of each frame (SAMPLES_PER_FRAME samples). A span
 * of frames is written back through ffmpeg.
 */
public class SoundFile {
    public static final int SAMPLES_PER_FRAME = 1024;

    public String path;
    public String fileType;
    public int sampleRate;
    public int avgBitrateKbps;
    public int numFrames;
    public int[] frameGains;

    public interface ProgressListener {
        /**
         * Called while reading the decoded samples with the fraction done; false stops reading.
         */
        boolean onProgress(double fractionComplete);
    }

    /**
     * Decodes the file, or answers null when ffmpeg finds no audio in it. A stopped read keeps the
     * frames read so far.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File wav = File.createTempFile("decoded", ".wav");
        try {
            if (FFmpeg.execute(new String[]{"-y", "-i", path, "-vn", "-ac", "1", "-acodec", "pcm_s16le", wav.getPath()}) != 0) {
                return null;
            }
            SoundFile soundFile = new SoundFile();
            soundFile.path = path;
            soundFile.fileType = path.substring(path.lastIndexOf('.') + 1).toUpperCase(Locale.US);
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(wav)))) {
                long dataLength = soundFile.readHeader(in);
                byte[] frame = new byte[SAMPLES_PER_FRAME * 2];
                int[] gains = new int[1024];
                long read = 0;
                while (read < dataLength) {
                    int length = (int) Math.min(frame.length, dataLength - read);
                    in.readFully(frame, 0, length);
                    int peak = 0;
                    for (int i = 0; i + 1 < length; i += 2) {
                        peak = Math.max(peak, Math.abs((short) ((frame[i] & 0xff) | (frame[i + 1] << 8))));
                    }
                    if (soundFile.numFrames == gains.length) gains = Arrays.copyOf(gains, gains.length * 2);
                    gains[soundFile.numFrames++] = peak;
                    read += length;
                    if (listener != null && !listener.onProgress((double) read / dataLength)) break;
                }
                if (read < 2) return null;
                soundFile.frameGains = Arrays.copyOf(gains, soundFile.numFrames);
                soundFile.avgBitrateKbps = (int) (new File(path).length() * 8 * soundFile.sampleRate / (read / 2) / 1000);
            }
            return soundFile;
        } finally {
            wav.delete();
        }
    }

    /**
     * Reads the WAV chunks up to the samples: keeps the sample rate and answers the data length.
     */
    private long readHeader(DataInputStream in) throws IOException {
        in.readFully(new byte[12]);
        while (true) {
            byte[] id = new byte[4];
            in.readFully(id);
            long size = Integer.toUnsignedLong(Integer.reverseBytes(in.readInt()));
            if (Arrays.equals(id, "data".getBytes())) return size;
            if (Arrays.equals(id, "fmt ".getBytes())) {
                in.readInt();
                sampleRate = Integer.reverseBytes(in.readInt());
                size -= 8;
            }
            in.readFully(new byte[(int) (size + (size & 1))]);
        }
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
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        double frameSeconds = SAMPLES_PER_FRAME / (double) sampleRate;
        if (FFmpeg.execute(new String[]{"-y", "-ss", String.format(Locale.US, "%.4f", startFrame * frameSeconds),
                "-t", String.format(Locale.US, "%.4f", numFrames * frameSeconds), "-i", path, "-vn", outFile.getPath()}) != 0) {
            throw new IOException("ffmpeg could not write " + outFile);
        }
    }
}
