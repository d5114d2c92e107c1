/*
 * A RemoteCall that passes its forceReload flag and null ids to the client's loadEvents.
 */
package games.auth;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Loads every event the games client holds.
 */
final class BooleanEventsLoad implements RemoteCall {
    private final boolean forceReload;

    BooleanEventsLoad(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /**
     * Both arguments are cast unchecked, so a wrong client or source type throws
     * ClassCastException.
     */
    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object client, Object taskCompletionSource) {
        ((com.google.android.gms.games.internal.i_2) client).loadEvents((TaskCompletionSource) taskCompletionSource, forceReload, null);
    }
}
