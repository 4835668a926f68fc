/*
 * Runs a live wallpaper that draws a background image scaled to cover the screen, with copies of a
 * second image animated over it as sprites. The engine loads both images from paths read through
 * WallpaperPrefs and reads the animation type from the "namewallpaper" preferences. A FrameTask
 * posted on the engine's Handler calls drawFrame, which draws everything and re-posts the task 10
 * ms later while the wallpaper is visible. Preference changes reload the images and sprites,
 * offset changes force the background scaling to be recomputed, and once the frame counter passes
 * 200 the oldest sprite is swapped for a new one.
 */
package service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import sprite.Sprite;

import java.util.Random;
import java.util.Vector;

public class AnimWallpaper extends WallpaperService 
{

    @Override
    public Engine onCreateEngine() 
    {
        return new AnimEngine();
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        try
        {
            Log.d("DDD", "On destroy");
            System.gc();
            Log.d("DDD", "On destroy Done");
        }
        catch (Exception e) 
        {
        }
    }
    
    public class AnimEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener 
	{
    	public Bitmap background;
    	public Bitmap textBitmap;
    	public Paint paint;
    	
    	/**
    	 * The single task object lets every removeCallbacks call cancel the pending frame before a
    	 * new one is posted, so at most one frame is queued from this engine.
    	 */
    	public Runnable frameTask = new FrameTask();
    	public int width, height, frameCount = 0;
    	public Handler handler = new Handler();
    	/**
    	 * Gates re-posting in drawFrame and onSharedPreferenceChanged; once false, the frame loop
    	 * stops after the current frame.
    	 */
    	public boolean visible;
    	public Vector<Sprite> sprites = new Vector<Sprite>();
    	public Vector<Sprite> extraSprites = new Vector<Sprite>();
    	public Random random = new Random();
    	/**
    	 * A null matrix means the background scaling must be recomputed on the next drawFrame.
    	 */
    	public Matrix matrix;
    	/**
    	 * Passed to each new sprite as its draw mode; createSprite treats 4 as "pick a random mode
    	 * from 1 to 3".
    	 */
    	public int animationType;
    	    	
    	public class FrameTask implements Runnable 
    	{
    	      @Override
    	      public void run() 
    	      {
    	          frameCount++;
    	          drawFrame();
    	          
    	          // Every 200 frames the oldest sprite is replaced by a fresh one
    	          if (frameCount > 200) 
    	          {
    	        	frameCount = 0;  
    	        	synchronized (sprites) 
    	        	{
            	        // Index 0 is read again after the removal, so at least two sprites are
            	        // needed; with 4 sprites the first is dropped and the replacement takes
            	        // the bitmap of the one that was second.
            	        if (sprites.size() > 1) 
            	        {
    	        			sprites.remove(0);
    	        			sprites.add(createSprite(sprites.get(0).bitmap));
    	        		}
    	        	}
    	        	
    	        	synchronized (extraSprites) 
    	        	{
            	        if (extraSprites.size() > 1) 
            	        {
    	        			extraSprites.remove(0);
    	        			extraSprites.add(createSprite(extraSprites.get(0).bitmap));
    	        		}
    	        	}
    	          }
    	      }
    	 }
    	        
