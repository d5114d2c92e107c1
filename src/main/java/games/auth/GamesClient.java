/*
 * Binds to the Games service through the Play services GmsClient base: the base class does the
 * connecting, and this subclass supplies the start action and interface descriptor strings, one
 * required API feature, a minimum services version and the conversion of the service binder
 * through GamesServiceStub.asInterface.
 */
package games.auth;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.games.zzd;
import com.unity3d.player.UnityPlayerActivity;

public final class GamesClient extends GmsClient {
    public GamesClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 1, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return new Feature[]{zzd.zze};
    }

    @Override
    protected final String getServiceDescriptor() {
        return UnityPlayerActivity.adjustValue("0D1F004F090E08021E0B5E0C0F0A13080C164017001240060608171D5E040F1A04150B13025E1F040D000B095C272208020F0D0B36171C0604020B");
    }

    @Override
    protected final String getStartServiceAction() {
        return UnityPlayerActivity.adjustValue("0D1F004F090E08021E0B5E0C0F0A13080C164017001240060608171D5E040F1A04150B13025E1F040D000B095C1D151F170702024B213A313F35");
    }

    @Override
    public final int getMinApkVersion() {
        // Minimum Google Play services version code the base client requires for this API.
        return 223600000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // Turns the service binder received by the base class into GamesServiceStub's interface
        // type.
        return GamesServiceStub.asInterface(iBinder);
    }
}
