/*
 * Runs on the connector's handler once the service is bound. It stores the service interface,
 * registers for binder death and clears the binding flag. Then it runs the calls queued during
 * binding in the order they were added and empties the queue.
 */
package app.integrity;

import android.os.IBinder;

import java.util.Iterator;

final class OnConnectedTask extends TaskRunnable {
    final BoundServiceConnection connection;
    final IBinder binder;

    OnConnectedTask(BoundServiceConnection connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override // app.integrity.TaskRunnable
    public final void doWork() {
        ServiceConnector.setService(connection.connector, ServiceStub.asInterface(binder));
        ServiceConnector.linkToDeath(connection.connector);
        ServiceConnector.clearBinding(connection.connector, false);
        // Queued calls run only after the service has been set and the binding flag cleared.
        Iterator<TaskRunnable> it = ServiceConnector.getPendingCalls(connection.connector).iterator();
        while (it.hasNext()) {
            it.next().run();
        }
        ServiceConnector.getPendingCalls(connection.connector).clear();
    }
}