    	/**
    	 * Rebuilds everything the frame loop draws: the paint, the scaled background, the
    	 * animation type and four fresh sprites built from the text image.
    	 */
    	public final void loadResources() 
    	{
    		Log.d("", "runnnnnnnnnnnnnnnnnnnnnnnnnnnn");
			paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = width;
            options.outHeight = height;
            options.inJustDecodeBounds = false;
                        
            // loadScaledBitmap returns a blank bitmap instead of null when the file can't be read,
            // so drawFrame can always query the background's size.
            background = loadScaledBitmap(WallpaperPrefs.getString(getApplicationContext(),"namewallpaper","finalimage"), width, height);
            // The new background may have a different size, so the cover-scaling matrix is rebuilt
            // on the next frame.
            matrix= null;
            
        	SharedPreferences settings = getApplicationContext().getSharedPreferences("namewallpaper", Context.MODE_PRIVATE);
        	animationType = settings.getInt("animation",0);
            
            sprites.clear();
            // BitmapFactory.decodeFile returns null when the file can't be decoded; the sprites
            // are then built with a null bitmap and keep a center of (0, 0).
            textBitmap = BitmapFactory.decodeFile(WallpaperPrefs.getString(getApplicationContext(),"namewallpaper","textPath"),options);
            
            for (int i = 0; i < 4; i++) 
            {
            	sprites.add(createSprite(textBitmap));
            }
            extraSprites.clear();
    	}
  
    	
    	/**
    	 * Reads the display size and loads resources only when both dimensions are positive,
    	 * because sprite creation uses height as a random bound.
    	 */
    	public final void updateSize() 
    	{
            DisplayMetrics dm = getResources().getDisplayMetrics();                        
            height = dm.heightPixels;
            width = dm.widthPixels;
            if (width > 0  && height > 0)
            {
            	loadResources();
            }
        }
    	
    	public AnimEngine()
    	{
    		// Loading here means the images and sprites already exist when the first frame is
    		// drawn.
    		updateSize();
    	}
    	
    	@Override
    	public void onCreate(SurfaceHolder surfaceHolder) 
    	{
    		super.onCreate(surfaceHolder);
    		// Listens on the same "namewallpaper" preferences file that loadResources reads, so
    		// any change there triggers a reload.
    		getApplicationContext().getSharedPreferences("namewallpaper", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    	}
    	@Override
	    public void onDestroy() 
	    {
	    	super.onDestroy();
	    	try
	    	{
	    		Log.d("DDD", "On destroy");
	    		System.gc();
	    		background.recycle();
	    		textBitmap.recycle();
	    		Log.d("DDD", "On destroy Done");
	    	}
	    	catch (Exception e) 
	    	{
	    		
			}
	    
	    }
    	
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) 
		{
			// The next drawFrame rebuilds the scaling matrix before drawing.
			matrix = null;
			Log.d("DEBUG","onOffsetsChanged: ");
			drawFrame();
		}
		
