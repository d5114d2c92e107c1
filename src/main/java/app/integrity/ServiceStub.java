/*
 * Base for RemoteService implementations. asInterface passes null through as null and returns the
 * local object when the binder is in this process under the expected descriptor. Any other binder
 * is wrapped in a ServiceProxy, so callers use the same interface for local and remote services.
 */
package app.integrity;

import android.os.IBinder;
import android.os.IInterface;

import com.unity3d.player.UnityPlayerActivity;

public abstract class ServiceStub extends BinderStub implements RemoteService {

    public static RemoteService asInterface(IBinder remote) {
        if (remote == null) {
            return null;
        }
        IInterface local = remote.queryLocalInterface(UnityPlayerActivity.adjustValue("0D1F004F090E08021E0B5E0C0F0A13080C1640000100174F040A000B5E0C121D041315130D1B1E4F1E1308111D0D1F014F27201416171A3D02051B0D0236171C0604020B"));
        // The instanceof check also covers a local interface registered under the descriptor that
        // does not implement RemoteService; that case falls through to a proxy.
        if (local instanceof RemoteService) {
            return (RemoteService) local;
        }
        return new ServiceProxy(remote);
    }

    protected ServiceStub() {
        super(null);
    }
}
