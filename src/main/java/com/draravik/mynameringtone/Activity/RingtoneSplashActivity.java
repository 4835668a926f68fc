/*
 * Shows a full-screen splash layout, asks for the storage and contacts permissions when any is
 * missing, and opens HomeActivity and finishes after six seconds. The handler field holds that
 * delayed start. onDestroy removes the handler's pending callbacks, so a splash destroyed early
 * does not open HomeActivity. The timer does not wait for the permission dialog, because it starts
 * in onCreate beside the request. onRequestPermissionsResult only asks again.
 */
package com.draravik.mynameringtone.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.apps.my.name.ringtone.music.R;

public class RingtoneSplashActivity extends Activity {
    /**
     * Every request sends this whole array under request code 100, and onRequestPermissionsResult
     * does not check the code.
     */
    public String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"};
    /**
     * It is created with no Looper argument, so it binds to the thread that builds the activity,
     * which is the main thread, and its runnables run there.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // If any one of the three is not granted, all three permissions are requested together
        // under request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CONTACTS") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(permissions, 100);
        }
        // The screen stays on; onStop and onDestroy clear the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The runnable starts HomeActivity and then finishes this activity, so going back from
        // HomeActivity does not return to the splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(RingtoneSplashActivity.this, HomeActivity.class));
                finish();
            }
        }, 6000);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Back finishes the activity and then ends the whole process, so the pending six-second
        // start never runs.
        System.exit(0);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, including the delayed start of
        // HomeActivity.
        handler.removeCallbacksAndMessages(null);
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, so any permission result that reaches this activity
        // goes through the same test.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request answers with empty arrays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
            // Indexes 0 to 2 follow the order of the permissions field; a refusal that may still be
            // asked about, not one marked don't ask again, asks for the whole set again.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(this.permissions[0])) {
                requestPermissions(this.permissions, 100);
            } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(this.permissions[1])) {
                requestPermissions(this.permissions, 100);
            } else if (grantResults[2] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(this.permissions[2])) {
                requestPermissions(this.permissions, 100);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
}
