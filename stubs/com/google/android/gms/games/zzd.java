package com.google.android.gms.games;

import com.google.android.gms.common.Feature;

/**
 * Stand-in for the games library's feature list.
 */
public final class zzd {
    public static final Feature zze = new Feature("games", 1);

    private zzd() { }
}
