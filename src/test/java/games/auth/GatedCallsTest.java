/*
 * Drives the sign-in-gated call paths end to end under Robolectric. Each test builds a GamesAuth
 * through SignInHost, runs work through its AuthController, its events client or a recording
 * GoogleApi, and then asserts on the Tasks that come back. GoogleApi.doRead here completes each
 * call before it returns, so results are read at once. SignInHost.idle is called wherever a step
 * posts work to the main looper. The last test checks how the built games client turns a service
 * binder into its interface.
 */
package games.auth;

import static games.auth.SignInHost.answer;
import static games.auth.SignInHost.app;
import static games.auth.SignInHost.idle;
import static games.auth.SignInHost.resumedActivity;
import static games.auth.SignInHost.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.util.Pair;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.zzi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GatedCallsTest {
    private static final String DESCRIPTOR = "0D1F004F090E08021E0B5E0C0F0A13080C164017001240060608171D5E040F1A04150B13025E1F040D000B095C272208020F0D0B36171C0604020B";

    /**
     * Casts the task's failure to ApiException. A task that succeeded makes this throw
     * NullPointerException, and one that failed some other way throws ClassCastException; either
     * way the test fails.
     */
    private static int status(Task task) {
        return ((ApiException) task.getException()).getStatusCode();
    }

    /** A caller's request that the games service first answers with a resolution. */
    static final class ResolvedRequest implements AuthRequest {
        final List<List> runs = new ArrayList<>();
        final PendingIntent resolution;

        ResolvedRequest(PendingIntent resolution) {
            this.resolution = resolution;
        }

        @Override
        public Task run(GoogleApi googleApi, List list) {
            runs.add(list);
            // Only the first run fails, with status 4 and the resolution attached. Every later run
            // succeeds with the list's size, so a rerun with [a, b] gives 2 and one with an empty
            // list gives 0.
            if (runs.size() == 1) {
                return Tasks.forException(new ResolvableApiException(new Status(4, "consent", resolution)));
            }
            return Tasks.forResult(list.size());
        }
    }

    @Test
    public void callsRunAtOnceWhenSignedInAndFailAfterAFailedSignIn() {
        GamesAuth auth = signedIn("ann@example.com");
        // getResult is read without idling, so a signed-in call is expected to finish before
        // executeWithAuth returns; getResult on an unfinished Task throws IllegalStateException.
        Task call = auth.getAuthController().executeWithAuth(googleApi -> Tasks.forResult("ran"));
        assertEquals("ran", call.getResult());

        // A second GamesAuth on the same app is started, with idle running its startup, but it
        // never signs in. Its gated call is therefore expected to fail with status 4 instead of
        // running.
        GamesAuth signedOut = new GamesAuth(app());
        idle();
        assertEquals(4, status(signedOut.getAuthController().executeWithAuth(googleApi -> Tasks.forResult("ran"))));
    }

    @Test
    public void executeRunsAgainAfterTheResolutionWithTheListOrAnEmptyOne() {
        GamesAuth auth = signedIn("ann@example.com");
        Activity activity = resumedActivity();
        PendingIntent resolution = PendingIntent.getActivity(app(), 0, new Intent("consent"), PendingIntent.FLAG_IMMUTABLE);
        List list = Arrays.asList("a", "b");

        ResolvedRequest accepted = new ResolvedRequest(resolution);
        Task first = auth.getAuthController().execute(accepted, list);
        idle();
        answer(activity, "ann@example.com");
        assertEquals(2, first.getResult());

        ResolvedRequest declined = new ResolvedRequest(resolution);
        Task second = auth.getAuthController().execute(declined, list);
        idle();
        // A null answer delivers RESULT_CANCELED. execute is still expected to run the request
        // again, this time with an empty list, so the result is 0 and the second recorded list is
        // the shared ImmutableList.of() instance itself.
        answer(activity, null);
        assertEquals(0, second.getResult());
        assertSame(ImmutableList.of(), declined.runs.get(1));
    }

    @Test
    public void executeFailsWithoutAResolutionOrAnActivityAndPassesOtherFailuresOn() {
        SignInHost.install(SignInHost.SERVICES, 230000000);
        GamesAuth auth = new GamesAuth(app());
        idle();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        AuthController controller = auth.getAuthController();
        controller.signInExplicitly();
        idle();
        answer(host.get(), "ann@example.com");

        // These calls cover execute's failure paths. A ResolvableApiException with no resolution
        // is expected to turn into IllegalArgumentException, and a cancelled Task into status 8.
        // Any other ApiException passes through with its own status, here 7.
        Task noResolution = controller.execute((api, list) -> Tasks.forException(new ResolvableApiException(new Status(4))), null);
        Task cancelled = controller.execute((api, list) -> Tasks.forCanceled(), null);
        Task failed = controller.execute((api, list) -> Tasks.forException(new ApiException(new Status(7))), null);
        // Pausing the only activity leaves none resumed. The fourth call's first run asks for a
        // resolution, so it is expected to fail with IllegalStateException.
        host.pause();
        PendingIntent resolution = PendingIntent.getActivity(app(), 0, new Intent("consent"), PendingIntent.FLAG_IMMUTABLE);
        Task noActivity = controller.execute(new ResolvedRequest(resolution), null);
        idle();

        assertTrue(noResolution.getException() instanceof IllegalArgumentException);
        assertEquals(8, status(cancelled));
        assertEquals(7, status(failed));
        assertTrue(noActivity.getException() instanceof IllegalStateException);
    }

    @Test
    public void eventsAreIncrementedAndLoadedThroughTheSharedClient() {
        EventsClientImpl events = signedIn("ann@example.com").getEventsClient();
        events.increment("wins", 2);
        events.increment("wins", 3);
        events.increment("losses", 1);
        idle();

        EventBuffer all = events.load(true).getResult().get();
        // Loading everything gives both ids with wins first and its value 2 + 3 = 5. Loading by
        // ids drops the unknown id, so two ids give one event, losses with 1.
        EventBuffer some = events.loadByIds(false, "losses", "unknown").getResult().get();

        assertEquals(2, all.getCount());
        assertEquals("wins", all.get(0).getEventId());
        assertEquals(5, all.get(0).getValue());
        assertEquals(1, some.getCount());
        assertEquals(1, some.get(0).getValue());
    }

    @Test
    public void remoteCallsRunOnTheGamesClientWithTheirMethodKeys() {
        List<Integer> keys = new ArrayList<>();
        class Recording extends GoogleApi {
            Recording(String token) {
                super(app(), AuthSession.API, token == null ? Api.ApiOptions.NoOptions.NO_OPTIONS : zzi.zza().zzb(token).zzd());
            }

            @Override
            public Task doRead(TaskApiCall call) {
                // Records each call's method key before running it. keys is shared by every
                // Recording instance, so it lists the calls from all of them in order.
                keys.add(call.getMethodKey());
                return super.doRead(call);
            }
        }
        Recording ann = new Recording("ann-token");

        Object annId = SingletonReadCall.INSTANCE.call(ann).getResult();
        assertEquals(annId, SingletonReadCall.INSTANCE.call(new Recording("ann-token")).getResult());
        assertNotEquals(annId, SingletonReadCall.INSTANCE.call(new Recording("bob-token")).getResult());
        assertEquals(4, status(SingletonReadCall.INSTANCE.call(new Recording(null))));

        new IncrementEventCall("wins", 4).call(ann);
        Task<AnnotatedData<EventBuffer>> loaded = new BooleanReadCall(false).call(ann);
        assertEquals(4, loaded.getResult().get().get(0).getValue());
        // Trace: the four player-id reads each add 6700, the increment adds 0 and the load adds
        // 6727. The two doRead calls below also add 0, but they come after this check.
        assertEquals(Arrays.asList(6700, 6700, 6700, 6700, 0, 6727), keys);

        ann.doRead(TaskApiCall.builder().run(new ParamRemoteCall("board", 10, "first")).build());
        // Both calls reach ann's one client, so the second submission under board returns both
        // recorded pairs, first and then second.
        Task recorded = ann.doRead(TaskApiCall.builder().run(new ParamRemoteCall("board", 20, "second")).build());
        assertEquals(Arrays.asList(Pair.create(10L, "first"), Pair.create(20L, "second")), recorded.getResult());
    }

    @Test
    public void builtGamesClientWrapsTheServiceBinder() {
        GamesClient client = (GamesClient) new GamesClientBuilder().buildClient(app(), Looper.getMainLooper(), new ClientSettings(), Api.ApiOptions.NoOptions.NO_OPTIONS, null, null);
        Binder local = new Binder();
        IInterface owner = () -> local;
        local.attachInterface(owner, DESCRIPTOR);
        Binder remote = new Binder();

        // The expected results are null for no binder, the attached owner for the local binder,
        // and for the remote one a wrapper whose asBinder is that same binder.
        assertNull(client.createServiceInterface(null));
        assertSame(owner, client.createServiceInterface(local));
        assertSame(remote, client.createServiceInterface(remote).asBinder());
    }
}
