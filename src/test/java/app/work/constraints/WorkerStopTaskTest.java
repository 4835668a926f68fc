/*
 * Checks both branches of WorkerStopTask.run: with constraints met, the worker's mFuture follows
 * the inner future, staying pending until inner is set and then giving the same result; with
 * mAreConstraintsUnmet set, mFuture is cancelled even though inner has already completed.
 */
package app.work.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;

import org.junit.Test;

public class WorkerStopTaskTest {

    @Test
    public void handsTheFutureOnOrStopsTheWorker() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        SettableFuture<Object> inner = SettableFuture.create();
        new WorkerStopTask(worker, inner).run();
        assertFalse(worker.mFuture.isDone());
        inner.set("result");
        assertEquals("result", Futures.getDone(worker.mFuture));

        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
        unmet.mAreConstraintsUnmet = true;
        new WorkerStopTask(unmet, inner).run();
        assertTrue(unmet.mFuture.isCancelled());
    }
}
