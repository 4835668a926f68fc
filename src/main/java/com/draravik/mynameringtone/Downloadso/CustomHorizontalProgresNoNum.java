/*
 * Draws a horizontal progress bar as a rounded strip, with the filled part in progressColor and
 * the rest in remainderColor, both clipped to one rounded rectangle. The constructor reads colors
 * and sizes from the CustomHorizontalProgresStyle attributes, with defaults. onMeasure sizes the
 * view from those sizes and the text paint. onDraw splits the padded width by getProgress over
 * getMax. The text color and size only set the paint, which here affects the measured height
 * rather than any drawn label.
 */
package com.draravik.mynameringtone.Downloadso;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.apps.my.name.ringtone.music.R;

public class CustomHorizontalProgresNoNum extends ProgressBar {
    public int barHeight;
    /**
     * These are eight values, an x and a y radius for each of the four corners, as
     * Path.addRoundRect expects; all of them are 15 px.
     */
    public float radii[] = { 15F, 15F, 15F, 15F, 15F, 15F,
            15F, 15F };
    public int remainderColor;
    public int progressColor;
    public int remainderHeight;
    public Paint paint;
    public Path clipPath;
    public int textColor;
    public int textSize;
    public CustomHorizontalProgresNoNum(Context context, AttributeSet attributes)
    {
        super(context, attributes, 0);
        paint = new Paint();
        TypedArray typedArray = getContext().obtainStyledAttributes(attributes, R.styleable.CustomHorizontalProgresStyle);
        remainderColor = typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_remainderColor, getResources().getColor(R.color.redlight));
        progressColor = typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_progressColor, getResources().getColor(R.color.red));
        // The default bar and remainder heights are 10 dp each, converted to pixels and truncated
        // to int.
        barHeight = (int)typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_barHeight, dpToPx(getContext(), 10.0F));
        remainderHeight = (int)typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_remainderHeight, dpToPx(getContext(), 10.0F));
        textColor = typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_textColor, -2894118);
        textSize = (int)typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10F, getContext().getResources().getDisplayMetrics()));
        typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_textOffset, 10F);
        typedArray.recycle();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        clipPath = new Path();


    }

    @Override
    public  synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        int height;
        // Without EXACTLY the width defaults to 200 dp, capped by the parent under AT_MOST.
        if(mode != MeasureSpec.EXACTLY)
        {
            width = dpToPx(getContext(), 200F);
            if(mode == MeasureSpec.AT_MOST)
                width = Math.min(width, size);
        } else
        {
            width = size;
        }
        mode = MeasureSpec.getMode(heightMeasureSpec);
        size = MeasureSpec.getSize(heightMeasureSpec);
        if(mode != MeasureSpec.EXACTLY)
        {
            // The content height is the tallest of the paint's text height and the two bar
            // heights, and the top and bottom padding are added to it.
            int contentHeight = Math.max((int)(paint.descent() - paint.ascent()), Math.max(barHeight, remainderHeight));
            height = getPaddingTop() + contentHeight;
            height = getPaddingBottom() + height;
            if(mode == MeasureSpec.AT_MOST)
                height = Math.min(height, size);
        } else
        {
            height = size;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Converts dp to pixels with the display density and truncates the result; at density 2.0, 10
     * dp gives 20 px.
     */
    public static int dpToPx(Context context, float dp)
    {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void onDraw(Canvas canvas){
        super.onDraw(canvas);
        canvas.save();
        // Moving the origin to the vertical middle lets the rectangles run from minus half a bar
        // height to plus half, which centers the bar when the top padding is zero.
        canvas.translate(0.0F, getHeight() / 2);
        // Float division gives the filled fraction; a progress of 40 out of a max of 100 in a 300
        // px padded width fills 120 px.
        float progress = (float) getProgress() / getMax();
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        progress *= barWidth;
        clipPath.reset();
        clipPath.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop() - barHeight / 2, getPaddingLeft() + barWidth, barHeight / 2), radii, Path.Direction.CW);
        // Clipping to the rounded path rounds the corners of both fills, which are drawn as square
        // rectangles.
        canvas.clipPath(clipPath);
        paint.setColor(progressColor);
        paint.setStrokeWidth(barHeight);
        canvas.drawRoundRect(new RectF(getPaddingLeft(), getPaddingTop() - barHeight / 2, getPaddingLeft() + (int) progress, barHeight / 2), 0.0F, 0.0F, paint);
        if(progress < (float)(getWidth() - getPaddingLeft() - getPaddingRight()))
        {
            paint.setColor(remainderColor);
            paint.setStrokeWidth(remainderHeight);
            // The remainder starts 15 px left of the progress end and overlaps the filled part, so
            // no gap shows between them. It is drawn only while the progress is short of the full
            // width.
            canvas.drawRoundRect(new RectF(getPaddingLeft() + progress - 15F, getPaddingTop() - remainderHeight / 2, getPaddingLeft() + barWidth, remainderHeight / 2), 0.0F, 0.0F, paint);
        }
        canvas.restore();    }
}
