/*
 * Tests Sprite.draw for each mode on a 300×200 canvas, using a 20×10 text bitmap. Modes 1 and 2
 * wrap the angle or bounce the scale, mode 6 does both, modes 3 and 5 re-enter from the far side,
 * and mode 0 draws nothing.
 */
package sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
    /**
     * The 20×10 size sets the re-entry offsets below: -20 across and -10 down.
     */
    private final Bitmap text = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas();

    private Sprite sprite(int x, int y, int mode, boolean growing, float scale, float angle) {
        return new Sprite(text, RuntimeEnvironment.getApplication(), x, y, mode, growing, scale, angle, 0);
    }

    @Before
    public void size() {
        // The canvas has no bitmap, so its 300×200 size is set on the shadow.
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        shadow.setWidth(300);
        shadow.setHeight(200);
    }

    @Test
    public void rotatingAndPulsingModesWrapTheAngleAndBounceTheScale() {
        Sprite rotating = sprite(0, 0, 1, false, 1f, 360f);
        rotating.draw(canvas, text);
        // An angle of 360 wraps back to 0 after a draw.
        assertEquals(0f, rotating.angle, 0f);

        Sprite growing = sprite(0, 0, 2, true, 1.495f, 0f);
        growing.draw(canvas, text);
        // Just under the upper bound of 1.5, a growing sprite turns to shrinking.
        assertFalse(growing.growing);
        Sprite shrinking = sprite(0, 0, 2, false, 0.305f, 0f);
        shrinking.draw(canvas, text);
        assertTrue(shrinking.growing);
        // At 0.305 a shrinking sprite drops by 0.01 to 0.295, passes the lower bound, and turns to
        // growing.
        assertEquals(0.295f, shrinking.scale, 1e-4);

        Sprite both = sprite(0, 0, 6, true, 1.495f, 360f);
        both.draw(canvas, text);
        assertEquals(0f, both.angle, 0f);
        assertFalse(both.growing);
    }

    @Test
    public void slidingModesReenterFromTheFarSideAndOtherModesDrawNothing() {
        // x 301 is past the 300 px width, so the sprite restarts one text width to the left (-20)
        // and then moves by speed.
        Sprite right = sprite(301, 50, 3, false, 1f, 0f);
        right.draw(canvas, text);
        assertEquals(-20 + right.speed, right.x);

        // y 201 is past the 200 px height, so it restarts at -10, the text height, plus speed.
        Sprite down = sprite(50, 201, 5, false, 1f, 0f);
        down.draw(canvas, text);
        assertEquals(-10 + down.speed, down.y);

        Canvas blank = new Canvas();
        Sprite idle = sprite(5, 5, 0, false, 1f, 0f);
        idle.draw(blank, text);
        // Mode 0 leaves the fresh canvas with no recorded drawing, while the shared canvas has
        // recorded the earlier draws.
        assertEquals("", ((ShadowLegacyCanvas) Shadow.extract(blank)).getDescription());
        assertFalse(((ShadowLegacyCanvas) Shadow.extract(canvas)).getDescription().isEmpty());
    }
}
