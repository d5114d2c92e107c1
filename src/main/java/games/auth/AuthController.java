/*
 * AuthManager implements this, GamesAuth hands it out, and ApiClient sends every API call through
 * executeWithAuth.
 */
package games.auth;

import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Sign-in and the calls gated on it. getAuthenticationResult reports the state,
 * signInAutomatically starts the automatic sign-in and signInExplicitly an explicit one; each
 * answers with an AuthenticationResult.
 */
public interface AuthController {
    Task getAuthenticationResult();

    Task signInAutomatically();

    Task signInExplicitly();

    Task execute(AuthRequest authRequest, List list);

    Task executeWithAuth(ApiCall apiCall);
}
