/*
 * Tears down a connector's binding when its last request ends: it drops the death link, unbinds,
 * clears the service, binding and connection, then fails every tracked task under the connector's
 * lock.
 */
package app.integrity;

import android.content.ServiceConnection;

/**
 * Posted by ServiceConnector.cancelTask: once no request is left, unbinds and fails what is still
 * tracked.
 */
final class DisconnectTask extends TaskRunnable {
    private final ServiceConnector connector;

    DisconnectTask(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override // app.integrity.TaskRunnable
    public final void doWork() {
        // A count of 2 drops to 1 and returns here, and only the run that takes it to 0 or below
        // goes on to tear down.
        if (ServiceConnector.getRequestCounter(connector).decrementAndGet() > 0) {
            return;
        }
        if (ServiceConnector.getService(connector) != null) {
            ServiceConnector.unlinkFromDeath(connector);
        }
        ServiceConnection connection = ServiceConnector.getConnection(connector);
        if (connection != null) {
            ServiceConnector.getContext(connector).unbindService(connection);
        }
        ServiceConnector.setService(connector, null);
        ServiceConnector.clearBinding(connector, false);
        ServiceConnector.clearConnection(connector, connection);
        // SetupTask tracks under this same lock, so a task is never added while pending ones are
        // being failed.
        synchronized (ServiceConnector.getLock(connector)) {
            ServiceConnector.failPending(connector);
        }
    }
}
