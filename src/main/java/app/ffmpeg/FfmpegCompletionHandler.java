package app.ffmpeg;

import android.util.Log;

import com.arthenica.mobileffmpeg.ExecuteCallback;

/**
 * A mobile-ffmpeg completion handler that handles and passes on the result of {@link AudioCutTask}.
 */
public class FfmpegCompletionHandler implements ExecuteCallback {
    public final AudioCutTask owner;

    public FfmpegCompletionHandler(AudioCutTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void apply(long executionId, int returnCode) {
        // Code 0 reports success with owner.result; 255 is logged as a cancel and never calls
        // back; any other code reports failure with a message that includes the code.
        if (returnCode == 0) {
            Log.i("mobile-ffmpeg", "Async command execution completed successfully.");

            ResultCallback callback = owner.callback;
            if (callback == null) return;
            callback.onResult(true, owner.result);
        } else if (returnCode == 255) {
            Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
            return;
        } else {
            Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
            ResultCallback callback = owner.callback;
            if (callback == null) return;
            callback.onResult(false, String.format("Async command execution failed with returnCode=%d.", returnCode));
        }
        // Reached only after a report, so clearing here means each callback gets at most one
        // result.
        owner.callback = null;
    }
}
