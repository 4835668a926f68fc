/*
 * Stand-in for mobile-ffmpeg's Config, as far as the app uses it: the return codes that an
 * ExecuteCallback hears for a successful and for a cancelled run.
 */
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;
}
