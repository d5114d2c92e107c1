/*
 * Turns a pending intent into a task. launch adds a fragment without a view to the activity, and
 * that fragment fires the intent sender in onCreate. Its onActivityResult then completes the task
 * with the result code and data. The pending intent travels in the fragment's arguments under the
 * class-name tag, and the fragment removes itself once it is done, on success or on a send
 * failure.
 */
package resolution;

import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Starts a resolution for result from an activity, through a fragment without a view that
 * receives the result, and completes with it.
 */
public final class ResolutionLauncher {
    static final String FRAGMENT_TAG = ResolutionLauncher.class.getName();

    public static Task<ResolutionResult> launch(Activity activity, PendingIntent pendingIntent) {
        ResultFragment fragment = new ResultFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(FRAGMENT_TAG, pendingIntent);
        fragment.setArguments(arguments);
        // commitNow applies the add at once instead of queueing it, so the fragment is in place
        // before the task is handed back.
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        return fragment.completion.getTask();
    }

    public static final class ResultFragment extends Fragment {
        final TaskCompletionSource<ResolutionResult> completion = new TaskCompletionSource<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PendingIntent pendingIntent = getArguments().getParcelable(FRAGMENT_TAG);
            try {
                startIntentSenderForResult(pendingIntent.getIntentSender(), 1, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                finish();
                completion.setException(e);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            finish();
            // trySetResult, unlike setResult, does not throw if the task is already complete, so a
            // second delivered result is ignored.
            completion.trySetResult(new ResolutionResult(resultCode, data));
        }

        private void finish() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
