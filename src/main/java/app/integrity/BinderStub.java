/*
 * Gives a Binder that serves as its own IInterface and routes each incoming transaction through
 * onTransact. System codes above LAST_CALL_TRANSACTION go to Binder first, and only fall through
 * to dispatchTransaction when Binder does not handle them. User codes must carry this binder's
 * interface token before subclasses see them through dispatchTransaction.
 */
package app.integrity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    protected BinderStub(String interfaceToken) {
        // Registering this object under the token lets queryLocalInterface on the same binder
        // return it to in-process callers.
        attachInterface(this, interfaceToken);
    }

    protected boolean dispatchTransaction(int code, Parcel input, Parcel output, int flags) {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel input, Parcel output, int flags) throws RemoteException {
        // Higher codes are system transactions such as ping and interface queries handled by
        // Binder.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, input, output, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws when the caller wrote a different token, so such calls never
            // reach dispatchTransaction.
            input.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, input, output, flags);
    }
}
