package com.draravik.mynameringtone.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.apps.my.name.ringtone.music.R;

/**
 * Opened by MainActivity after the exit ad: asks whether to leave. Yes ends the app, No goes back
 * to MainActivity.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        findViewById(R.id.btn_yes).setOnClickListener(view -> {
            finishAffinity();
            ExitHandler.onExit();
        });
        findViewById(R.id.btn_no).setOnClickListener(view -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
