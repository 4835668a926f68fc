/*
 * Tests the two live wallpaper engines. Test images are written to a temporary folder, and their
 * paths are stored in the namewallpaper preferences that the engines read. show() gives an engine
 * a fake surface that draws onto a bitmap and runs its create, size and visibility callbacks.
 * ShadowImageMovie stands in for Movie decoding: it reads images with ImageIO, so the .gif files
 * here are ordinary still images, and it records the time set and the frames drawn.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.ShadowImageMovie.class)
public class WallpaperTest {
    /**
     * A new folder for each test, removed afterwards, so image names can repeat across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Robolectric decodes no Movie: this reads a still image's size and counts the frames drawn. */
    @Implements(Movie.class)
    public static class ShadowImageMovie {
        /**
         * time stays -1 until setTime is called; frames counts every nDraw call.
         */
        int width, height, time = -1, frames;

        @Implementation
        protected static Movie nativeDecodeStream(InputStream in) throws IOException {
            BufferedImage image = ImageIO.read(in);
            // An image ImageIO cannot read, such as an empty file, decodes to a null Movie.
            if (image == null) return null;
            // Built through reflection, passing a native handle argument, so the shadow has a
            // Movie to attach the size to.
            Movie movie = ReflectionHelpers.callConstructor(Movie.class,
                    ReflectionHelpers.ClassParameter.from(long.class, 1L));
            ShadowImageMovie shadow = Shadow.extract(movie);
            shadow.width = image.getWidth();
            shadow.height = image.getHeight();
            return movie;
        }

        @Implementation protected int width() { return width; }
        @Implementation protected int height() { return height; }
        @Implementation protected boolean setTime(int time) { this.time = time; return true; }
        @Implementation protected void nDraw(long movie, float x, float y, long paint) { frames++; }
    }

    /**
     * Writes a blank RGB image in the format named by the last three letters of the file name, so
     * bg.png gives png and anim.gif gives gif.
     */
    private String image(String name, int width, int height) throws IOException {
        File file = folder.newFile(name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB),
                name.substring(name.length() - 3), file);
        return file.getPath();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("namewallpaper", 0);
    }

    /** The host's part: a width x height surface, onCreate, onSurfaceChanged, then visible. */
    private static void show(WallpaperService.Engine engine, int width, int height) {
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ((BaseSurfaceHolder) engine.getSurfaceHolder()).mSurface = new Surface() {
            @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(screen); }
            @Override public void unlockCanvasAndPost(Canvas canvas) { }
        };
        // These engine flags are set by reflection before the callbacks, as no window attaches the
        // engine here.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, width, height);
        ReflectionHelpers.setField(engine, "mReportedVisible", true);
        engine.onVisibilityChanged(true);
        // Runs the draw posted by the callbacks, so every engine has drawn once when show returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the cover matrix: the same scale on both axes, with translation allowed to differ by
     * 0.01 px.
     */
    private static void assertCover(AnimWallpaper.AnimEngine engine, float scale, float x, float y) {
        float[] v = new float[9];
        engine.matrix.getValues(v);
        assertEquals(scale, v[Matrix.MSCALE_X], 1e-4);
        assertEquals(scale, v[Matrix.MSCALE_Y], 1e-4);
        assertEquals(x, v[Matrix.MTRANS_X], 1e-2);
        assertEquals(y, v[Matrix.MTRANS_Y], 1e-2);
    }

    @Test
    public void animWallpaperCoversTheScreenAndMovesTextSprites() throws Exception {
        prefs().edit().putString("finalimage", image("bg.png", 540, 1200))
                .putString("textPath", image("text.png", 100, 40)).putInt("animation", 3).commit();
        AnimWallpaper.AnimEngine engine = (AnimWallpaper.AnimEngine)
                Robolectric.buildService(AnimWallpaper.class).create().get().onCreateEngine();
        show(engine, 1080, 1920);

        assertEquals(100, engine.textBitmap.getWidth());
        // Width ratio 2.0 beats height ratio 1.6: 1080x2400, centred, 240 cut off at the top.
        assertCover(engine, 2f, 0f, -240f);
        int[] start = new int[4];
        for (int i = 0; i < 4; i++) {
            assertEquals(3, engine.sprites.get(i).mode);
            // show already ran one step, so x minus speed is the starting point; one more 10 ms
            // step must give start + 2 × speed.
            start[i] = engine.sprites.get(i).x - engine.sprites.get(i).speed;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        for (int i = 0; i < 4; i++) {
            assertEquals(start[i] + 2 * engine.sprites.get(i).speed, engine.sprites.get(i).x);
        }

        // A new background reloads; the 320x470 screen halves it once, and 1920/540 beats 1080/1080.
        prefs().edit().putString("finalimage", image("wide.png", 2160, 1080)).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // The 2160-wide image is loaded at half width, 1080.
        assertEquals(1080, engine.background.getWidth());
        // Scaling the 1080×540 background by 1920/540 makes it 3840 wide; centring it on 1080
        // shifts it by (1080 − 3840) / 2 = 540 − 1920.
        assertCover(engine, 1920f / 540, 540 - 1920f, 0f);

        // A background that no longer decodes leaves a blank one, and the sprites go on moving.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        prefs().edit().putString("finalimage", new File(folder.getRoot(), "none.png").getPath()).commit();
        int x = engine.sprites.get(0).x;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(x + engine.sprites.get(0).speed, engine.sprites.get(0).x);
    }

    @Test
    public void myWallpaperStretchesItsMovieOverTheSurface() throws Exception {
        // A 540×640 movie on a 1080×1920 surface is stretched on each axis on its own: 2 across
        // and 3 down.
        prefs().edit().putString("wallpaper", image("anim.gif", 540, 640)).commit();
        MyWallpaper service = Robolectric.buildService(MyWallpaper.class).create().get();
        MyWallpaper.MovieEngine engine = (MyWallpaper.MovieEngine) service.onCreateEngine();
        show(engine, 1080, 1920);

        assertEquals(2f, engine.scaleX, 0f);
        assertEquals(3f, engine.scaleY, 0f);
        ShadowImageMovie movie = Shadow.extract(engine.movie);
        assertEquals(0, movie.time);
        // show leads to two draws with time 0, and 40 ms more brings one more frame.
        assertEquals(2, movie.frames);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        assertEquals(3, movie.frames);
    }

    @Test
    public void myWallpaperStopsWhenItsFileIsMissingOrNoImage() throws IOException {
        // Two failures: a file that does not exist, and an empty file that decodes to a null
        // Movie.
        for (File file : new File[] {new File(folder.getRoot(), "none.gif"), folder.newFile("text.gif")}) {
            prefs().edit().putString("wallpaper", file.getPath()).commit();
            MyWallpaper service = Robolectric.buildService(MyWallpaper.class).create().get();

            // The framework attaches what it gets: a blank engine, never null.
            WallpaperService.Engine engine = service.onCreateEngine();
            assertFalse(engine == null || engine instanceof MyWallpaper.MovieEngine);
            // In both cases the service has stopped itself.
            assertTrue(shadowOf(service).isStoppedBySelf());
        }
    }
}
