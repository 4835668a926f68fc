/*
 * Stand-in for the Google Play services Tasks.call (c.e.b.a.e.p.f_2): runs the work on the executor
 * and returns its task.
 */
package c.e.b.a.e.p;

import c.e.b.a.k.i_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class f_2 {

    public static <T> i_2<T> a(Executor executor, Callable<T> work) {
        i_2<T> task = new i_2<>();
        executor.execute(() -> {
            try {
                work.call();
                task.complete(null);
            } catch (Exception e) {
                task.complete(e);
            }
        });
        return task;
    }
}
