/*
 * Stand-in for Guava's ListenableFuture as the shrinker named it (c.e.c.a.a.a), for WorkerStopTask:
 * the JDK's CompletableFuture does the work. n(future) hands another future on: this one then
 * completes as that one does.
 */
package c.e.c.a.a;

import java.util.concurrent.CompletableFuture;

public class a_2 extends CompletableFuture<Object> {

    public void n(a_2 future) {
        future.whenComplete((value, error) -> {
            if (error == null) {
                complete(value);
            } else {
                completeExceptionally(error);
            }
        });
    }
}
