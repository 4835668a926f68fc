/*
 * Stand-in for WorkManager's ConstraintTrackingWorker (androidx.work.impl.workers), as far as
 * WorkerStopTask uses it: the lock i, the flag j (its constraints are no longer met), the future k
 * of the work's result, and b(), which stops the work by cancelling k.
 */
package androidx.work.impl.workers;

import c.e.c.a.a.a_2;

public class ConstraintTrackingWorker {
    public final Object i = new Object();
    public boolean j;
    public final a_2 k = new a_2();

    public void b() {
        k.cancel(false);
    }
}
