/*
 * Packages three values for one remote call: accept casts the client to i_2 and the second
 * argument to a TaskCompletionSource, then passes the source with text, number and label, in that
 * order, to a(...).
 */
package games.auth;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

final class ParamRemoteCall implements RemoteCall {
    private final String text;
    private final long number;
    private final String label;

    ParamRemoteCall(String text, long number, String label) {
        this.text = text;
        this.number = number;
        this.label = label;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object client, Object taskCompletionSource) {
        ((com.google.android.gms.games.internal.i_2) client).a((TaskCompletionSource) taskCompletionSource, text, number, label);
    }
}
