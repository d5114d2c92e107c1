package com.google.android.gms.common.internal;

/**
 * Stand-in for the Play services client library's ClientSettings; a type only.
 */
public final class ClientSettings {
}
