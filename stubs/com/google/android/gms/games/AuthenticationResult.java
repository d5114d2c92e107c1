/*
 * Two shared instances that differ in one flag.
 */
package com.google.android.gms.games;

/**
 * Stand-in for the games library's sign-in outcome: zza is signed in, zzb is not.
 */
public final class AuthenticationResult {
    public static final AuthenticationResult zza = new AuthenticationResult(true);
    public static final AuthenticationResult zzb = new AuthenticationResult(false);

    private final boolean authenticated;

    private AuthenticationResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
