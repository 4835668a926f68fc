package com.draravik.mynameringtone.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;

import androidx.core.content.ContextCompat;

import com.apps.my.name.ringtone.music.R;

public class RingtoneSplashActivity extends Activity {
    public String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"};
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, so the splash hides the status bar.
        getWindow().addFlags(1024);
        setContentView(R.layout.splash_screen);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // If any one of the three checks is non-zero, all three permissions are requested together
        // under request code 100.
        if (Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CONTACTS") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != 0)) {
            requestPermissions(this.permissions, 100);
        }
        // 128 is FLAG_KEEP_SCREEN_ON; onStop and onDestroy clear it again.
        getWindow().addFlags(128);
        // After 6000 ms HomeActivity opens and the splash finishes, whatever the permission
        // answers are.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RingtoneSplashActivity.this.startActivity(new Intent(RingtoneSplashActivity.this, HomeActivity.class));
                RingtoneSplashActivity.this.finish();
            }
        }, 6000);
    }

    @Override
    public void onBackPressed() {
        finish();
        System.exit(0);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        System.gc();
        getWindow().clearFlags(128);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request answers with empty arrays.
        if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
            // Indexes 0 to 2 follow the order of the permissions field; a refusal that may still be
            // asked about, not one marked don't ask again, asks for the whole set again.
            if (grantResults[0] != 0 && shouldShowRequestPermissionRationale(this.permissions[0])) {
                requestPermissions(this.permissions, 100);
            } else if (grantResults[1] != 0 && shouldShowRequestPermissionRationale(this.permissions[1])) {
                requestPermissions(this.permissions, 100);
            } else if (grantResults[2] != 0 && shouldShowRequestPermissionRationale(this.permissions[2])) {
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
        getWindow().clearFlags(128);
        super.onStop();
    }
}
