/*
 * Holds one image's position and animation state and draws it on a canvas, with the mode choosing
 * rotation, pulsing scale, horizontal scrolling, vertical scrolling, or rotation plus pulsing. The
 * constructor seeds position, angle, scale and a random speed of 1 to 3 px per frame. Each draw
 * call both renders the image and advances that state, so the sprite moves only as often as draw
 * is called.
 */
package sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.util.Random;

public class Sprite
{
	public int x, y;
	public int mode, speed;
	
	public Bitmap bitmap            = null;
	public float        angle              = 0;
	public boolean      growing            = true;
	public Matrix matrix            = new Matrix();
	public Paint  paint             = new Paint();
	public Point  center            = new Point();
	public float        scale              = 1.0f;
	
	public static Random random = new Random();

	public Sprite (Bitmap bitmap, Context context, int x, int y, int mode, boolean growing, float scale, float angle, int textSize)
	{
		speed = 1+random.nextInt(3); 
		this.mode = 3;
		
		this.bitmap = bitmap;
		paint.setColor(Color.BLACK);
		paint.setAntiAlias (true);
		paint.setDither(true);
		paint.setTextSize(textSize);
		paint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP));
	
		if (this.bitmap != null) 
		{
			// The rotation and scale pivot is the bitmap's center; with a null bitmap it stays at
			// (0, 0).
			this.center = new Point(this.bitmap.getWidth()/2, this.bitmap.getHeight()/2);
		}
		
		this.x = x;
		this.y = y;
		this.mode = mode;
		this.growing = growing;
		this.angle = angle;
		this.scale = scale;
	}

	// Draws one frame of the sprite and advances its animation state according to the mode
	public void draw (Canvas c, Bitmap b)
	{
		// Modes other than 1, 2, 3, 5 and 6 draw nothing and leave the state unchanged.
		switch (this.mode)
		{
			case 1: 
			{
				matrix.setTranslate (this.x, this.y);
				matrix.postRotate (this.angle, this.x + this.center.x, this.y + this.center.y);
				c.drawBitmap (b, this.matrix, null);
				// The angle grows by one degree per frame and restarts at 0 once it passes 360.
				if ((this.angle += 1.0f) > 360f)
					this.angle = 0;	
				break;
			}
			case 2: 
			{
				matrix.setTranslate (this.x, this.y);
				matrix.postScale (this.scale, this.scale, this.x + this.center.x, this.y + this.center.y);
				c.drawBitmap (b, this.matrix, null);

				if (!this.growing) 
				{
					// The scale bounces between 0.3 and 1.5 in steps of 0.01, so one sweep takes
					// about 120 frames.
					if ((this.scale -= 0.01f) < 0.3f)
						this.growing = true;
				} 
				else 
				{
					if ((this.scale += 0.01f) > 1.5f)
						this.growing = false;
				}			
				break;
			}
			case 3: 
			{		
				c.drawBitmap(b, this.x, this.y, null);
			    // Once the sprite is fully past the right edge, it restarts one bitmap-width left
			    // of the canvas so it slides back in.
			    if (this.x > c.getWidth())
			        this.x = -b.getWidth();
			    this.x+=this.speed;
				break;
			}
			case 5:
			{
				c.drawBitmap(b, this.x, this.y, null);
				
			    // Same wraparound vertically: after leaving the bottom, the sprite re-enters from
			    // above the top edge.
			    if (this.y > c.getHeight()) {
			        this.y = -b.getHeight();
			    }
			    this.y+=this.speed;
				break;
			}
			case 6: 
			{		
				matrix.setTranslate (this.x, this.y);
				matrix.postRotate (this.angle, this.x + this.center.x, this.y + this.center.y);
				// Rotation and scaling share the bitmap-center pivot, so the sprite spins and
				// pulses in place.
				matrix.postScale (this.scale, this.scale, this.x + this.center.x, this.y + this.center.y);
				c.drawBitmap (b, this.matrix, null);

				if ((this.angle += 1f) > 360f)
					this.angle = 0;	
				
				if (growing) 
				{
					if ((this.scale += 0.01f) > 1.5f)
						this.growing = false;
				} 
				else 
				{
					if ((this.scale -= 0.01f) < 0.3f)
						this.growing = true;
				}	
				break;
			}
		}		
	}
}
