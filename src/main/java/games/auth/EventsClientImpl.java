/*
 * Implements EventsClient by wrapping each operation in a call object and handing it to the shared
 * ApiClient: increment uses IncrementEventCall, load uses BooleanReadCall and loadByIds uses
 * LoadEventsByIdsCall.
 */
package games.auth;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.Task;

public final class EventsClientImpl implements EventsClient {
    private final ApiClient client;

    public EventsClientImpl(ApiClient apiClient) {
        this.client = apiClient;
    }

    @Override // com.google.android.gms.games.EventsClient
    public final void increment(String eventId, int n) {
        // The task from execute is dropped here, so increment gives callers no way to observe its
        // outcome.
        client.execute(new IncrementEventCall(eventId, n));
    }

    @Override // com.google.android.gms.games.EventsClient
    public final Task<AnnotatedData<EventBuffer>> load(boolean forceReload) {
        return client.execute(new BooleanReadCall(forceReload));
    }

    @Override // com.google.android.gms.games.EventsClient
    public final Task<AnnotatedData<EventBuffer>> loadByIds(boolean forceReload, String... ids) {
        return client.execute(new LoadEventsByIdsCall(forceReload, ids));
    }
}
