/*
 * Receives the session's GoogleApi and the caller's list; ListAuthRequest adapts it to an ApiCall.
 */
package games.auth;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * A caller's request that AuthController.execute runs with a list, and runs again after a
 * resolution.
 */
public interface AuthRequest {
    Task run(GoogleApi googleApi, List list);
}
