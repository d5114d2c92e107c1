package com.google.android.gms.common.api.internal;

/**
 * Stand-in for the Play services client library's connection failure listener; a type only.
 */
public interface OnConnectionFailedListener {
}
