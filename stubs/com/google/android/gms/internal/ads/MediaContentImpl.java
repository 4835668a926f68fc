/*
 * Stand-in for the Google Mobile Ads SDK's media content: content is the remote content, whose
 * getVideo() gives its video (none for the plain ads of this stand-in), videoController its video
 * controller.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public class MediaContentImpl implements MediaContent {

    public final Content content = () -> null;
    public final VideoController videoController = new VideoController();

    public interface Content {
        Object getVideo() throws RemoteException;
    }
}
