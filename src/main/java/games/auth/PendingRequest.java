/*
 * Holds a queued call and its caller's source until the session is ready: run starts the call and
 * fail rejects it.
 */
package games.auth;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A call queued during a sign-in; its caller's task completes with the call's outcome.
 */
final class PendingRequest {
    private final ApiCall apiCall;
    private final TaskCompletionSource tcs;

    PendingRequest(ApiCall apiCall, TaskCompletionSource tcs) {
        this.apiCall = apiCall;
        this.tcs = tcs;
    }

    void run(GoogleApi googleApi) {
        // The listener uses the default executor, so the caller's task completes on the main
        // thread.
        apiCall.call(googleApi).addOnCompleteListener(MainThreadTask.forwardInto(tcs));
    }

    void fail(Exception exception) {
        tcs.trySetException(exception);
    }
}
