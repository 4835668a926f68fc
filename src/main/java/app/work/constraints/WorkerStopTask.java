package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Under the worker's lock, either calls the worker's {@code setFutureRetry()} when its
 * {@code mAreConstraintsUnmet} flag is set, or hands the given future on to the worker's
 * {@code mFuture}.
 */
public class WorkerStopTask implements Runnable {
    public final ConstraintTrackingWorker mWorker;
    public final ListenableFuture<Object> mFuture;

    public WorkerStopTask(ConstraintTrackingWorker worker, ListenableFuture<Object> future) {
        mWorker = worker;
        mFuture = future;
    }

    @Override
    public void run() {
        // Checking mAreConstraintsUnmet and handing on the future share one lock, so the flag
        // cannot change between the check and the hand-off to mFuture.
        synchronized (mWorker.mLock) {
            if (mWorker.mAreConstraintsUnmet) {
                mWorker.setFutureRetry();
            } else {
                mWorker.mFuture.setFuture(mFuture);
            }
        }
    }
}
