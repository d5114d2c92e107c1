/*
 * Starts the supplier's task on whatever thread runs this and mirrors its outcome into tcs, so a
 * caller can hold tcs's task before the work exists.
 */
package games.auth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Posted to the main thread: runs the supplier and forwards its task's outcome into tcs.
 */
final class MainThreadTask implements Runnable {
    private final TaskSupplier taskSupplier;
    private final TaskCompletionSource tcs;

    MainThreadTask(TaskSupplier taskSupplier, TaskCompletionSource tcs) {
        this.taskSupplier = taskSupplier;
        this.tcs = tcs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The direct executor forwards the outcome on whichever thread completes the supplied
        // task.
        taskSupplier.get().addOnCompleteListener(ExecutorProvider.executor(), forwardInto(tcs));
    }

    /**
     * A listener that completes tcs with a task's result or its exception.
     */
    static OnCompleteListener forwardInto(TaskCompletionSource tcs) {
        // trySet leaves tcs unchanged if it is already complete, so a second outcome is ignored.
        return task -> {
            if (task.isSuccessful()) {
                tcs.trySetResult(task.getResult());
            } else {
                tcs.trySetException(task.getException());
            }
        };
    }
}
