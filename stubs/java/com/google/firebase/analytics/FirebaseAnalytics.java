// Stand-in for Firebase Analytics' FirebaseAnalytics: one instance per process; logEvent(String, Bundle) logs
// the event and keeps it, with a copy of its parameters, in a list that tests read through getLoggedEvents().
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    /** One logged event. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private final List<Event> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) sInstance = new FirebaseAnalytics();
        return sInstance;
    }

    /** Logs the event name with its parameters. */
    @SuppressWarnings("deprecation")  // Bundle.get, to print any value type
    public void logEvent(String name, Bundle params) {
        Bundle copy = params != null ? new Bundle(params) : new Bundle();
        StringBuilder sb = new StringBuilder();
        for (String key : copy.keySet()) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(key).append('=').append(copy.get(key));
        }
        Log.i(TAG, "event " + name + " {" + sb + "}");
        synchronized (events) {
            events.add(new Event(name, copy));
        }
    }

    /** The events logged so far, oldest first. */
    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
