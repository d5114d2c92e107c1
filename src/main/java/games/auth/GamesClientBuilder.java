/*
 * Factory the Play services Api machinery calls to create a client: buildClient forwards the
 * context, looper, settings and both connection callbacks to a new GamesClient on each call.
 */
package games.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class GamesClientBuilder extends Api.AbstractClientBuilder {
    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        return new GamesClient(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
