package app.integrity;

import android.os.IBinder;

import java.util.Iterator;

/**
 * Runs on the connector's handler after a bind succeeds: stores the interface, watches for binder
 * death, then replays queued calls.
 */
final class OnConnectedTask extends TaskRunnable {
    final BoundServiceConnection connection;
    final IBinder binder;

    OnConnectedTask(BoundServiceConnection connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override // app.integrity.TaskRunnable
    public final void doWork() {
        ServiceConnector.setService(connection.service, ServiceStub.asInterface(binder));
        ServiceConnector.linkToDeath2(connection.service);
        // Clearing the flag first lets a replayed call reach connectAndEnqueue and run at once
        // instead of being queued again.
        ServiceConnector.clearBinding(connection.service, false);
        Iterator<Runnable> it = ServiceConnector.getPendingCalls(connection.service).iterator();
        while (it.hasNext()) {
            it.next().run();
        }
        // The queue is emptied only after every queued call has run.
        ServiceConnector.getPendingCalls(connection.service).clear();
    }
}
