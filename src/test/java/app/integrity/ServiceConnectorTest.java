/*
 * Drives ServiceConnector under Robolectric against a fake service binder. Tasks submitted before
 * the bind completes wait in a queue and run in order once connected. A refused bind or a binder
 * death fails what is queued or tracked, unless a death callback is given. A disconnect clears the
 * service, and cancelling the last live request unbinds. The last two tests check ServiceProxy's
 * parcel layout for each call and the stub's refusal of a foreign interface token. Work is split
 * between the connector's handler looper and the main looper, which settle idles in turn.
 */
package app.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ServiceConnectorTest {
    // The descriptor that ServiceProxy writes, as the code names it.
    static final String DESCRIPTOR = "0D1F004F090E08021E0B5E0C0F0A13080C1640000100174F040A000B5E0C121D041315130D1B1E4F1E1308111D0D1F014F27201416171A3D02051B0D0236171C0604020B";

    /** The service's side: records each transaction, and the death recipient it is linked to. */
    static final class ServiceBinder extends BinderStub {
        /**
         * Each entry reads "code, first string, list and bundle keys, whether a binder followed",
         * the form the assertions compare against.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Captured by linkToDeath so a test can call binderDied by hand. unlinkToDeath clears it,
         * which the disconnect test checks.
         */
        IBinder.DeathRecipient deathRecipient;

        ServiceBinder() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel input, Parcel output, int flags) {
            // Reads in the order the proxy writes: the string, then a list if the code has one,
            // then the bundles, then the callback binder. A change in that layout alters every
            // recorded string.
            String first = input.readString();
            // Lists go with codes 2, 12 and 14, single bundles with 5 and 10, bundle pairs with the rest.
            boolean list = code == 2 || code == 12 || code == 14;
            // A null list comes back as null and prints as "null", as in "14 c null[] false".
            String text = list ? String.valueOf(input.createTypedArrayList(Bundle.CREATOR)) : "";
            int bundles = list || code == 5 || code == 10 ? 1 : 2;
            for (int i = 0; i < bundles; i++) {
                // Each bundle is preceded by a flag int, where 1 means present. Keys go through a
                // TreeSet for a fixed order, and an absent bundle prints as [].
                text += input.readInt() == 1 ? new TreeSet<>(input.readBundle(getClass().getClassLoader()).keySet()) : "[]";
            }
            calls.add(code + " " + first + " " + text + " " + (input.readStrongBinder() != null));
            return true;
        }

        @Override
        public void linkToDeath(IBinder.DeathRecipient recipient, int flags) {
            deathRecipient = recipient;
        }

        @Override
        public boolean unlinkToDeath(IBinder.DeathRecipient recipient, int flags) {
            deathRecipient = null;
            return true;
        }
    }

    /**
     * A callback binder whose descriptor does not matter, because the service records only whether
     * a binder was sent.
     */
    static final class Callback extends BinderStub implements IRemoteService {
        Callback() {
            super("callback");
        }
    }

    /** A caller's request: sends one bundle and completes its source. */
    static final class SendTask extends TaskRunnable {
        final ServiceConnector connector;
        final String name;

        SendTask(ServiceConnector connector, String name, TaskCompletionSource tcs) {
            super(tcs);
            this.connector = connector;
            this.name = name;
        }

        @Override
        protected void doWork() {
            Bundle body = new Bundle();
            body.putString(name, name);
            ((RemoteService) connector.getService()).sendBundle(name, body, new Callback());
            // trySetResult does not throw if the source was already failed by the connector.
            getCompletionSource().trySetResult(name);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ServiceBinder service = new ServiceBinder();
    /**
     * Set by connect and read by settle and submit, so connect must run first in every test.
     */
    private ServiceConnector connector;

    /** Binds the service under a package name of the test's own, since handler threads outlive tests. */
    private ServiceConnector connect(String packageName, boolean bindable, StepAction callback) {
        Intent intent = new Intent("bind." + packageName).setPackage(packageName);
        ComponentName component = new ComponentName(packageName, "Service");
        ShadowApplication shadowApp = shadowOf(app);
        if (bindable) {
            // Robolectric answers bindService for this intent with the fake binder under that
            // component.
            shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent, component, service);
        } else {
            // Robolectric makes bindService fail for this action, which the refused-bind test
            // relies on.
            shadowApp.declareActionUnbindable(intent.getAction());
        }
        // The last argument is the death callback. With null, a death fails queued and tracked
        // calls, as the tests below show.
        connector = new ServiceConnector(app, new PrefixedLogger("test", packageName + ": "), packageName, intent, null, callback);
        return connector;
    }

    /**
     * Three alternating rounds let work that each looper posts to the other also run before the
     * assertions.
     */
    private void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(connector.getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private TaskCompletionSource submit(String name) {
        TaskCompletionSource tcs = new TaskCompletionSource();
        // The same source is completed by the task and handed to submit, and cancelTask later
        // names the request by it.
        connector.submit(new SendTask(connector, name, tcs), tcs);
        return tcs;
    }

    @Test
    public void queuedCallsRunInOrderOnceConnected() {
        connect("queue.pkg", true, null);
        TaskCompletionSource first = submit("first");
        TaskCompletionSource second = submit("second");
        settle();

        assertEquals("first", first.getTask().getResult());
        assertEquals("second", second.getTask().getResult());
        // Code 10 carries one bundle whose only key is the name, plus a callback binder.
        assertEquals(Arrays.asList("10 first [first] true", "10 second [second] true"), service.calls);
        assertTrue(connector.getService() instanceof ServiceProxy);
        // Being connected also linked the death recipient, which the death tests then fire by
        // hand.
        assertTrue(service.deathRecipient != null);
    }

    @Test
    public void refusedBindFailsQueuedCalls() {
        connect("refused.pkg", false, null);
        TaskCompletionSource tcs = submit("call");
        settle();

        // A refused bind fails the waiting call with InitFailureException, empties the queue, and
        // sends nothing to the service.
        assertTrue(tcs.getTask().getException() instanceof InitFailureException);
        assertTrue(ServiceConnector.getPendingCalls(connector).isEmpty());
        assertTrue(service.calls.isEmpty());
    }

    @Test
    public void binderDeathFailsQueuedCallsAndTrackedTasks() {
        connect("death.pkg", true, null);
        submit("connected");
        settle();
        TaskCompletionSource tracked = new TaskCompletionSource();
        // trackTask and getPendingCalls set up a tracked task and a queued call directly, without
        // going through submit, so both exist when the binder dies.
        ServiceConnector.trackTask(connector, tracked);
        TaskCompletionSource queued = new TaskCompletionSource();
        ServiceConnector.getPendingCalls(connector).add(new SendTask(connector, "queued", queued));

        // Fires the recipient that linkToDeath captured, as a real binder death would.
        service.deathRecipient.binderDied();

        for (TaskCompletionSource tcs : Arrays.asList(tracked, queued)) {
            Exception e = tcs.getTask().getException();
            assertTrue(e instanceof RemoteException);
            // Both failures are RemoteExceptions whose message begins with the package name.
            assertTrue(e.getMessage().startsWith("death.pkg"));
        }
        assertTrue(ServiceConnector.getPendingCalls(connector).isEmpty());
    }

    @Test
    public void binderDeathRunsTheCallbackInsteadOfFailingQueuedCalls() {
        boolean[] called = new boolean[1];
        connect("callback.pkg", true, () -> called[0] = true);
        submit("connected");
        settle();
        TaskCompletionSource queued = new TaskCompletionSource();
        ServiceConnector.getPendingCalls(connector).add(new SendTask(connector, "queued", queued));

        service.deathRecipient.binderDied();

        // With a callback, death runs it and leaves the queued call pending instead of failing it.
        assertTrue(called[0]);
        assertFalse(queued.getTask().isComplete());
    }

    @Test
    public void disconnectClearsTheServiceAndTheNextCallBindsAfresh() {
        connect("disconnect.pkg", true, null);
        submit("first");
        settle();
        // The connection Robolectric recorded at bind time, used here to deliver the disconnect.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);

        connection.onServiceDisconnected(new ComponentName("disconnect.pkg", "Service"));
        settle();
        assertNull(connector.getService());
        // The disconnect also unlinks the death recipient.
        assertNull(service.deathRecipient);

        TaskCompletionSource again = submit("again");
        settle();
        // A second recorded connection shows that the new submit bound again.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        assertEquals("again", again.getTask().getResult());
    }

    @Test
    public void cancellingTheLastRequestUnbinds() {
        connect("cancel.pkg", true, null);
        TaskCompletionSource first = submit("first");
        TaskCompletionSource second = submit("second");
        settle();

        connector.cancelTask(first);
        settle();
        // Cancelling first while second is still live keeps the binding.
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());

        TaskCompletionSource unfinished = new TaskCompletionSource();
        // Tracked only so the test can see the unbind fail it with a RemoteException.
        ServiceConnector.trackTask(connector, unfinished);
        connector.cancelTask(second);
        settle();
        // Cancelling the last live request unbinds once, clears the service and fails tasks still
        // tracked.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertNull(connector.getService());
        assertTrue(unfinished.getTask().getException() instanceof RemoteException);
    }

    @Test
    public void proxySendsEachCallWithItsCodeTokenAndArguments() {
        // asInterface wraps the fake binder in a ServiceProxy and maps null to null.
        RemoteService proxy = ServiceStub.asInterface(service);
        assertTrue(proxy instanceof ServiceProxy);
        assertNull(ServiceStub.asInterface(null));
        Bundle body = new Bundle();
        body.putInt("body", 1);
        Bundle meta = new Bundle();
        meta.putInt("meta", 2);
        Callback callback = new Callback();

        // Each method goes out under its own code, traced in the expected list: 2, 10, 14, 13, 7,
        // 12, 5, 11, 9 and 6 in call order.
        proxy.sendListBundle("a", new ArrayList<Bundle>(), meta, callback);
        proxy.sendBundle("b", body, callback);
        // With every argument null, the list prints as null, the bundle as [] and the binder as
        // false.
        proxy.sendListBundle2("c", null, null, null);
        proxy.sendBundlePair("d", body, meta, callback);
        // A null first bundle of a pair is written as absent and prints as [].
        proxy.sendBundlePair2("e", null, meta, callback);
        proxy.sendListBundle3("f", new ArrayList<Bundle>(), meta, callback);
        proxy.sendBundle2("g", body, callback);
        proxy.sendBundlePair3("h", body, meta, callback);
        proxy.sendBundlePair4("i", body, meta, callback);
        proxy.sendBundlePair5("j", body, meta, callback);

        assertEquals(Arrays.asList("2 a [][meta] true", "10 b [body] true", "14 c null[] false",
                "13 d [body][meta] true", "7 e [][meta] true", "12 f [][meta] true", "5 g [body] true",
                "11 h [body][meta] true", "9 i [body][meta] true", "6 j [body][meta] true"), service.calls);
    }

    @Test
    public void stubRefusesAParcelWithoutItsToken() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // A token other than DESCRIPTOR, so dispatch must never be reached.
        data.writeInterfaceToken("other");
        service.transact(10, data, reply, 0);
        try {
            // readException rethrows the SecurityException that the stub put in the reply.
            // Returning normally means the token was accepted.
            reply.readException();
            throw new AssertionError("token accepted");
        } catch (SecurityException expected) {
            assertTrue(service.calls.isEmpty());
        }
    }
}
