/*
 * Turns a games-service binder into an IInterface and prefers an in-process implementation, so
 * calls within the same process skip the binder.
 */
package games.auth;

import android.os.IBinder;
import android.os.IInterface;

import com.unity3d.player.UnityPlayerActivity;

final class GamesServiceStub {
    private GamesServiceStub() { }

    /**
     * Null for null; a binder in this process gives its local interface for the games service
     * descriptor, and any other is wrapped.
     */
    static IInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(UnityPlayerActivity.adjustValue("0D1F004F090E08021E0B5E0C0F0A13080C164017001240060608171D5E040F1A04150B13025E1F040D000B095C272208020F0D0B36171C0604020B"));
        if (local != null) {
            return local;
        }
        // The wrapper's asBinder returns the binder itself; it implements no service methods.
        return () -> binder;
    }
}
