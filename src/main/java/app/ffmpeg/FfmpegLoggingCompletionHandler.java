package app.ffmpeg;

import android.util.Log;

import com.arthenica.mobileffmpeg.ExecuteCallback;

/**
 * A ffmpeg programm result handler for AudioMerge task
 */
public class FfmpegLoggingCompletionHandler implements ExecuteCallback {
    public final AudioMergeTask owner;

    public FfmpegLoggingCompletionHandler(AudioMergeTask owner) {
        this.owner = owner;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        // Success and failure both send an empty message, so callers can only read the flag. Code
        // 255 returns without calling back or clearing the callback.
        if (returnCode == 0) {
            Log.i("mobile-ffmpeg", "Async command execution completed successfully.");
            Log.e("AAA","ff success");

            ResultCallback callback = owner.callback;
            if (callback == null) return;
            callback.onResult(true, "");
        } else if (returnCode == 255) {
            Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
            return;
        } else {
            Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
            ResultCallback callback = owner.callback;
            if (callback == null) return;
            callback.onResult(false, "");
        }
        // Cleared only after a report, so each callback hears at most once.
        owner.callback = null;
    }
}
