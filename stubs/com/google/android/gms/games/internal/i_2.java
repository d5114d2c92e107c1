/*
 * Keeps all state per instance. Event counts add up per id in first-increment order, and each
 * submission call returns a copy of every pair recorded under its text. Tokens and player ids are
 * name-based UUIDs, so equal inputs always give equal ids. A client built without zzi options has
 * no token and fails every player-id load.
 */
package com.google.android.gms.games.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.zzi;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the games library's client and the games service behind it, which is not rebuilt
 * here. It keeps event counts and submissions in memory and answers from what it was given: a
 * sign-in token is computed from the account that a consent answer names, and a player id from the
 * session's token.
 */
public final class i_2 implements Api.Client {
    /**
     * The action of the consent screen that an unresolved sign-in asks for; its answer names the
     * account.
     */
    public static final String CONSENT_ACTION = i_2.class.getName() + ".CONSENT";
    public static final String EXTRA_SIGN_IN_TYPE = "signInType";

    private final Context context;
    /**
     * The signed-in session's token; null for a client built without session options.
     */
    private final String token;
    private final Map<String, Long> events = new LinkedHashMap<>();
    private final Map<String, List<Pair<Long, String>>> submissions = new HashMap<>();

    public i_2(Context context, Api.ApiOptions options) {
        this.context = context;
        this.token = options instanceof zzi ? ((zzi) options).getToken() : null;
    }

    /**
     * Completes with a token for the named account, or fails with a ResolvableApiException whose
     * resolution opens the consent screen.
     */
    public void signIn(TaskCompletionSource tcs, int signInType, String account) {
        if (account != null) {
            tcs.setResult(derive("token", account));
            return;
        }
        Intent consent = new Intent(CONSENT_ACTION).setPackage(context.getPackageName()).putExtra(EXTRA_SIGN_IN_TYPE, signInType);
        PendingIntent resolution = PendingIntent.getActivity(context, 0, consent, PendingIntent.FLAG_IMMUTABLE);
        tcs.setException(new ResolvableApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "consent required", resolution)));
    }

    public void loadPlayerId(TaskCompletionSource tcs) {
        if (token == null) {
            tcs.setException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
            return;
        }
        tcs.setResult(derive("player", token));
    }

    public void incrementEvent(TaskCompletionSource tcs, String eventId, int n) {
        events.merge(eventId, (long) n, Long::sum);
        tcs.setResult(null);
    }

    /**
     * Null ids load every event; otherwise the events among ids that have a count. Counts live
     * here only, so forceReload changes nothing.
     */
    public void loadEvents(TaskCompletionSource tcs, boolean forceReload, String[] ids) {
        List<Event> loaded = new ArrayList<>();
        if (ids == null) {
            for (Map.Entry<String, Long> entry : events.entrySet()) {
                loaded.add(new Event(entry.getKey(), entry.getValue()));
            }
        } else {
            for (String id : ids) {
                if (events.containsKey(id)) {
                    loaded.add(new Event(id, events.get(id)));
                }
            }
        }
        tcs.setResult(new AnnotatedData<>(new EventBuffer(loaded)));
    }

    /**
     * Records a number and label submitted under text, and completes with every submission
     * recorded for that text.
     */
    public void a(TaskCompletionSource tcs, String text, long number, String label) {
        List<Pair<Long, String>> recorded = submissions.computeIfAbsent(text, key -> new ArrayList<>());
        recorded.add(Pair.create(number, label));
        tcs.setResult(new ArrayList<>(recorded));
    }

    private static String derive(String kind, String from) {
        return UUID.nameUUIDFromBytes((kind + ":" + from).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
