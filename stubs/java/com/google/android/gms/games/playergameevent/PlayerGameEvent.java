// Stand-in for Play Games' PlayerGameEvent: one game event of the player (its name, when it happened and its
// properties), as the app builds it and hands it to the games API client.
package com.google.android.gms.games.playergameevent;

import android.os.Bundle;

public final class PlayerGameEvent {
    private final String name;
    private final long timestamp;
    private final Bundle properties;

    public PlayerGameEvent(String name, long timestamp, Bundle properties) {
        this.name = name;
        this.timestamp = timestamp;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    /** When the event happened, as the app gives it (SystemClock.elapsedRealtime()). */
    public long getTimestamp() {
        return timestamp;
    }

    public Bundle getProperties() {
        return properties;
    }
}
