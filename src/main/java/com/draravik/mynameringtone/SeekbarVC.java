/*
 * Seek bar that maps its integer progress onto a float range from minValue in steps of stepSize
 * and reports the mapped value to an OnValueChangeListener. It registers itself as the platform
 * listener, so callers receive values through the OnValueChangeListener overload of
 * setOnSeekBarChangeListener. Each setter recomputes the platform max as (max - min) / step,
 * truncated.
 */
package com.draravik.mynameringtone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SeekbarVC extends SeekBar implements
        SeekBar.OnSeekBarChangeListener {
    public float maxValue = 100;
    public float minValue = 0;

    public float stepSize = 1;

    public SeekbarVC(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxVal(100);
        super.setOnSeekBarChangeListener(this);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Changes are dropped until a listener is set.
        if (listener != null) {

            // Rounds to one decimal, half up; the int passed alongside truncates, so 3.5 → 3.
            float value = BigDecimal.valueOf((stepSize * progress) + minValue)
                    .setScale(1, RoundingMode.HALF_UP).floatValue();

            listener.onValueChanged((int) value, value);
        }

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface OnValueChangeListener {
        void onValueChanged(int intValue, float value);
    }

    public void setMaxVal(float max) {
        maxValue = max;
        // Truncation can cut the top off: min 0, max 10, step 0.3 gives 33.3, so 33 steps and a
        // top value of 9.9.
        super.setMax((int) ((maxValue - minValue) / stepSize));
    }

    public void setMinVal(float min) {
        minValue = min;
        super.setMax((int) ((maxValue - minValue) / stepSize));
    }

    public OnValueChangeListener listener;

    public void setOnSeekBarChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        // The inverse mapping: value 2.5 with min 1 and step 0.5 gives progress 3.
        super.setProgress((int) ((progress - minValue) / stepSize));
    }

    public void setSteps(float step) {
        stepSize = step;
        super.setMax((int) ((maxValue - minValue) / stepSize));

    }

}
