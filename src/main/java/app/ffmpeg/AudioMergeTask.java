/*
 * Builds an ffmpeg command from the three input paths and the output path, and starts it from
 * doInBackground, which returns null at once. The completion handler is given the task itself.
 */
package app.ffmpeg;

import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Joins the prefix, name and postfix audio, in that order, into the output and reports through
 * FfmpegLoggingCompletionHandler.
 */
public class AudioMergeTask extends AsyncTask<Void, Void, Void> {
    public final FFmpeg ffmpeg;
    public final String prefixPath, namePath, postfixPath, outputPath;
    public ResultCallback callback;

    public AudioMergeTask(FFmpeg ffmpeg, String prefixPath, String namePath, String postfixPath,
                          String outputPath, ResultCallback callback) {
        this.ffmpeg = ffmpeg;
        this.prefixPath = prefixPath;
        this.namePath = namePath;
        this.postfixPath = postfixPath;
        this.outputPath = outputPath;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... params) {
        // The inputs are indexed 0, 1 and 2 in the order of the -i flags, and that order is the
        // order they are joined. concat with v=0:a=1 takes one audio stream from each input and no
        // video. -y overwrites an existing output.
        ffmpeg.executeAsync(new String[]{"-y", "-i", prefixPath, "-i", namePath, "-i", postfixPath,
                "-filter_complex", "[0:a][1:a][2:a]concat=n=3:v=0:a=1", outputPath}, new FfmpegLoggingCompletionHandler(this));
        return null;
    }
}
