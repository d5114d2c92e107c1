package com.google.android.gms.games;

import com.google.android.gms.games.internal.x_2;

/**
 * Stand-in for the games library's builder of session options (zzi).
 */
public final class zzh {
    private int version;
    private String token;
    private x_2 options;

    zzh() { }

    public zzh zza(int version) {
        this.version = version;
        return this;
    }

    public zzh zzb(String token) {
        this.token = token;
        return this;
    }

    public zzh zzc(x_2 options) {
        this.options = options;
        return this;
    }

    public zzi zzd() {
        return new zzi(version, token, options);
    }
}
