/*
 * Builds its client at once in the constructor, so all calls on one instance share it.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Play services client library's GoogleApi, which binds the Play services app.
 * This one builds its client once through the Api's builder and runs each call's RemoteCall on it
 * in the caller's thread.
 */
public class GoogleApi {
    private final Api.Client client;

    public GoogleApi(Context context, Api api, Api.ApiOptions options) {
        this.client = api.getClientBuilder().buildClient(context, context.getMainLooper(), new ClientSettings(), options, null, null);
    }

    public Task doRead(TaskApiCall call) {
        TaskCompletionSource tcs = new TaskCompletionSource();
        call.getRemoteCall().accept(client, tcs);
        return tcs.getTask();
    }
}
