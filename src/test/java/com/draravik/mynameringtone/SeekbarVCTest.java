/*
 * Tests SeekbarVC's mapping between integer progress and a float range, set by a minimum and a
 * step size. The listener gets the whole part and the value rounded to one decimal.
 */
package com.draravik.mynameringtone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeekbarVCTest {

    @Test
    public void progressMapsOntoTheRangeInSteps() {
        SeekbarVC bar = new SeekbarVC(RuntimeEnvironment.getApplication(), null);
        float[] seen = new float[2];
        bar.setOnSeekBarChangeListener((whole, value) -> {
            seen[0] = whole;
            seen[1] = value;
        });
        bar.setSteps(0.5f);
        bar.setMinVal(10);
        // A maximum of 180 means 180 steps of 0.5 above the minimum of 10.
        assertEquals(180, bar.getMax());

        bar.setProgress(7);
        // Progress 7 gives 10 + 7 × 0.5 = 13.5; the listener gets 13 as the whole part and 13.5 as
        // the value.
        assertEquals(13f, seen[0], 0f);
        assertEquals(13.5f, seen[1], 0f);
        bar.setProgress(42.5f);
        // Setting the value 42.5 goes back to progress (42.5 − 10) / 0.5 = 65.
        assertEquals(65, bar.getProgress());

        // One decimal, half up: 10 + 3 * 0.25 = 10.75 gives 10.8.
        bar.setSteps(0.25f);
        bar.setProgress(3);
        assertEquals(10.8f, seen[1], 0f);
    }
}
