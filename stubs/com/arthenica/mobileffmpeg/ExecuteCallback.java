/*
 * Stand-in for mobile-ffmpeg's ExecuteCallback: the FFmpeg stand-in reports each run's execution
 * id and return code to it on the main thread.
 */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
