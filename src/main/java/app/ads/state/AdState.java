/*
 * Public mutable holder for a context, a MiddleFlowListener, a config store and a static instance.
 */
package app.ads.state;

import android.content.Context;

import app.ads.AdConfigStore;
import app.ads.middle.MiddleAdController;

public class AdState {

    public static AdState instance;

    public Context context;
    public MiddleAdController.MiddleFlowListener listener;
    public AdConfigStore configStore;

}
