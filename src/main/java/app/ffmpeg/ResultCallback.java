package app.ffmpeg;

/**
 * A callback for return FFmpeg Result
 */
public interface ResultCallback {
	/**
	 * Every handler here passes a plain true or false flag.
	 */
	public void onResult(Boolean success, Object resultMessage);
}
