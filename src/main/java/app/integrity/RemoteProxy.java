/*
 * Base for one-way binder proxies: a subclass takes a parcel from obtainParcel, writes its
 * arguments, then passes it to transactAndRecycle, which sends and recycles it.
 */
package app.integrity;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: parcels that start with its token, sent one way.
 */
public class RemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * The caller owns the parcel until transactAndRecycle takes it, and must not touch it after
     * that call.
     */
    protected final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Flag 1 is IBinder.FLAG_ONEWAY; the parcel is recycled whether or not the transaction goes
     * through.
     */
    protected final void transactAndRecycle(int code, Parcel data) {
        try {
            // The reply is null because a one-way call returns nothing; a RemoteException surfaces
            // as a RuntimeException.
            remote.transact(code, data, null, 1);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
    }
}
