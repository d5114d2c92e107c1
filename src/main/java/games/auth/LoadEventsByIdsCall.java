/*
 * An ApiCallable that passes the given event ids to the client's loadEvents, along with the same
 * kind of forceReload flag that BooleanEventsLoad passes.
 */
package games.auth;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.internal.i_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

final class LoadEventsByIdsCall implements ApiCallable {
    private final boolean forceReload;
    /**
     * Kept by reference, not copied: changing the array before the call runs changes what is
     * loaded.
     */
    private final String[] ids;

    LoadEventsByIdsCall(boolean forceReload, String[] ids) {
        this.forceReload = forceReload;
        this.ids = ids;
    }

    @Override // games.auth.ApiCallable
    public final Task call(GoogleApi googleApi) {
        TaskApiCall apiCall = TaskApiCall.builder().run((client, tcs) -> ((i_2) client).loadEvents((TaskCompletionSource) tcs, forceReload, ids)).build();
        return googleApi.doRead(apiCall);
    }
}
