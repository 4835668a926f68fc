package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Under the worker's lock, either calls the worker's {@code b()} when its {@code j} flag is set,
 * or hands the given future on to the worker's {@code k} future.
 */
public class WorkerStopTask implements Runnable {
    public final ConstraintTrackingWorker mWorker;
    public final c.e.c.a.a.a_2 mFuture;

    public WorkerStopTask(ConstraintTrackingWorker worker, c.e.c.a.a.a_2 future) {
        mWorker = worker;
        mFuture = future;
    }

    @Override
    public void run() {
        // Checking j and handing on the future share one lock, so j cannot change between the
        // check and the hand-off to k.
        synchronized (mWorker.i) {
            if (mWorker.j) {
                mWorker.b();
            } else {
                mWorker.k.n(mFuture);
            }
        }
    }
}
