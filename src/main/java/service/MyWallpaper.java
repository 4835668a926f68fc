/*
 * Plays an animated image, decoded as a Movie, as a live wallpaper stretched to fill the surface.
 * Each engine decodes the file named in the preferences once, at construction. drawFrame computes
 * the playback position from uptime modulo the movie's duration, draws the frame scaled to the
 * surface and re-posts itself every 40 ms while visible. Surface size changes recompute the scale
 * factors; offset and visibility changes redraw at once. If the file can't be opened or decoded,
 * onCreateEngine stops the service and returns a plain Engine.
 */
package service;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MyWallpaper extends WallpaperService {
	
	public String wallpaperPath = "Nopath";
	public Context context = this;
	/**
	 * Static, so every engine shares one Handler; each engine only removes its own frameTask from
	 * it.
	 */
	public static final Handler handler = new Handler();
	public class MovieEngine extends Engine {

		public final Movie movie;

		public final int duration;
		public final Runnable frameTask;
		public float scaleX;
		public float scaleY;
		public int elapsed;
		public long startTime;

		public void drawFrame() {
			
			// -1 marks the first frame, which starts the clock at position 0.
			if (elapsed == -1) {
				elapsed = 0;
				startTime = SystemClock.uptimeMillis();
			} else {
				// Loops playback; e.g. with a 1200 ms movie, 2500 ms after the start the position
				// is 2500 % 1200 = 100 ms, and a zero duration always shows position 0.
				elapsed = duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0;
			}
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					try {
						// save/restore keeps the scale from compounding on the canvas across the
						// draw.
						c.save();
						c.scale(scaleX, scaleY);
						movie.setTime(elapsed);
						movie.draw(c, 0, 0);
						c.restore();
					} catch (Throwable t) {
					}
				}
			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}
			handler.removeCallbacks(frameTask);
			if (isVisible()) {
				// 1000 / 25 = 40 ms between frames, about 25 frames per second.
				handler.postDelayed(frameTask, 1000 / 25);
			}
		}

		public MovieEngine() throws IOException {
			Log.e("GGG", "main File call");
			wallpaperPath = WallpaperPrefs.getString(context,"namewallpaper","wallpaper");
			// A missing or undecodable file throws IOException, and onCreateEngine then stops the
			// service.
			FileInputStream fis = new FileInputStream(new File(wallpaperPath));
			try {
				movie = Movie.decodeStream(fis);
				if (movie == null) {
					throw new IOException("Not an animated image: " + wallpaperPath);
				}
				duration = movie.duration();
			} finally {
				// The stream is closed even when decoding throws.
				fis.close();
			}
			elapsed = -1;
			frameTask = new Runnable() {
				@Override
				public void run() {
					drawFrame();
				}
			};
		}

		@Override
		public void onDestroy() {
			Log.e("GGG", "onDestroy");
			super.onDestroy();
			handler.removeCallbacks(frameTask);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			Log.e("GGG", "onOffsetsChanged");
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			drawFrame();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			Log.e("GGG", "onSurfaceChanged");
			super.onSurfaceChanged(holder, format, width, height);
			// Width and height are scaled independently, so the movie fills the surface without
			// keeping its aspect ratio; e.g. a 360-wide movie on a 1080-wide surface gets scaleX
			// 3.0.
			this.scaleX = width / (movie.width() * 1.0f);
			this.scaleY = height / (movie.height() * 1.0f);
			drawFrame();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				Log.e("GGG", "visi call");
				drawFrame();
			} else {
				Log.e("GGG", "visi stop");
				handler.removeCallbacks(frameTask);
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("GGG", "onCreate");
	}

	@Override
	public Engine onCreateEngine() {
		try {
			Log.e("GGG", "onCreateEngine");
			return new MovieEngine();
		} catch (IOException e) {
			Log.w("NYAN", "Error creating NyanEngine", e);
		}
		// Reached only when engine construction threw IOException.
		stopSelf();
		// The framework attaches whatever engine it gets, so a blank one stands in.
		return new Engine();
	}
}
