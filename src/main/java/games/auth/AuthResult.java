/*
 * An immutable record built by GamesSignInStarter: the success path sets a token and no
 * resolution, and the failure path sets a resolution and no token.
 */
package games.auth;

import android.app.PendingIntent;

/**
 * One sign-in attempt's answer: a token when it succeeded, else the resolution that may fix it.
 */
final class AuthResult {
    private final boolean success;
    private final String token;
    private final PendingIntent resolution;

    AuthResult(boolean success, String token, PendingIntent resolution) {
        this.success = success;
        this.token = token;
        this.resolution = resolution;
    }

    boolean isSuccess() {
        return success;
    }

    String getToken() {
        return token;
    }

    PendingIntent getResolution() {
        return resolution;
    }
}
