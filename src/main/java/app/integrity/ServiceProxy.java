/*
 * Client side of RemoteService over a remote IBinder. Each method writes its arguments into a
 * Parcel from obtainParcel and sends it with transactAndRecycle under its own code: 2, 5, 6, 7, 9,
 * 10, 11, 12, 13 or 14. The write order is the wire format, so the receiving side must read the
 * same fields in the same order under the same code. The descriptor given to the superclass is the
 * same string ServiceStub.asInterface looks up.
 */
package app.integrity;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public final class ServiceProxy extends RemoteProxy implements RemoteService {

    /**
     * ServiceStub.asInterface creates one when the binder has no matching local object.
     */
    ServiceProxy(IBinder remote) {
        super(remote, UnityPlayerActivity.adjustValue("0D1F004F090E08021E0B5E0C0F0A13080C1640000100174F040A000B5E0C121D041315130D1B1E4F1E1308111D0D1F014F27201416171A3D02051B0D0236171C0604020B"));
    }

    @Override
    public final void sendListBundle(String first, List second, Bundle meta, IRemoteService callback) {
        Parcel data = obtainParcel();
        data.writeString(first);
        data.writeTypedList(second);
        ParcelUtils.writeBundle(data, meta);
        // The callback is cast to IBinder, so a non-null callback that is not itself a binder
        // throws ClassCastException before anything is sent.
        data.writeStrongBinder((IBinder) callback);
        transactAndRecycle(2, data);
    }

    @Override
    public final void sendBundle(String first, Bundle body, IRemoteService callback) {
        Parcel data = obtainParcel();
        data.writeString(first);
        ParcelUtils.writeBundle(data, body);
        data.writeStrongBinder((IBinder) callback);
        transactAndRecycle(10, data);
    }

    @Override
    public final void sendListBundle2(String first, List second, Bundle meta, IRemoteService callback) {
        Parcel data = obtainParcel();
        data.writeString(first);
        data.writeTypedList(second);
        ParcelUtils.writeBundle(data, meta);
        data.writeStrongBinder((IBinder) callback);
        transactAndRecycle(14, data);
    }

    @Override
    public final void sendBundlePair(String first, Bundle body, Bundle meta, IRemoteService callback) {
        Parcel data = obtainParcel();
        data.writeString(first);
        ParcelUtils.writeBundle(data, body);
        ParcelUtils.writeBundle(data, meta);
        data.writeStrongBinder((IBinder) callback);
        transactAndRecycle(13, data);
    }

    @Override
    public final void sendBundlePair2(String first, Bundle body, Bundle meta, IRemoteService callback) {
        Parcel data = obtainParcel();
        data.writeString(first);
        ParcelUtils.writeBundle(data, body);
        ParcelUtils.writeBundle(data, meta);
        data.writeStrongBinder((IBinder) callback);
        transactAndRecycle(7, data);
    }

    @Override
    public final void sendListBundle3(String first, List second, Bundle meta, IRemoteService callback) {
        Parcel data = obtainParcel();
        data.writeString(first);
        data.writeTypedList(second);
        ParcelUtils.writeBundle(data, meta);
        data.writeStrongBinder((IBinder) callback);
        transactAndRecycle(12, data);
    }

    @Override
    public final void sendBundle2(String first, Bundle body, IRemoteService callback) {
        Parcel data = obtainParcel();
        data.writeString(first);
        ParcelUtils.writeBundle(data, body);
        data.writeStrongBinder((IBinder) callback);
        transactAndRecycle(5, data);
    }

    @Override
    public final void sendBundlePair3(String first, Bundle body, Bundle meta, IRemoteService callback) {
        Parcel data = obtainParcel();
        data.writeString(first);
        ParcelUtils.writeBundle(data, body);
        ParcelUtils.writeBundle(data, meta);
        data.writeStrongBinder((IBinder) callback);
        transactAndRecycle(11, data);
    }

    @Override
    public final void sendBundlePair4(String first, Bundle body, Bundle meta, IRemoteService callback) {
        Parcel data = obtainParcel();
        data.writeString(first);
        ParcelUtils.writeBundle(data, body);
        ParcelUtils.writeBundle(data, meta);
        data.writeStrongBinder((IBinder) callback);
        transactAndRecycle(9, data);
    }

    @Override
    public final void sendBundlePair5(String first, Bundle body, Bundle meta, IRemoteService callback) {
        Parcel data = obtainParcel();
        data.writeString(first);
        ParcelUtils.writeBundle(data, body);
        ParcelUtils.writeBundle(data, meta);
        data.writeStrongBinder((IBinder) callback);
        transactAndRecycle(6, data);
    }
}
