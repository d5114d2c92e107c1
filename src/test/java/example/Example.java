/*
 * Runs three parts of the library end to end under Robolectric and prints what each yields. A
 * ServiceConnector binds a fake service and sends it one bundle. PackStreamCopier applies a small
 * pack to a text file. GamesAuth signs in automatically and then explicitly after a consent
 * answer, and finally reads back event increments. Each part idles the main looper, and for the
 * connector its handler looper too, before reading task results.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import app.integrity.BinderStub;
import app.integrity.PackSource;
import app.integrity.PackStreamCopier;
import app.integrity.PrefixedLogger;
import app.integrity.RemoteService;
import app.integrity.ServiceConnector;
import app.integrity.TaskRunnable;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import games.auth.GamesAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * Runs the library as a caller would: `mvn -B test -Dtest=Example`. The example plays only the
 * host's part: Robolectric for Android, the service's binder, and the user's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    // The remote service's descriptor, as the library names it.
    private static final String DESCRIPTOR = "0D1F004F090E08021E0B5E0C0F0A13080C1640000100174F040A000B5E0C121D041315130D1B1E4F1E1308111D0D1F014F27201416171A3D02051B0D0236171C0604020B";

    /** The service's side of the binder: prints each call it receives. */
    static final class Service extends BinderStub {
        Service() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel input, Parcel output, int flags) {
            String first = input.readString();
            Bundle body = input.readInt() == 1 ? input.readBundle(getClass().getClassLoader()) : null;
            // The send below always passes a bundle, so the flag is 1 and body holds the move.
            System.out.println("service received code " + code + ": " + first + " " + body.getString("move"));
            return true;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // app.integrity: bind the service and send it a bundle once connected.
        Intent bind = new Intent("example.BIND").setPackage("example.service");
        // Robolectric answers bindService for this intent with the fake Service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("example.service", "Service"), new Service());
        ServiceConnector connector = new ServiceConnector(app, new PrefixedLogger("Example", "connector: "), "example.service", bind, null, null);
        TaskCompletionSource<Object> sent = new TaskCompletionSource<>();
        // doWork runs only once the connector holds the service, so getService is the proxy that
        // the printed class name shows.
        connector.submit(new TaskRunnable(sent) {
            @Override
            protected void doWork() {
                Bundle body = new Bundle();
                body.putString("move", "e2e4");
                ((RemoteService) connector.getService()).sendBundle("game-1", body, null);
                getCompletionSource().setResult("sent over " + connector.getService().getClass().getSimpleName());
            }
        }, sent);
        // Alternating the two loopers three times lets the bind, the dispatch and the completion
        // all run before getResult.
        for (int i = 0; i < 3; i++) {
            shadowOf(connector.getHandler().getLooper()).idle();
            idle();
        }
        System.out.println("submitted task: " + sent.getTask().getResult());

        // app.integrity: apply a pack that copies a literal and a slice of a file.
        File sourceFile = File.createTempFile("pack-source", ".bin");
        Files.write(sourceFile.toPath(), "Hello, world".getBytes("US-ASCII"));
        ByteArrayOutputStream packBytes = new ByteArrayOutputStream();
        DataOutputStream pack = new DataOutputStream(packBytes);
        pack.writeInt(-771763713);
        pack.write(4);
        pack.write(5);
        pack.writeBytes("Bye, ");
        // Opcode 249 takes a 2-byte offset of 7 and a 1-byte length of 5, which copies "world" out
        // of "Hello, world".
        pack.write(249);
        pack.writeShort(7);
        pack.write(5);
        pack.write(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Five literal bytes and five copied bytes give 10, "Bye, world", within the budget of
        // 100.
        long written = PackStreamCopier.copyPack(new PackSource(sourceFile), new ByteArrayInputStream(packBytes.toByteArray()), out, 100);
        System.out.println("pack wrote " + written + " bytes: " + out.toString("US-ASCII"));

        // games.auth: the installed services package that the sign-in checks, by the name the code gives.
        PackageInfo services = new PackageInfo();
        services.packageName = "0D1F004F090E08021E0B5E0C0F0A13080C1640170012";
        // 230000000 is above 220812000, the version that AuthManagerTest shows is enough without
        // the companion package, so sign-in proceeds to a resolution.
        services.versionCode = 230000000;
        shadowOf(app.getPackageManager()).installPackage(services);

        // The constructor starts an automatic sign-in, and no activity exists yet to show a
        // resolution on, so after idle it ends unauthenticated.
        GamesAuth games = new GamesAuth(app);
        idle();
        AuthenticationResult automatic = (AuthenticationResult) games.getAuthController().getAuthenticationResult().getResult();
        System.out.println("automatic sign-in, no activity to ask on: authenticated=" + automatic.isAuthenticated());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An activity now exists, so the explicit sign-in puts a resolution fragment on it and
        // stays incomplete until it gets an answer.
        Task signIn = games.getAuthController().signInExplicitly();
        idle();
        System.out.println("explicit sign-in waits for consent: complete=" + signIn.isComplete());
        Intent answer = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com");
        // Delivers RESULT_OK with the account name to each fragment's onActivityResult, which
        // completes ResolutionLauncher's task.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            fragment.onActivityResult(1, Activity.RESULT_OK, answer);
        }
        idle();
        System.out.println("after consent: authenticated=" + ((AuthenticationResult) signIn.getResult()).isAuthenticated());

        // Increments add up per event, so wins reaches 3 and level-ups 1 in the loaded buffer.
        games.getEventsClient().increment("wins", 2);
        games.getEventsClient().increment("level-ups", 1);
        games.getEventsClient().increment("wins", 1);
        EventBuffer events = games.getEventsClient().load(false).getResult().get();
        for (int i = 0; i < events.getCount(); i++) {
            System.out.println("event " + events.get(i).getEventId() + " = " + events.get(i).getValue());
        }
    }
}
