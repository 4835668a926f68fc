/*
 * Tests that CustomHorizontalProgresNoNum reads its four attributes, measures to its bar height,
 * and draws two round rects: a progress part sized by the progress value, then a remainder part.
 * Once progress is full it draws only one, and its clip path follows the current width.
 */
package com.draravik.mynameringtone.Downloadso;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.apps.my.name.ringtone.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class CustomHorizontalProgresNoNumTest {

    @Test
    public void readsItsAttributesAndDrawsProgressThenRemainder() {
        // Sizes are given in px so the read values equal the pixel numbers, whatever the density.
        CustomHorizontalProgresNoNum bar = new CustomHorizontalProgresNoNum(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.progressColor, "#ff00ff00")
                        .addAttribute(R.attr.barHeight, "20px")
                        .addAttribute(R.attr.remainderColor, "#ff0000ff")
                        .addAttribute(R.attr.remainderHeight, "6px")
                        .build());
        assertEquals(0xff00ff00, bar.progressColor);
        assertEquals(20, bar.barHeight);
        assertEquals(0xff0000ff, bar.remainderColor);
        assertEquals(6, bar.remainderHeight);

        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), 0);
        // The measured height is the bar height of 20, not the remainder height of 6.
        assertEquals(20, bar.getMeasuredHeight());
        bar.layout(0, 0, 400, 20);
        // 25 percent of 400 px puts the progress rect's right edge at 100. Its top of -10 is half
        // the 20 px bar height, and the remainder's top of -3 is half of its 6 px height.
        bar.setProgress(25);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 20, Bitmap.Config.ARGB_8888));
        bar.onDraw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertEquals(2, drawn.getRoundRectPaintHistoryCount());
        ShadowCanvas.RoundRectPaintHistoryEvent done = drawn.getDrawnRoundRect(0);
        assertEquals(100f, done.right, 0f);
        assertEquals(-10f, done.top, 0f);
        ShadowCanvas.RoundRectPaintHistoryEvent rest = drawn.getDrawnRoundRect(1);
        // The remainder starts at 85 and runs to the full width of 400.
        assertEquals(85f, rest.left, 0f);
        assertEquals(400f, rest.right, 0f);
        assertEquals(-3f, rest.top, 0f);

        bar.setProgress(100);
        bar.onDraw(canvas);
        // At 100 only one more round rect is drawn (three in all), and the paint is left on the
        // progress colour.
        assertEquals(3, drawn.getRoundRectPaintHistoryCount());
        assertEquals(0xff00ff00, bar.paint.getColor());

        // Drawn again at 200 px, the clip holds the new bar alone.
        bar.layout(0, 0, 200, 20);
        bar.onDraw(canvas);
        RectF clip = new RectF();
        // The clip path's bounds show its right edge at the new 200 px width.
        bar.clipPath.computeBounds(clip, true);
        assertEquals(200f, clip.right, 0f);
    }
}
