/*
 * The constructor drops all six arguments; the library's GmsClient keeps them to bind the service.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

/**
 * Stand-in for the Play services client library's GmsClient, which binds the Play services app; it
 * only declares what a client overrides.
 */
public abstract class GmsClient implements Api.Client {
    protected GmsClient(Context context, Looper looper, int gmsClientId, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
    }

    public abstract Feature[] getApiFeatures();

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    public abstract int getMinApkVersion();

    protected abstract IInterface createServiceInterface(IBinder iBinder);
}
