/*
 * Keeps the volume label and the create activity's music volume in step with the seek bar on every
 * change, whether it comes from the user or from code.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.draravik.mynameringtone.Activity.CreateRingtoneActivity;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CreateRingtoneActivity activity;

    public ProgressSeekListener(CreateRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is shown as a percent, so 40 becomes "40%".
        this.activity.musicVolumeText.setText(progress + "%");
        this.activity.setMusicVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
