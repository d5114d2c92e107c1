/*
 * A listener on an already completed task runs at once, in the thread that adds it.
 */
package games.auth;

import java.util.concurrent.Executor;

final class ExecutorProvider {
    private static final Executor DIRECT = Runnable::run;

    private ExecutorProvider() { }

    /**
     * Runs each listener in the thread that completes the task.
     */
    static Executor executor() {
        return DIRECT;
    }
}
