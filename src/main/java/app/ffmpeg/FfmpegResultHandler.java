/*
 * Relays the exit code of an asynchronous mobile-ffmpeg run for an AudioEncodeTask to that task's
 * callback field. Success yields onResult(true, ""), any code other than success or cancel yields
 * onResult(false, "Fail"), and a cancel is only logged with the callback left in place.
 */
package app.ffmpeg;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.util.Log;

import com.arthenica.mobileffmpeg.ExecuteCallback;

/**
 * A ffmpeg programm result handler for AudioEncode task
 */
public class FfmpegResultHandler implements ExecuteCallback {
    public final AudioEncodeTask owner;

    public FfmpegResultHandler(AudioEncodeTask owner) {
        this.owner = owner;
    }

	@Override
	public void apply(long executionId, int returnCode) {
		if (returnCode == RETURN_CODE_SUCCESS) {
            Log.i("mobile-ffmpeg", "Async command execution completed successfully.");
			if (owner.callback == null) return;
			Log.e("AAA", "Success : ");
			owner.callback.onResult(true, "");
		} else if (returnCode == RETURN_CODE_CANCEL) {
            Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
            return;
		} else {
			Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
			if (owner.callback == null) return;
        	owner.callback.onResult(false, "Fail");
    	}
    	// Reached only after a result was delivered; nulling the callback makes a repeated apply
    	// on this task return before calling back.
    	owner.callback = null;
	} 
}
