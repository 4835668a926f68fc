/*
 * Stand-in for the Google Mobile Ads SDK's media content (c.e.b.a.h.a.st): a is the content, whose
 * h() gives its video (none for the plain ads of this stand-in), b its video controller.
 */
package c.e.b.a.h.a;

import android.os.RemoteException;

import c.e.b.a.a.r;

public class st {

    public final Content a = () -> null;
    public final r b = new r();

    public interface Content {
        Object h() throws RemoteException;
    }
}
