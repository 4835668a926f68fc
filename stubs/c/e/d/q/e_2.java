/*
 * Stand-in for Firebase Remote Config's "set settings" work (c.e.d.q.e_2), run through Tasks.
 */
package c.e.d.q;

import java.util.concurrent.Callable;

public class e_2 implements Callable<Void> {

    private final g_2 config;
    private final l settings;

    public e_2(g_2 config, l settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
