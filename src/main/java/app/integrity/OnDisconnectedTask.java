/*
 * Undoes the connected state on the handler thread. The death link is removed first, because
 * unlinkFromDeath reads the service that the next step sets to null. Then the binding flag is
 * cleared.
 */
package app.integrity;

final class OnDisconnectedTask extends TaskRunnable {
    final BoundServiceConnection connection;

    OnDisconnectedTask(BoundServiceConnection connection) {
        this.connection = connection;
    }

    @Override // app.integrity.TaskRunnable
    public final void doWork() {
        ServiceConnector.unlinkFromDeath(connection.connector);
        ServiceConnector.setService(connection.connector, null);
        ServiceConnector.clearBinding(connection.connector, false);
    }
}
