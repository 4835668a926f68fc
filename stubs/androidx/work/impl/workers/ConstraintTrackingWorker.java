/*
 * Stand-in for WorkManager's ConstraintTrackingWorker (androidx.work.impl.workers), as far as
 * WorkerStopTask uses it: the lock mLock, the flag mAreConstraintsUnmet (its constraints are no
 * longer met), the future mFuture of the work's result, and setFutureRetry(), which stops the work
 * by cancelling mFuture.
 */
package androidx.work.impl.workers;

import com.google.common.util.concurrent.SettableFuture;

public class ConstraintTrackingWorker {
    public final Object mLock = new Object();
    public boolean mAreConstraintsUnmet;
    public final SettableFuture<Object> mFuture = SettableFuture.create();

    public void setFutureRetry() {
        mFuture.cancel(false);
    }
}
