/*
 * Declares only the three event calls.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the games library's events API.
 */
public interface EventsClient {
    void increment(String eventId, int n);

    Task<AnnotatedData<EventBuffer>> load(boolean forceReload);

    Task<AnnotatedData<EventBuffer>> loadByIds(boolean forceReload, String... ids);
}
