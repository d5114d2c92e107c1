/*
 * Wraps data only, without the library's isStale().
 */
package com.google.android.gms.games;

/**
 * Stand-in for the games library's wrapper of loaded data.
 */
public final class AnnotatedData<T> {
    private final T data;

    public AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
