package app.ffmpeg;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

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
        // Code 0 reports success with owner.outputPath; 255 is logged as a cancel and never calls
        // back; any other code reports failure with a message that includes the code.
        if (returnCode == RETURN_CODE_SUCCESS) {
            Log.i("mobile-ffmpeg", "Async command execution completed successfully.");

            if (owner.callback == null) return;
            owner.callback.onResult(true, owner.outputPath);
        } else if (returnCode == RETURN_CODE_CANCEL) {
            Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
            return;
        } else {
            Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
            if (owner.callback == null) return;
            owner.callback.onResult(false, String.format("Async command execution failed with returnCode=%d.", returnCode));
        }
        // Reached only after a report, so clearing here means each callback gets at most one
        // result.
        owner.callback = null;
    }
}
