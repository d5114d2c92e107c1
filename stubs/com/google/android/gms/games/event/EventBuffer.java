/*
 * Wraps a list and needs no release().
 */
package com.google.android.gms.games.event;

import java.util.List;

/**
 * Stand-in for the games library's buffer of loaded events.
 */
public final class EventBuffer {
    private final List<Event> events;

    public EventBuffer(List<Event> events) {
        this.events = events;
    }

    public int getCount() {
        return events.size();
    }

    public Event get(int position) {
        return events.get(position);
    }
}
