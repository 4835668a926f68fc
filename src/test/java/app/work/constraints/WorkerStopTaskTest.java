package app.work.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import c.e.c.a.a.a_2;

import org.junit.Test;

public class WorkerStopTaskTest {

    @Test
    public void handsTheFutureOnOrStopsTheWorker() {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        a_2 inner = new a_2();
        new WorkerStopTask(worker, inner).run();
        assertFalse(worker.k.isDone());
        inner.complete("result");
        assertEquals("result", worker.k.getNow(null));

        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
        unmet.j = true;
        new WorkerStopTask(unmet, inner).run();
        assertTrue(unmet.k.isCancelled());
    }
}
