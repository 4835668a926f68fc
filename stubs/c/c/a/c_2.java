/*
 * Stand-in for mobile-ffmpeg's shrunk execute callback (c.c.a.c_2): the FFmpeg stand-in reports
 * each run's execution id and return code to it on the main thread.
 */
package c.c.a;

public interface c_2 {
    void a(long executionId, int returnCode);
}
