/*
 * Lets a focusable image act as a start or end marker that moves the selection held in
 * Music_EditActivity, by D-pad keys and by touch drags. Every handler casts the listener to
 * Music_EditActivity and writes its startPos, endPos, keyDown and touch fields directly. It then
 * calls the activity's onStartMarkerSet, onEndMarkerSet or updateDisplay. The handlers tell which
 * marker is moving by comparing this view with the activity's startMarker and endMarker. Held keys
 * speed up through keyRepeatCount, which onKeyUp resets.
 */
package com.draravik.mynameringtone.mp3cut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.draravik.mynameringtone.Activity.Music_EditActivity;

public class MarkerView extends ImageView {
    /**
     * Counts key-down events since the last key up and sets the step size in onKeyDown.
     */
    public int keyRepeatCount;
    public MarkerListener listener;

    public interface MarkerListener {
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.listener = null;
        this.keyRepeatCount = 0;
        setFocusable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.listener != null) {
            Music_EditActivity activity = (Music_EditActivity) this.listener;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The step grows with the square root of half the repeat count: counts 1 to 5 give a step
        // of 1, 6 to 15 give 2, and 16 gives 3.
        int speedupFactor = (int) Math.sqrt((++keyRepeatCount / 2) + 1);
        Music_EditActivity activity;
        if (listener != null && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            activity = (Music_EditActivity) listener;
            activity.keyDown = true;
            // Moving the start marker left drags the end marker by the distance start actually
            // moved, so the selection keeps its length unless clampPos cuts it.
            if (this == activity.startMarker) {
                int oldStartPos = activity.startPos;
                activity.startPos = activity.clampPos(oldStartPos - speedupFactor);
                activity.endPos = activity.clampPos(activity.endPos - (oldStartPos - activity.startPos));
                activity.onStartMarkerSet();
            }
            // When start and end coincide, the end carries start left with it; otherwise the end
            // moves alone and stops at start.
            if (this == activity.endMarker) {
                if (activity.endPos == activity.startPos) {
                    activity.endPos = activity.clampPos(activity.endPos - speedupFactor);
                    activity.startPos = activity.endPos;

                } else {
                    activity.endPos = activity.clampPos(activity.endPos - speedupFactor);
                    if (activity.endPos < activity.startPos) {
                        activity.endPos = activity.startPos;
                    }
                }
                activity.onEndMarkerSet();
            }
            activity.updateDisplay();

        } else if (listener != null && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Right moves are capped at maxPos directly rather than through clampPos; when the end
            // is capped, the selection gets shorter.
            activity = (Music_EditActivity) listener;
            activity.keyDown = true;
            if (this == activity.startMarker) {
                int oldStartPos = activity.startPos;
                activity.startPos += speedupFactor;
                if (activity.startPos > activity.maxPos) {
                    activity.startPos = activity.maxPos;

                }
                // the end marker follows the start marker by the distance it actually moved
                activity.endPos += activity.startPos - oldStartPos;
                if (activity.endPos > activity.maxPos) {
                    activity.endPos = activity.maxPos;

                }
                activity.onStartMarkerSet();
            }
            if (this == activity.endMarker) {
                activity.endPos += speedupFactor;
                if (activity.endPos > activity.maxPos) {
                    activity.endPos = activity.maxPos;

                }
                activity.onEndMarkerSet();
            }
            activity.updateDisplay();
        } else if (listener != null && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            activity = (Music_EditActivity) listener;
            if (activity == null) {
                throw null;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Every left, right or center D-pad press is consumed when a listener is set; other keys
        // go to ImageView.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The next press starts again at a step of 1.
        this.keyRepeatCount = 0;
        if (this.listener != null) {
            Music_EditActivity activity = (Music_EditActivity) this.listener;
            activity.keyDown = false;
            activity.updateDisplay();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Music_EditActivity activity;
        // A listener must be set before any touch arrives.
        switch (event.getAction()) {
            // The raw screen X is stored with the positions at touch-down, so each move applies
            // the total drag to those starting values rather than to the last move.
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                activity = (Music_EditActivity) listener;
                activity.touchDragging = true;
                activity.touchStartX = event.getRawX();
                activity.touchInitialStartPos = activity.startPos;
                activity.touchInitialEndPos = activity.endPos;
                return true;
            case MotionEvent.ACTION_UP:
                activity = (Music_EditActivity) listener;
                activity.touchDragging = false;
                if (this == activity.startMarker) {
                    activity.onStartMarkerSet();
                    return true;
                }
                activity.onEndMarkerSet();
                return true;
            case MotionEvent.ACTION_MOVE:
                activity = (Music_EditActivity) listener;
                // One pixel of finger movement shifts a position by one unit; with an initial
                // position of 100, a 12.6 px drag gives 112 after the int cast.
                float dx = event.getRawX() - activity.touchStartX;
                // Dragging the start marker shifts both ends; dragging the end marker moves it
                // alone and never below start.
                if (this == activity.startMarker) {
                    activity.startPos = activity.clampPos((int) (activity.touchInitialStartPos + dx));
                    activity.endPos = activity.clampPos((int) (activity.touchInitialEndPos + dx));
                } else {
                    activity.endPos = activity.clampPos((int) (activity.touchInitialEndPos + dx));
                    if (activity.endPos < activity.startPos) {
                        activity.endPos = activity.startPos;
                    }
                }
                activity.updateDisplay();
                return true;
            default:
                return true;
        }
    }

    /**
     * On gaining focus, the activity is told which marker is focused before ImageView handles the
     * change.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
    {
        if (gainFocus && listener != null)
            ((Music_EditActivity)listener).markerFocus(this);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }
}
