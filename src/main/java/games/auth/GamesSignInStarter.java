/*
 * Runs each sign-in through one GoogleApi built on AuthSession.API with no options, and turns the
 * client's outcome into an AuthResult in the continuation.
 */
package games.auth;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.internal.i_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Asks the games client to sign in. A token gives a successful AuthResult, a
 * ResolvableApiException an unsuccessful one that holds its resolution; any other failure fails
 * the task.
 */
final class GamesSignInStarter implements SignInStarter {
    private final GoogleApi googleApi;

    GamesSignInStarter(Context context) {
        // Built once per starter and reused for every sign-in.
        this.googleApi = new GoogleApi(context, AuthSession.API, Api.ApiOptions.NoOptions.NO_OPTIONS);
    }

    @Override // games.auth.SignInStarter
    public final Task startSignIn(SignInResultCode signInResultCode) {
        // The client's signIn gets the code's type and result, and completes tcs with a String
        // token on success.
        TaskApiCall apiCall = TaskApiCall.builder().run((client, tcs) -> ((i_2) client).signIn((TaskCompletionSource) tcs, signInResultCode.type(), signInResultCode.result())).build();
        // continueWith without an executor runs this mapping on the main thread.
        return googleApi.doRead(apiCall).continueWith(task -> {
            if (task.isSuccessful()) {
                return new AuthResult(true, (String) task.getResult(), null);
            }
            Exception exception = task.getException();
            if (exception instanceof ResolvableApiException) {
                return new AuthResult(false, null, ((ResolvableApiException) exception).getResolution());
            }
            // Rethrowing inside the continuation makes the returned task fail with this same
            // exception.
            throw exception;
        });
    }
}
