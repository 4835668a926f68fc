package app.ffmpeg;

import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Cuts the span from trimStart to trimEnd (seconds) out of the input, fading in and out over the
 * given seconds (0 for none), and reports the output path through FfmpegCompletionHandler.
 */
public class AudioCutTask extends AsyncTask<Void, Void, Void> {
    public final FFmpeg ffmpeg;
    public final String input;
    public final String outputPath;
    public final double trimStart, trimEnd, fadeIn, fadeOut;
    public ResultCallback callback;

    public AudioCutTask(FFmpeg ffmpeg, String input, String outputPath, double trimStart, double trimEnd,
                        double fadeIn, double fadeOut, ResultCallback callback) {
        this.ffmpeg = ffmpeg;
        this.input = input;
        this.outputPath = outputPath;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... params) {
        double length = trimEnd - trimStart;
        ffmpeg.executeAsync(new String[]{"-y", "-ss", String.valueOf(trimStart), "-t", String.valueOf(length),
                "-i", input, "-af", (fadeIn > 0 ? "afade=t=in:st=0:d=" + fadeIn : "anull") + ","
                + (fadeOut > 0 ? "afade=t=out:st=" + (length - fadeOut) + ":d=" + fadeOut : "anull"),
                outputPath}, new FfmpegCompletionHandler(this));
        return null;
    }
}
