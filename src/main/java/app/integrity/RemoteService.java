/*
 * Declares the calls of a bound remote service, none of which returns a value. Each sends a String
 * and then a List or Bundle payload, possibly a second Bundle, plus a callback object sent as a
 * binder. ServiceProxy turns the calls into Binder transactions, and ServiceStub.asInterface
 * chooses between a local object and a proxy.
 */
package app.integrity;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface RemoteService extends IInterface {
    void sendListBundle(String first, List second, Bundle meta, IRemoteService callback);

    void sendBundle(String first, Bundle body, IRemoteService callback);

    void sendListBundle2(String first, List second, Bundle meta, IRemoteService callback);

    void sendBundlePair(String first, Bundle body, Bundle meta, IRemoteService callback);

    void sendBundlePair2(String first, Bundle body, Bundle meta, IRemoteService callback);

    void sendListBundle3(String first, List second, Bundle meta, IRemoteService callback);

    void sendBundle2(String first, Bundle body, IRemoteService callback);

    void sendBundlePair3(String first, Bundle body, Bundle meta, IRemoteService callback);

    void sendBundlePair4(String first, Bundle body, Bundle meta, IRemoteService callback);

    void sendBundlePair5(String first, Bundle body, Bundle meta, IRemoteService callback);
}
