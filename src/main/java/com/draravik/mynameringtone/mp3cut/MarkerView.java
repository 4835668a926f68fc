package com.draravik.mynameringtone.mp3cut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.draravik.mynameringtone.Activity.Music_EditActivity;

/**
 * A focusable marker that moves the start or end position in Music_EditActivity by keys or touch.
 * The listener must be that activity.
 */
public class MarkerView extends ImageView {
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
            Music_EditActivity music_EditActivity = (Music_EditActivity) this.listener;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The step grows with key repeats as floor(sqrt(count/2 + 1)). Counts 1 to 5 step 1, 6
        // steps 2, and 16 steps 3. onKeyUp resets it.
        int speedupFactor = (int) Math.sqrt((double) ((++this.keyRepeatCount / 2) + 1));
        Music_EditActivity musiyEditActivityPre;
        Music_EditActivity musiyEditActivityPre1;
        // 21, 22 and 23 are KEYCODE_DPAD_LEFT, RIGHT and CENTER.
        if (this.listener != null && keyCode == 21) {
            musiyEditActivityPre = (Music_EditActivity) this.listener;
            musiyEditActivityPre.keyDown = true;
            // Moving the start left shifts the end by the distance the start actually moved after
            // clampPos. The selection keeps its length.
            if (this == musiyEditActivityPre.startMarker) {
                musiyEditActivityPre1 = musiyEditActivityPre;
                int oldStartPos = musiyEditActivityPre1.startPos;
                musiyEditActivityPre1.startPos = musiyEditActivityPre1.clampPos(oldStartPos - speedupFactor);
                musiyEditActivityPre1.endPos = musiyEditActivityPre1.clampPos(musiyEditActivityPre1.endPos - (oldStartPos - musiyEditActivityPre1.startPos));
                musiyEditActivityPre1.onStartMarkerSet();
            }
            if (this == musiyEditActivityPre.endMarker) {
                musiyEditActivityPre1 = musiyEditActivityPre;
                // If the end sits on the start, moving the end left pushes the start with it, so
                // the end never falls before the start.
                if (musiyEditActivityPre.endPos == musiyEditActivityPre.startPos) {
                    musiyEditActivityPre1.endPos = musiyEditActivityPre.clampPos(musiyEditActivityPre.endPos - speedupFactor);
                    musiyEditActivityPre1.startPos = musiyEditActivityPre1.endPos;

                } else {
                    musiyEditActivityPre1.endPos = musiyEditActivityPre.clampPos(musiyEditActivityPre.endPos - speedupFactor);
                    if (musiyEditActivityPre1.endPos < musiyEditActivityPre1.startPos) {
                        musiyEditActivityPre1.endPos = musiyEditActivityPre1.startPos;
                    }
                }
                musiyEditActivityPre1.onEndMarkerSet();
            }
            musiyEditActivityPre1 = musiyEditActivityPre;
            musiyEditActivityPre1.updateDisplay();

        } else if (this.listener != null && keyCode == 22) {
            musiyEditActivityPre = (Music_EditActivity) this.listener;
            musiyEditActivityPre.keyDown = true;
            if (this == musiyEditActivityPre.startMarker) {
                musiyEditActivityPre1 = musiyEditActivityPre;
                int oldStartPos = musiyEditActivityPre.startPos;
                musiyEditActivityPre.startPos += speedupFactor;
                // The start is capped at maxPos before the end follows, so the end moves only by
                // the capped distance.
                if (musiyEditActivityPre1.startPos > musiyEditActivityPre1.maxPos) {
                    musiyEditActivityPre.startPos = musiyEditActivityPre1.maxPos;

                }
                musiyEditActivityPre1 = musiyEditActivityPre;
                // the end marker follows the start marker by the distance it actually moved
                musiyEditActivityPre.endPos += musiyEditActivityPre1.startPos - oldStartPos;
                if (musiyEditActivityPre1.endPos > musiyEditActivityPre1.maxPos) {
                    musiyEditActivityPre.endPos = musiyEditActivityPre1.maxPos;

                }
                musiyEditActivityPre1 = musiyEditActivityPre;
                musiyEditActivityPre1.onStartMarkerSet();
            }
            if (this == musiyEditActivityPre.endMarker) {
                // Moving the end right leaves the start in place and stops at maxPos.
                musiyEditActivityPre.endPos += speedupFactor;
                musiyEditActivityPre1 = musiyEditActivityPre;
                if (musiyEditActivityPre.endPos > musiyEditActivityPre1.maxPos) {
                    musiyEditActivityPre.endPos = musiyEditActivityPre1.maxPos;

                }
                musiyEditActivityPre1 = musiyEditActivityPre;
                musiyEditActivityPre1.onEndMarkerSet();
            }
            musiyEditActivityPre1 = musiyEditActivityPre;
            musiyEditActivityPre1.updateDisplay();
        } else if (this.listener != null && keyCode == 23) {
            musiyEditActivityPre = (Music_EditActivity) this.listener;
            if (musiyEditActivityPre == null) {
                throw null;
            }
        } else {
            // Other keys, or any key with no listener, fall through to the default handling.
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the key restarts the speed-up at a step of 1.
        this.keyRepeatCount = 0;
        if (this.listener != null) {
            Music_EditActivity musiyEditActivityPre = (Music_EditActivity) this.listener;
            musiyEditActivityPre.keyDown = false;
            musiyEditActivityPre.updateDisplay();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Music_EditActivity musicEditactivityPreview;
        // Actions 0, 1 and 2 are DOWN, UP and MOVE. A listener must be set before any touch
        // arrives.
        switch (event.getAction()) {
            case 0:
                requestFocus();
                musicEditactivityPreview = (Music_EditActivity) this.listener;
                musicEditactivityPreview.touchDragging = true;
                // Raw screen X keeps a fixed reference while the marker view itself moves during
                // the drag.
                musicEditactivityPreview.touchStartX = event.getRawX();
                MarkerListener markerListener = this.listener;
                musicEditactivityPreview = (Music_EditActivity) markerListener;
                // Both positions are saved at touch-down, so each MOVE applies the total offset
                // from the gesture start, not a running sum.
                musicEditactivityPreview.touchInitialStartPos = ((Music_EditActivity) markerListener).startPos;
                musicEditactivityPreview.touchInitialEndPos = ((Music_EditActivity) markerListener).endPos;
                return true;
            // Lifting the finger ends the drag and reports the final position for whichever marker
            // this is.
            case 1:
                markerListener = this.listener;
                musicEditactivityPreview = (Music_EditActivity) markerListener;
                ((Music_EditActivity) markerListener).touchDragging = false;
                if (this == musicEditactivityPreview.startMarker) {
                    ((Music_EditActivity) markerListener).onStartMarkerSet();
                    return true;
                }
                ((Music_EditActivity) markerListener).onEndMarkerSet();
                return true;
            case 2:
                MarkerListener markerListener2 = this.listener;
                float val = event.getRawX() - ((Music_EditActivity) markerListener2).touchStartX;
                // Dragging the start shifts both positions by the same offset, each clamped on its
                // own. Dragging the end moves only the end, never below the start.
                if (this == ((Music_EditActivity) markerListener2).startMarker) {
                    Music_EditActivity musicEditactivityPreview1 = (Music_EditActivity) markerListener2;
                    musicEditactivityPreview1.startPos = musicEditactivityPreview1.clampPos((int) (musicEditactivityPreview1.touchInitialStartPos + val));
                    musicEditactivityPreview1.endPos = musicEditactivityPreview1.clampPos((int) (musicEditactivityPreview1.touchInitialEndPos + val));
                } else {
                    Music_EditActivity musiyEditActivityPre1 = (Music_EditActivity) markerListener2;
                    musiyEditActivityPre1.endPos = musiyEditActivityPre1.clampPos((int) (musiyEditActivityPre1.touchInitialEndPos + val));
                    if (musiyEditActivityPre1.endPos < musiyEditActivityPre1.startPos) {
                        musiyEditActivityPre1.endPos = musiyEditActivityPre1.startPos;
                    }
                }
                ((Music_EditActivity) markerListener2).updateDisplay();
                return true;
            default:
                // All other touch actions are consumed so the drag sequence stays with this view.
                return true;
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
    {
        // Focus, whether from touch or D-pad, tells the activity which marker is active.
        if (gainFocus && listener != null)
            ((Music_EditActivity)listener).markerFocus(this);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }
}
