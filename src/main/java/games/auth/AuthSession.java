/*
 * Declares the shared API, whose builder makes an i_2 from the context and the session options,
 * and a GoogleApi bound to it. GamesSignInStarter builds on the same API with no options.
 */
package games.auth;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.games.internal.i_2;
import com.google.android.gms.games.zzi;

/**
 * The GoogleApi that signed-in calls run on; its client is built from the session's options.
 */
final class AuthSession extends GoogleApi {
    /**
     * Static, so every session and GamesSignInStarter build their clients through this one
     * builder.
     */
    static final Api API = new Api(new Api.AbstractClientBuilder() {
        @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
        public Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
            // The looper, settings and callbacks are ignored; options must be an Api.ApiOptions,
            // or the cast throws ClassCastException.
            return new i_2(context, (Api.ApiOptions) options);
        }
    });

    AuthSession(Application application, zzi options) {
        super(application, API, options);
    }
}
