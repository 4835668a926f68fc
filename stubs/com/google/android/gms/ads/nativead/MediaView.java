/*
 * Stand-in for the Google Mobile Ads SDK's MediaView: shows an ad's media content, which for the
 * plain ads of this stand-in is a grey panel.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent content) {
        setBackgroundColor(content == null ? Color.TRANSPARENT : Color.LTGRAY);
    }

    /**
     * A plain panel has no image to scale.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
