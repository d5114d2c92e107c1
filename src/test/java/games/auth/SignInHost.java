/*
 * Robolectric helpers that take the app through sign-in one step at a time: install registers a
 * package in the shadow package manager, idle runs the main looper's due tasks, and answer hands
 * the consent result straight to the activity's fragments. signedIn shows the order the steps
 * need: the package before GamesAuth, a resumed activity before signInExplicitly, and an idle
 * before answer so that the resolution is waiting.
 */
package games.auth;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part in the sign-in tests: installed packages, a resumed activity and the user's answer. */
final class SignInHost {
    // The packages that AuthManager checks, named as the code names them.
    static final String SERVICES = "0D1F004F090E08021E0B5E0C0F0A13080C1640170012";
    static final String COMPANION = "0D1F004F0F0F03171D071443170B0F030C1C09";

    private SignInHost() { }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    static Activity resumedActivity() {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a resolution is waiting for the user on the activity. */
    static boolean resolutionShown(Activity activity) {
        return !activity.getFragmentManager().getFragments().isEmpty();
    }

    /** The user's answer on the consent screen, delivered as the activity result; a null account declines. */
    static void answer(Activity activity, String account) {
        Intent data = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account);
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            // Every fragment gets request code 1. A null account becomes RESULT_CANCELED and is
            // still sent as a null extra.
            fragment.onActivityResult(1, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        }
        // Runs the work that the result posts before the caller asserts.
        idle();
    }

    /** A started, signed-in GamesAuth with the activity it signed in from. */
    static GamesAuth signedIn(String account) {
        install(SERVICES, 230000000);
        GamesAuth auth = new GamesAuth(app());
        idle();
        Activity activity = resumedActivity();
        auth.getAuthController().signInExplicitly();
        idle();
        answer(activity, account);
        return auth;
    }
}
