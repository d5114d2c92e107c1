/*
 * Stateless read call shared through INSTANCE: each call builds a TaskApiCall running
 * FetchCall.INSTANCE under method key 6700 and submits it with doRead.
 */
package games.auth;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

final class SingletonReadCall implements ApiCallable {
    static final SingletonReadCall INSTANCE = new SingletonReadCall();

    private SingletonReadCall() { }

    @Override // games.auth.ApiCallable
    public final Task call(GoogleApi googleApi) {
        TaskApiCall apiCall = TaskApiCall.builder().run(FetchCall.INSTANCE).setMethodKey(6700).build();
        return googleApi.doRead(apiCall);
    }
}