		public final void drawFrame() 
		{
			final SurfaceHolder holder = getSurfaceHolder(); 
			// If the display size was not known at construction, size and resources are retried
			// lazily here.
			if (width <= 0  || height <= 0)
            {
				updateSize();
            }
            	
			Canvas c = null;
			
			try 
			{
				c = holder.lockCanvas();
				if (c != null) 
				{
					try 
					{       						
						if (matrix == null) 
					    {
							// Scale the background so that it covers the whole canvas
							matrix = new Matrix();
							// Takes the larger of the two axis ratios so the image covers the
							// canvas; e.g. a 1080x1920 canvas and a 1000x1000 image give 1.08 and
							// 1.92, so 1.92 is used and the height fits while the width overflows.
							float scaleFactor;
							if ( ((float) c.getWidth() / (float)background.getWidth()) >
			    					 ((float) c.getHeight() / (float)background.getHeight()))
							{
								scaleFactor = (float) c.getWidth() / background.getWidth();
							}
							else
							{
								scaleFactor = (float) c.getHeight() / background.getHeight();
							}
            				// Offset that centers the unscaled image; for the example above it is
            				// ((1080-1000)>>1, (1920-1000)>>1) = (40, 460).
            				PointF center = new PointF((c.getWidth() - background.getWidth()) >> 1, (c.getHeight()- background.getHeight()) >> 1);
                    	    matrix.setTranslate (center.x, center.y);
            				// Scaling about the image's own center, which after the translation
            				// sits at the canvas center (540, 960), keeps the enlarged image
            				// centered.
            				matrix.postScale (scaleFactor, scaleFactor, center.x + (background.getWidth() >> 1), center.y + (background.getHeight() >> 1));
            				Log.d("DEBUG","Scale factor : "+ scaleFactor);
            				Log.d("DEBUG","Width: "+c.getWidth()+"  Height: "+c.getHeight());

                    	} 
						c.drawBitmap(background,matrix,null);
						
						for (Sprite sprite : sprites) 
						{
							sprite.draw(c, textBitmap);
						}
						
						for (Sprite sprite : extraSprites) 
						{
							sprite.draw(c, null);
						}
						
					} 
					catch (Throwable e) 
					{
										
					}
				}
				if(c!=null){
				try {
					holder.unlockCanvasAndPost(c);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
				// Any queued frame is removed before posting, so calls from several sources do not
				// stack up extra frame loops.
				handler.removeCallbacks(frameTask);
				if (visible) handler.postDelayed(frameTask, 10);	
			} 
			catch (Throwable e) 
			{		
				try {
					holder.unlockCanvasAndPost(null);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
		{
			// The loop is paused while sprites and bitmaps are rebuilt and resumed afterwards only
			// if the wallpaper is visible.
			handler.removeCallbacks(frameTask);
			synchronized (handler) 
			{
				loadResources();
			}
			if (visible) handler.postDelayed(frameTask,10);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) 
		{ 
			super.onSurfaceDestroyed(holder);
			// Clearing visible as well as removing the task keeps a frame already running from
			// re-posting itself.
			visible = false;
			handler.removeCallbacks(frameTask);
		}
		
		@Override
		public void onVisibilityChanged(boolean visible) 
		{
			this.visible = visible;
			if (visible) 
			{
				if (width <= 0  || height <= 0)
		        {
		        	updateSize();
		        }
				// Posts immediately rather than with a delay so the wallpaper repaints as soon as
				// it is shown.
				handler.post(frameTask);    
			} 
			else 
			{
				handler.removeCallbacks(frameTask);
			}
		}

		public Sprite createSprite(Bitmap bitmap)
		{
			// Sprites start in the left half of the screen, or within 200 px when width/2 is 0;
			// height must be positive or Random.nextInt throws IllegalArgumentException.
			int maxX = width/2>0?width/2:200;
			if (animationType==4)
			{
				// Mode 4 picks a random mode of 1, 2 or 3 per sprite; in every mode the scale is
				// in [0, 1.5) and the angle in [0, 360).
				return new Sprite(bitmap, getApplicationContext(), random.nextInt(maxX), 
						random.nextInt(height), 1+random.nextInt(3), 
						false, random.nextFloat()*1.5f, random.nextInt(360),0);
			}
			else
			{
				return new Sprite(bitmap, getApplicationContext(), random.nextInt(maxX), 
						random.nextInt(height), animationType, 
						false, random.nextFloat()*1.5f, random.nextInt(360),0);
			}
			
		}
	}
    
    // Decodes the image downsampled by a power of two so that it stays near the requested size
    public static Bitmap loadScaledBitmap(String filename, int width, int height) 
    {
        try 
        {
            BitmapFactory.Options opts;
            opts = new BitmapFactory.Options();
            // The first decode reads only the image dimensions, without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filename, opts);

            int scale = 1;
            // Doubles the sample size while the half-size image still reaches both targets; e.g. a
            // 4000x4000 image for 1000x1000 gives 2000>=1000 then 1000>=1000, stopping at scale 4
            // and a 1000x1000 result.
            if (opts.outHeight > height || opts.outWidth > width) 
            {
                int halfHeight = opts.outHeight / 2;
                int halfWidth = opts.outWidth / 2;
                while ((halfHeight / scale) >= height && (halfWidth / scale) >= width) 
                {
                    scale *= 2;
                }
            }

            // The sample size stays a power of two, and if only one dimension exceeds its target
            // the loop exits at once and scale stays 1.
            opts.inSampleSize = scale;
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filename, opts);
            // A file that is missing or not an image decodes to null; the blank bitmap stands in.
            return bitmap != null ? bitmap : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } 
        catch (Exception e) 
        {
            // A blank bitmap of the requested size.
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }
    

}
