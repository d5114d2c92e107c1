/*
 * Hook that starts one sign-in step for a given SignInResultCode and returns its Task.
 */
package games.auth;

import com.google.android.gms.tasks.Task;

interface SignInStarter {
    Task startSignIn(SignInResultCode signInResultCode);
}
