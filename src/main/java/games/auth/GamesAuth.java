/*
 * Wires one AuthManager in as both the controller and the ApiClient's gate, so event calls share
 * its sign-in state.
 */
package games.auth;

import android.app.Application;

import com.google.android.gms.games.internal.u_2;

import resolution.ResolutionLauncher;

/**
 * The start: creates the AuthManager with its parts on the application, starts the automatic
 * sign-in, and hands out the controller and an events client over a shared ApiClient.
 */
public final class GamesAuth {
    private final AuthController authController;
    private final EventsClientImpl eventsClient;

    public GamesAuth(Application application) {
        AuthManager authManager = new AuthManager(application, new u_2(application), new ResolutionLauncher(), new GamesSignInStarter(application));
        this.authController = authManager;
        this.eventsClient = new EventsClientImpl(new ApiClient(authManager));
        // Runs after both fields are set. The returned task is not kept, so its outcome is seen
        // only through the controller.
        authManager.signInAutomatically();
    }

    public AuthController getAuthController() {
        return authController;
    }

    public EventsClientImpl getEventsClient() {
        return eventsClient;
    }
}
