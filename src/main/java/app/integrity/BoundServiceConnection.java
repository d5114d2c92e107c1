/*
 * Receives a connector's bind callbacks from the system, logs the component, and posts the real
 * work to the connector's per-package handler. Connecting posts OnConnectedTask and disconnecting
 * posts OnDisconnectedTask, so connector state is changed on that handler thread rather than the
 * thread the system calls back on.
 */
package app.integrity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.unity3d.player.UnityPlayerActivity;

final class BoundServiceConnection implements ServiceConnection {
    final ServiceConnector connector;

    BoundServiceConnection(ServiceConnector connector, ConnectionHelper connectionHelper) {
        // Only the connector is kept; the second argument is not stored.
        this.connector = connector;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceConnector.getLogger(connector).info(UnityPlayerActivity.adjustValue("3D151F17070202261D001E08021A08080B3B0300014F010F34000018190E042D0E090B170D0408054644144C"), componentName);
        // The raw binder is passed on as received; OnConnectedTask turns it into a RemoteService.
        connector.getHandler().post(new OnConnectedTask(this, iBinder));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceConnector.getLogger(connector).info(UnityPlayerActivity.adjustValue("3D151F17070202261D001E08021A08080B3B0300014F010F34000018190E042A0814061D001E08021A04034D571D59"), componentName);
        connector.getHandler().post(new OnDisconnectedTask(this));
    }
}
