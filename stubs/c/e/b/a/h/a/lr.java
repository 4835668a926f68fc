/*
 * Stand-in for the Google Mobile Ads SDK's native loader builder (c.e.b.a.h.a.lr): N0 the loaded
 * listener, N3 the ad listener, J1 the options, b() the loader.
 */
package c.e.b.a.h.a;

import android.os.RemoteException;

public class lr extends xt {

    lr(String unitId) {
        super(unitId);
    }

    public void N0(e90 listener) throws RemoteException {
        loaded = listener;
    }

    public void N3(kp listener) throws RemoteException {
        events = listener;
    }

    public void J1(jx options) throws RemoteException {
    }

    public wt b() throws RemoteException {
        return new wt(this);
    }
}
