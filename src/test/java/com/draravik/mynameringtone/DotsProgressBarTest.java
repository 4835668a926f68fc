/*
 * Tests that DotsProgressBar moves its highlight dot by dot on a timer, draws one circle per dot
 * with the highlight paint on the current one, pauses while detached, and stays on dot 0 when
 * there is only one dot.
 */
package com.draravik.mynameringtone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DotsProgressBarTest {

    /**
     * Advances the main looper by 300 ms, one step of the highlight in the sequence checked below,
     * and reads where it lands.
     */
    private static int step(DotsProgressBar dots) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return dots.currentDot;
    }

    @Test
    public void highlightBouncesBetweenTheEndsAndIsDrawnOnItsDot() {
        DotsProgressBar dots = new DotsProgressBar(RuntimeEnvironment.getApplication(), null);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder seen = new StringBuilder().append(dots.currentDot);
        for (int i = 0; i < 7; i++) {
            seen.append(step(dots));
        }
        // With four dots the highlight runs 0 to 3 and back, so seven steps from 0 give 1, 2, 3,
        // 2, 1, 0, 1.
        assertEquals("01232101", seen.toString());

        // At an exact width of 100, the four circle centres fall at 24.5, 41.5, 58.5 and 75.5.
        // Only the one at index 1 uses activePaint, because currentDot is 1 after the seven steps.
        dots.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888));
        dots.onDraw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertEquals(4, drawn.getCirclePaintHistoryCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 1 ? dots.activePaint : dots.inactivePaint, drawn.getDrawnCircle(i).paint);
            assertEquals(24.5f + 17 * i, drawn.getDrawnCircle(i).centerX, 1e-4);
        }

        // Detached, the loop stops; attached again, it goes on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(dots);
        ((ViewGroup) dots.getParent()).removeView(dots);
        // Once removed from its parent, a 300 ms step leaves the dot at 1.
        assertEquals(1, step(dots));
        activity.setContentView(dots);
        shadowOf(Looper.getMainLooper()).idle();
        // Attaching it again restarts the loop, and idling alone moves it on to 2.
        assertEquals(2, dots.currentDot);

        // With one dot there is nowhere to move, so every step stays on 0.
        dots.setDotsCount(1);
        assertEquals(0, step(dots));
        assertEquals(0, step(dots));
    }
}
