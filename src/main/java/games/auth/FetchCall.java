/*
 * A stateless RemoteCall, so one shared instance serves every request; accept casts the client and
 * hands it the completion source.
 */
package games.auth;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Asks the games client for the signed-in player's id.
 */
final class FetchCall implements RemoteCall {
    /**
     * The private constructor keeps this the only instance.
     */
    static final FetchCall INSTANCE = new FetchCall();

    private FetchCall() { }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object client, Object taskCompletionSource) {
        ((com.google.android.gms.games.internal.i_2) client).loadPlayerId((TaskCompletionSource) taskCompletionSource);
    }
}
