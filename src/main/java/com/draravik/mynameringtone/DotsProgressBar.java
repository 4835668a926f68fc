/*
 * Draws a horizontal row of equal-size dots and moves the one drawn with the active paint back and
 * forth every 300 ms, drawing the rest with a translucent inactive paint. A Runnable posted on the
 * view's Handler advances currentDot by stepDirection, bounces at either end, invalidates and
 * reposts itself; onDraw only reads currentDot. Construction and onAttachedToWindow both remove
 * pending callbacks before posting, so one loop runs at a time. onMeasure takes the full width
 * from the spec and fixes the height to one dot diameter plus vertical padding.
 */
package com.draravik.mynameringtone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.apps.my.name.ringtone.music.R;

public class DotsProgressBar extends View {
    /**
     * Index of the dot drawn with activePaint; it starts at -1 so the first tick lands on 0.
     */
    public int currentDot;
    public float dotRadius;
    public int dotSpacing;
    public int dotsCount;
    public int height;
    public Paint inactivePaint;
    public int width;
    public Handler handler;
    public Paint activePaint;
    public Runnable animator;
    /**
     * Either +1 or -1; the animator flips it at the row's ends.
     */
    public int stepDirection;
    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        dotsCount = 4;
        handler = new Handler();
        currentDot = 0;
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Moves the highlighted dot back and forth across the row
        animator = new Runnable() {
            @Override
            public void run() {
                currentDot += stepDirection;

                // With 4 dots the sequence is 0,1,2,3, then 4 is past the end and becomes 2 going
                // down, then 1,0, then -1 becomes 1 going up, so the end dots are never shown
                // twice in a row.
                if (currentDot < 0) {
                    currentDot = 1;
                    stepDirection = 1;
                } else if (currentDot > dotsCount - 1) {
                    // With 0 or 1 dots there is no second-to-last dot, so the index goes back to 0
                    // and keeps stepping up.
                    if (dotsCount - 2 >= 0) {
                        currentDot = dotsCount - 2;
                        stepDirection = -1;
                    } else {
                        currentDot = 0;
                        stepDirection = 1;
                    }
                }
                invalidate();
                // Reschedules itself, so the loop continues until its callbacks are removed, as on
                // detach; attaching starts it again.
                handler.postDelayed(animator, 300);
            }
        };

        dotSpacing = 7;
        stepDirection = 1;

        initPaints();
    }

    public final void initPaints() {
        // Radius is in raw pixels, as drawCircle and onMeasure use it directly.
        dotRadius = 5.0f;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(getResources().getColor(R.color.progresscolor));
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0x337223FD);

        currentDot = -1;
        // Removing first means a repeat call restarts the loop rather than adding a second one
        // that would double the speed.
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the row: width 100, 4 dots of radius 5 and spacing 7 gives (100 - 40 - 21) / 2 =
        // 19.5, the row's left edge.
        float startX = (width - (dotsCount * dotRadius * 2) - ((dotsCount - 1) * dotSpacing)) / 2f;
        // Integer division: a height of 11 gives a centre of 5.0.
        float centerY = height / 2;

        for (int i = 0; i < dotsCount; i++) {
            float radius;
            Paint paint;

            if (i == currentDot) {
                radius = dotRadius;
                paint = activePaint;
            } else {
                radius = dotRadius;
                paint = inactivePaint;
            }
            canvas.drawCircle(startX + radius, centerY, radius, paint);
            // Each step moves one diameter plus the gap: 10 + 7 = 17 pixels with the defaults.
            startX += (dotRadius * 2) + dotSpacing;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the loop, which would otherwise keep the view and its activity alive.
        handler.removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // The radius is cast before doubling, so 5.0 gives a 10-pixel dot row plus top and bottom
        // padding.
        height = ((int) dotRadius * 2) + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(width, height);
    }

    /**
     * Neither currentDot nor the layout is reset; if the index is past the new end, the next tick
     * bounces it back to count - 2.
     */
    public void setDotsCount(int count) {
        dotsCount = count;
    }
}
