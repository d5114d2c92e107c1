/*
 * Runs AuthManager through GamesAuth on a Robolectric host whose SignInHost helpers install
 * packages, resume an activity, idle the main looper and answer the resolution. The tests cover
 * automatic sign-in with a resolution, a declined answer, restarting after a failure, and the
 * retry that an explicit request earns during an attempt. They also cover the package version
 * check and the status before any sign-in. Calls made through the events client while sign-in is
 * pending are held, then run after success or fail with status 4.
 */
package games.auth;

import static games.auth.SignInHost.answer;
import static games.auth.SignInHost.app;
import static games.auth.SignInHost.idle;
import static games.auth.SignInHost.install;
import static games.auth.SignInHost.resolutionShown;
import static games.auth.SignInHost.resumedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.internal.u_2;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import resolution.ResolutionLauncher;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {
    /**
     * Every failure checked here is an ApiException, and its status code is what the tests
     * compare.
     */
    private static int status(Task task) {
        return ((ApiException) task.getException()).getStatusCode();
    }

    @Test
    public void automaticSignInResolvesAndRunsQueuedCalls() {
        install(SignInHost.SERVICES, 230000000);
        GamesAuth auth = new GamesAuth(app());
        // The activity is resumed before the first idle, so the automatic attempt from the
        // constructor can show its resolution on it.
        Activity activity = resumedActivity();
        idle();
        assertTrue(resolutionShown(activity));
        Task state = auth.getAuthController().getAuthenticationResult();
        // Both calls are made while sign-in waits for the answer, and they are held until it ends.
        auth.getEventsClient().increment("queued", 2);
        Task<AnnotatedData<EventBuffer>> load = auth.getEventsClient().load(false);

        // After the answer, the earlier state task and a fresh one both give zza, and the held
        // load sees the held increment of 2.
        answer(activity, "ann@example.com");

        assertSame(AuthenticationResult.zza, state.getResult());
        assertSame(AuthenticationResult.zza, auth.getAuthController().getAuthenticationResult().getResult());
        assertEquals(2, load.getResult().get().get(0).getValue());
    }

    @Test
    public void declinedResolutionEndsSignedOutAndFailsQueuedCalls() {
        install(SignInHost.SERVICES, 230000000);
        GamesAuth auth = new GamesAuth(app());
        Activity activity = resumedActivity();
        idle();
        Task<AnnotatedData<EventBuffer>> load = auth.getEventsClient().load(false);

        // A null account counts as a decline: the state becomes zzb and the held load fails with
        // status 4.
        answer(activity, null);

        assertSame(AuthenticationResult.zzb, auth.getAuthController().getAuthenticationResult().getResult());
        assertEquals(4, status(load));
    }

    @Test
    public void explicitSignInAfterAFailureRestartsWhileAutomaticIsDropped() {
        install(SignInHost.SERVICES, 230000000);
        GamesAuth auth = new GamesAuth(app());
        // Idling before any activity exists makes the automatic attempt end as zzb.
        idle();
        assertSame(AuthenticationResult.zzb, auth.getAuthController().getAuthenticationResult().getResult());
        Activity activity = resumedActivity();

        // A later automatic request returns that result at once and shows no resolution, even with
        // an activity present.
        assertSame(AuthenticationResult.zzb, auth.getAuthController().signInAutomatically().getResult());
        idle();
        assertFalse(resolutionShown(activity));

        // An explicit request starts over and waits for the answer.
        Task signIn = auth.getAuthController().signInExplicitly();
        idle();
        assertFalse(signIn.isComplete());
        answer(activity, "ann@example.com");
        assertSame(AuthenticationResult.zza, signIn.getResult());
    }

    @Test
    public void explicitRequestDuringASignInEarnsOneRetry() {
        install(SignInHost.SERVICES, 230000000);
        GamesAuth auth = new GamesAuth(app());
        // Requested before the main looper has run, so it arrives while the constructor's
        // automatic attempt is still pending.
        Task explicit = auth.getAuthController().signInExplicitly();
        // The automatic attempt fails with no activity to resolve on, then the retry starts.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        Activity activity = resumedActivity();
        idle();

        // The retry's resolution appears on the activity resumed after it started, and answering
        // it completes the explicit task.
        assertTrue(resolutionShown(activity));
        answer(activity, "ann@example.com");
        assertSame(AuthenticationResult.zza, explicit.getResult());
    }

    @Test
    public void packageCheckEndsTheSignInBeforeAnyResolution() {
        // Traced: with services at 220811999, the companion must be at 82470600 or above, while
        // services at 220812000 pass alone. A failed check completes both the sign-in and the
        // queued load, the load with status 4.
        int[][] cases = {
            // services version, companion version (0: not installed yet), whether the resolution is shown
            {220811999, 0, 0},
            {220811999, 82470599, 0},
            {220811999, 82470600, 1},
            {220812000, 0, 1},
        };
        for (int[] c : cases) {
            // Installs persist across rounds, so round three overwrites round two's companion
            // version, and round four passes on the services version whatever companion remains.
            install(SignInHost.SERVICES, c[0]);
            if (c[1] != 0) {
                install(SignInHost.COMPANION, c[1]);
            }
            GamesAuth auth = new GamesAuth(app());
            // The constructor's automatic attempt is idled away before the activity exists; only
            // then are the explicit sign-in and the load requested.
            idle();
            Activity activity = resumedActivity();
            Task signIn = auth.getAuthController().signInExplicitly();
            Task<AnnotatedData<EventBuffer>> queued = auth.getEventsClient().load(false);
            idle();

            assertEquals(c[2] == 1, resolutionShown(activity));
            assertEquals(c[2] == 0, signIn.isComplete());
            assertEquals(c[2] == 0, queued.isComplete());
            if (c[2] == 0) {
                assertEquals(4, status(queued));
            }
        }
    }

    @Test
    public void stateIsStatus10BeforeAnySignIn() {
        // AuthManager is built directly from its parts with no sign-in started, so both the state
        // and executeWithAuth fail with status 10.
        AuthManager manager = new AuthManager(app(), new u_2(app()), new ResolutionLauncher(), new GamesSignInStarter(app()));

        assertEquals(10, status(manager.getAuthenticationResult()));
        assertEquals(10, status(manager.executeWithAuth(googleApi -> null)));
    }
}
