/*
 * build() accepts a missing RemoteCall, which the library rejects; an unset method key stays 0.
 */
package com.google.android.gms.common.api.internal;

/**
 * Stand-in for the Play services client library's TaskApiCall: a RemoteCall tagged with a method
 * key.
 */
public final class TaskApiCall {
    private final RemoteCall remoteCall;
    private final int methodKey;

    private TaskApiCall(RemoteCall remoteCall, int methodKey) {
        this.remoteCall = remoteCall;
        this.methodKey = methodKey;
    }

    public static Builder builder() {
        return new Builder();
    }

    public RemoteCall getRemoteCall() {
        return remoteCall;
    }

    public int getMethodKey() {
        return methodKey;
    }

    public static final class Builder {
        private RemoteCall remoteCall;
        private int methodKey;

        public Builder run(RemoteCall remoteCall) {
            this.remoteCall = remoteCall;
            return this;
        }

        public Builder setMethodKey(int methodKey) {
            this.methodKey = methodKey;
            return this;
        }

        public TaskApiCall build() {
            return new TaskApiCall(remoteCall, methodKey);
        }
    }
}
