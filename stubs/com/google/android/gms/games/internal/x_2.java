package com.google.android.gms.games.internal;

/**
 * Stand-in for the games library's client options, made by the builder w_2.
 */
public final class x_2 {
    private final boolean a;
    private final boolean b;
    private final boolean c;

    x_2(boolean a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public static w_2 d() {
        return new w_2();
    }
}
