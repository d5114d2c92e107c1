/*
 * Built from a builder alone; the library's Api also takes a name and a client key.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Stand-in for the Play services client library's Api: names the builder that makes an API's
 * client.
 */
public final class Api {
    private final AbstractClientBuilder clientBuilder;

    public Api(AbstractClientBuilder clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    public AbstractClientBuilder getClientBuilder() {
        return clientBuilder;
    }

    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener);
    }

    public interface Client {
    }

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
            public static final NoOptions NO_OPTIONS = new NoOptions();

            private NoOptions() { }
        }
    }
}
