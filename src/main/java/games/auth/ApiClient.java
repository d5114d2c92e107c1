/*
 * Hands each call to AuthController.executeWithAuth and returns that task unchanged.
 */
package games.auth;

import com.google.android.gms.tasks.Task;

/**
 * Shared by the API clients: every call runs once signed in.
 */
public final class ApiClient {
    private final AuthController authController;

    public ApiClient(AuthController authController) {
        this.authController = authController;
    }

    public Task execute(ApiCallable apiCallable) {
        return authController.executeWithAuth(apiCallable);
    }
}
