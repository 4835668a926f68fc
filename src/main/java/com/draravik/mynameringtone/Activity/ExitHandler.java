/*
 * Kills the calling process by its own pid; ExitActivity calls it right after finishAffinity.
 */
package com.draravik.mynameringtone.Activity;

import android.os.Process;

/**
 * Ends the app's process.
 */
public class ExitHandler {

    public static void onExit() {
        Process.killProcess(Process.myPid());
    }
}
