/*
 * Registers one request with the connector in a fixed order: it tracks tcs under the lock so a
 * DisconnectTask can fail it, raises the counter that DisconnectTask counts down, then binds or
 * enqueues the runnable.
 */
package app.integrity;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Posted by ServiceConnector.submit: tracks the caller's source, counts the request, then runs or
 * queues the runnable.
 */
final class SetupTask extends TaskRunnable {
    private final ServiceConnector connector;
    private final TaskCompletionSource tcs;
    private final TaskRunnable runnable;

    SetupTask(ServiceConnector connector, TaskCompletionSource source, TaskCompletionSource tcs, TaskRunnable runnable) {
        // An exception in doWork fails source, not tcs.
        super(source);
        this.connector = connector;
        this.tcs = tcs;
        this.runnable = runnable;
    }

    @Override // app.integrity.TaskRunnable
    public final void doWork() {
        synchronized (ServiceConnector.getLock(connector)) {
            ServiceConnector.trackTask(connector, tcs);
        }
        ServiceConnector.getRequestCounter(connector).incrementAndGet();
        ServiceConnector.connectAndEnqueue(connector, runnable);
    }
}
