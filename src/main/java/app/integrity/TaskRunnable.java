/*
 * Subclasses put their work in doWork; run wraps it so that an Exception lands in the completion
 * source instead of escaping to the handler.
 */
package app.integrity;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Work posted to a connector's handler. An exception from doWork fails the completion source, if
 * there is one.
 */
public abstract class TaskRunnable implements Runnable {
    private final TaskCompletionSource completionSource;

    protected TaskRunnable() {
        this(null);
    }

    protected TaskRunnable(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    protected abstract void doWork();

    public final TaskCompletionSource getCompletionSource() {
        return completionSource;
    }

    public final void fail(Exception exception) {
        if (completionSource != null) {
            // trySetException leaves an already completed source as it was; with no source, the
            // exception is dropped.
            completionSource.trySetException(exception);
        }
    }

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Exception e) {
            fail(e);
        }
    }
}
