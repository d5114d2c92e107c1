/*
 * A listener on a sign-in task whose result is a Boolean; any other result type throws
 * ClassCastException.
 */
package games.auth;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Maps a finished sign-in into tcs: true gives AuthenticationResult.zza, false zzb, and a failure
 * stays a failure.
 */
final class ForwardCompletion implements OnCompleteListener {
    private final TaskCompletionSource tcs;

    ForwardCompletion(TaskCompletionSource tcs) {
        this.tcs = tcs;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            // setException and setResult throw IllegalStateException if tcs is already complete,
            // so tcs must belong to this listener alone.
            tcs.setException(task.getException());
            return;
        }
        tcs.setResult(((Boolean) task.getResult()).booleanValue() ? AuthenticationResult.zza : AuthenticationResult.zzb);
    }
}
