/*
 * An ApiCallable that calls the client's incrementEvent with one event id and a count.
 */
package games.auth;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.internal.i_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

final class IncrementEventCall implements ApiCallable {
    private final String eventId;
    /**
     * Passed on as is; nothing here checks its sign or size.
     */
    private final int n;

    IncrementEventCall(String eventId, int n) {
        this.eventId = eventId;
        this.n = n;
    }

    @Override // games.auth.ApiCallable
    public final Task call(GoogleApi googleApi) {
        // The lambda captures eventId and n; doRead returns the task that the client completes.
        TaskApiCall apiCall = TaskApiCall.builder().run((client, tcs) -> ((i_2) client).incrementEvent((TaskCompletionSource) tcs, eventId, n)).build();
        return googleApi.doRead(apiCall);
    }
}
