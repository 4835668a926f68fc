/*
 * Receives the exit code of an asynchronous mobile-ffmpeg run started for an AudioMergeTask and
 * reports it through that task's callback field. Success calls onResult(true, "") and any code
 * other than success or cancel calls onResult(false, ""), so listeners learn only the outcome,
 * with no path or message. A cancel is only logged and leaves the callback set.
 */
package app.ffmpeg;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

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
        if (returnCode == RETURN_CODE_SUCCESS) {
            Log.i("mobile-ffmpeg", "Async command execution completed successfully.");
            Log.e("AAA","ff success");

            if (owner.callback == null) return;
            owner.callback.onResult(true, "");
        } else if (returnCode == RETURN_CODE_CANCEL) {
            Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
            return;
        } else {
            Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
            if (owner.callback == null) return;
            owner.callback.onResult(false, "");
        }
        // Reached only after a result was delivered; clearing the callback makes any later apply
        // for this task return early without calling back.
        owner.callback = null;
    }
}
