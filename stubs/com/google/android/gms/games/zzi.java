package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.x_2;

/**
 * Stand-in for the games library's session options: what a signed-in session's client is built
 * from.
 */
public final class zzi implements Api.ApiOptions {
    private final int version;
    private final String token;
    private final x_2 options;

    zzi(int version, String token, x_2 options) {
        this.version = version;
        this.token = token;
        this.options = options;
    }

    public static zzh zza() {
        return new zzh();
    }

    public String getToken() {
        return token;
    }
}
