// Stand-in for the Play Games SDK's API client (the connection to the Play Games service): runs the app's calls
// for its signed-in player. Events are kept as pending until a flush sends them; submitted scores are kept as
// sent; the leaderboard call answers with the Intent of a leaderboard screen. A call for a player who is not
// signed in fails. What is sent is logged and kept in the static lists below.
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.playergameevent.PlayerGameEvent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GamesApiClient {
    private static final String TAG = "PlayGames";

    /** The action of the Intent that shows the leaderboards. */
    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    private static final byte RECORD_EVENT = 14;

    /** Events recorded and not flushed yet. */
    public static final List<PlayerGameEvent> PENDING_EVENTS = new CopyOnWriteArrayList<>();
    /** Events sent by a flush, oldest first. */
    public static final List<PlayerGameEvent> SENT_EVENTS = new CopyOnWriteArrayList<>();
    /** Scores submitted, oldest first. */
    public static final List<Long> SUBMITTED_SCORES = new CopyOnWriteArrayList<>();

    private final SignInManager signInManager;

    /** The byte is the client kind the app passes; the stand-in has one kind only, so it is not kept. */
    public GamesApiClient(SignInManager signInManager, byte kind) {
        this.signInManager = signInManager;
    }

    public Task<?> execute(Object call) {
        SignInResult state = signInManager.signInState.get();
        if (state == null || !state.isAuthenticated) {
            Log.w(TAG, "call failed, player not signed in: " + call);
            return Tasks.forException(new IllegalStateException("Player is not signed in to Play Games"));
        }

        if (call instanceof TaggedHolder holder && holder.type == RECORD_EVENT
                && holder.value instanceof PlayerGameEvent event) {
            recordEvent(event);
            return Tasks.forResult(null);
        }
        if (call == GamesCalls.FLUSH_EVENTS) {
            flushEvents();
            return Tasks.forResult(null);
        }
        if (call instanceof SubmitScoreCall submit) {
            SUBMITTED_SCORES.add(submit.score);
            Log.i(TAG, "score submitted: " + submit.score);
            return Tasks.forResult(null);
        }
        if (call instanceof LeaderboardIntentCall) {
            Intent intent = new Intent(ACTION_VIEW_LEADERBOARDS);
            Log.i(TAG, "leaderboard intent: " + intent);
            return Tasks.forResult(intent);
        }
        return Tasks.forException(new UnsupportedOperationException("Call not supported: " + call));
    }

    private static synchronized void recordEvent(PlayerGameEvent event) {
        PENDING_EVENTS.add(event);
        Log.i(TAG, "event recorded: " + event.getName() + " at " + event.getTimestamp() + " " + event.getProperties());
    }

    /** Moves the pending events to the sent ones; synchronized with recordEvent so that none is lost. */
    private static synchronized void flushEvents() {
        for (PlayerGameEvent event : PENDING_EVENTS) {
            SENT_EVENTS.add(event);
            Log.i(TAG, "event sent: " + event.getName() + " " + event.getProperties());
        }
        PENDING_EVENTS.clear();
    }
}
