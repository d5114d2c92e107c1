/*
 * Setters store flags; d() passes all three.
 */
package com.google.android.gms.games.internal;

/**
 * Stand-in for the games library's builder of client options (x_2).
 */
public final class w_2 {
    private boolean a;
    private boolean b;
    private boolean c;

    w_2() { }

    public w_2 a(boolean value) {
        this.a = value;
        return this;
    }

    public w_2 b(boolean value) {
        this.b = value;
        return this;
    }

    public w_2 c(boolean value) {
        this.c = value;
        return this;
    }

    public x_2 d() {
        return new x_2(a, b, c);
    }
}
