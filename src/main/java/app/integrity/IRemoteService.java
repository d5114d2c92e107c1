package app.integrity;

import android.os.IInterface;

/**
 * The callback that RemoteService calls carry; ServiceProxy sends it as a binder, so an
 * implementation is a binder too (for instance a BinderStub).
 */
public interface IRemoteService extends IInterface {
}
