/*
 * Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg), which bundles the ffmpeg
 * engine: runs the machine's ffmpeg program (Debian's /usr/bin/ffmpeg) with the given arguments on
 * a worker thread and reports (executionId, returnCode) to the ExecuteCallback on the main thread;
 * execute() runs it on the calling thread and answers the return code.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    public static final String BINARY = "/usr/bin/ffmpeg";
    public static final AtomicLong executionIds = new AtomicLong();

    public long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = executionIds.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = execute(arguments);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, returnCode);
                    }
                });
            }
        }).start();
        return executionId;
    }

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(BINARY);
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = output.readLine()) != null; ) {
                Log.d("mobile-ffmpeg", line);
            }
            return process.waitFor();
        } catch (Exception e) {
            Log.e("mobile-ffmpeg", "ffmpeg could not run", e);
            return 1;
        }
    }
}
