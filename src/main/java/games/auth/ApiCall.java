/*
 * Returns the call's Task; ApiClient sends every call through executeWithAuth.
 */
package games.auth;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

/**
 * A call that runs on the signed-in session's GoogleApi.
 */
public interface ApiCall {
    Task call(GoogleApi googleApi);
}
