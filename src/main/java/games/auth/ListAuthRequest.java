/*
 * Adapts an AuthRequest and its list into an ApiCall, so the pair can go through executeWithAuth.
 */
package games.auth;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

import java.util.List;

final class ListAuthRequest implements ApiCall {
    private final AuthRequest authRequest;
    private final List list;

    ListAuthRequest(AuthRequest authRequest, List list) {
        this.authRequest = authRequest;
        this.list = list;
    }

    @Override // games.auth.ApiCall
    public final Task call(GoogleApi googleApi) {
        // The same list goes in on every call, so a rerun sees it again.
        return authRequest.run(googleApi, list);
    }
}
