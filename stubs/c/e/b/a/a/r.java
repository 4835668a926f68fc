/*
 * Stand-in for the Google Mobile Ads SDK's VideoController (c.e.b.a.a.r): a guards the state, b_4
 * is the ad's video (none for the plain ads of this stand-in), a(...) takes the video callbacks.
 */
package c.e.b.a.a;

public class r {

    public final Object a = new Object();
    public Object b_4;
    private a_2 callbacks;

    public void b(Object video) {
        synchronized (a) {
            b_4 = video;
        }
    }

    public void a(a_2 videoCallbacks) {
        synchronized (a) {
            callbacks = videoCallbacks;
        }
    }

    /**
     * VideoLifecycleCallbacks: a() the video ended.
     */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
