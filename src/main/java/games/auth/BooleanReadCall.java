/*
 * Read call carrying one flag: each call builds a TaskApiCall that runs a BooleanEventsLoad made
 * from forceReload under method key 6727 and submits it through the given GoogleApi with doRead.
 */
package games.auth;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

final class BooleanReadCall implements ApiCallable {
    private final boolean forceReload;

    BooleanReadCall(boolean forceReload) {
        this.forceReload = forceReload;
    }

    @Override // games.auth.ApiCallable
    public final Task call(GoogleApi googleApi) {
        TaskApiCall apiCall = TaskApiCall.builder().run(new BooleanEventsLoad(forceReload)).setMethodKey(6727).build();
        return googleApi.doRead(apiCall);
    }
}
