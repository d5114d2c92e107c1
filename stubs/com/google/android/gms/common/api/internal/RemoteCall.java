/*
 * Untyped; declares no RemoteException.
 */
package com.google.android.gms.common.api.internal;

/**
 * Stand-in for the Play services client library's RemoteCall: runs one call on a client and
 * completes the TaskCompletionSource that it is handed.
 */
public interface RemoteCall {
    void accept(Object client, Object taskCompletionSource);
}
