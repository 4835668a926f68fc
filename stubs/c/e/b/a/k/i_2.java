/*
 * Stand-in for the Google Play services Task (c.e.b.a.k.i_2): i() tells whether it succeeded, b()
 * adds a listener, which hears the completion on the main thread.
 */
package c.e.b.a.k;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class i_2<T> {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<d_2<T>> listeners = new ArrayList<>();
    private boolean complete;
    private Exception error;

    public synchronized boolean i() {
        return complete && error == null;
    }

    public i_2<T> b(d_2<T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        main.post(() -> listener.a(this));
        return this;
    }

    /**
     * Completes the task, with a failure when error is not null.
     */
    public void complete(Exception failure) {
        List<d_2<T>> waiting;
        synchronized (this) {
            complete = true;
            error = failure;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (d_2<T> listener : waiting) {
            main.post(() -> listener.a(this));
        }
    }
}
