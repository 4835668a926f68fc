/*
 * The editor hands over the file through setSoundFile, then the selection and scroll offset
 * through setParameters, and each call invalidates the view. onDraw draws one vertical line per
 * pixel column from the offset until the view's width or the file's end. The line's half-height
 * scales the frame's gain so that 32768 would reach the view's edge. Converting between pixels,
 * frames and seconds uses density together with the file's sample rate over
 * SoundFile.SAMPLES_PER_FRAME. maxPos and the conversions need a file to be set first.
 */
package com.draravik.mynameringtone.mp3cut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.main.ringtone.audio.SoundFile;

import com.apps.my.name.ringtone.music.R;

/**
 * Draws the loaded file's frame levels from the scroll offset, the span between the markers in
 * the primary colour. A position is a pixel: one frame is density pixels wide.
 */
public class WaveformView extends View {
    public SoundFile soundFile;
    /**
     * Stays 1 until setDensity is called, so one frame is then one pixel.
     */
    public float density = 1f;
    public int selectionStart;
    public int selectionEnd;
    public int offset;
    public final Paint selectedPaint = new Paint();
    public final Paint unselectedPaint = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        unselectedPaint.setColor(Color.LTGRAY);
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        invalidate();
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public int maxPos() {
        // Example: 1000 frames at density 2 give 2000 pixels.
        return (int) (soundFile.getNumFrames() * density);
    }

    public double pixelsPerSecond() {
        return soundFile.getSampleRate() * density / SoundFile.SAMPLES_PER_FRAME;
    }

    public int secondsToPixels(double seconds) {
        // Adding 0.5 before the cast rounds non-negative values to the nearest pixel.
        return (int) (seconds * pixelsPerSecond() + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels / pixelsPerSecond();
    }

    public int pixelsToFrames(int pixels) {
        // Truncates: at density 2.5, pixel 7 is frame 2.
        return (int) (pixels / density);
    }

    public void setParameters(int start, int end, int offset) {
        this.selectionStart = start;
        this.selectionEnd = end;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (soundFile == null) return;
        int[] gains = soundFile.getFrameGains();
        float center = getHeight() / 2f;
        int maxPos = maxPos();
        for (int x = 0; x < getWidth() && x + offset < maxPos; x++) {
            int pos = x + offset;
            // Because pos < frames*density, pos/density always indexes a valid frame. Example:
            // height 200 gives center 100, and a gain of 16384 gives a half-height of 50; silence
            // still draws a 1-pixel line.
            float half = Math.max(1f, gains[pixelsToFrames(pos)] * center / 32768f);
            // The selection is half-open: start is coloured and end is not.
            Paint paint = pos >= selectionStart && pos < selectionEnd ? selectedPaint : unselectedPaint;
            canvas.drawLine(x, center - half, x, center + half, paint);
        }
    }
}
