/*
 * Reports gameplay results to Google Play Games as player events and a leaderboard score, and
 * opens the leaderboard screen. init stores the activity, builds the events client and listens for
 * the pending sign-in, whose result sets the shared sAuthenticated flag. Each record method first
 * passes ready() on the caller's thread, then posts work to the UI thread that puts the properties
 * into a TaggedHolder2, wraps them in a PlayerGameEvent stamped with elapsedRealtime, and executes
 * the event call followed by a flush. showLeaderboard signs in again when the flag is false, and
 * submitScore builds its own GamesApiClient. Until init has stored an activity, every public
 * method returns without sending anything.
 */
package org.lorreVex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.games.playergameevent.PlayerGameEvent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import unnamed.GameEventsClient;
import unnamed.GameEventsClientImpl;
import unnamed.GamesApiClient;
import unnamed.GamesCalls;
import unnamed.GamesSdkState;
import unnamed.LeaderboardIntentCall;
import unnamed.SignInCall;
import unnamed.SignInManager;
import unnamed.SignInManagerProvider;
import unnamed.SignInResult;
import unnamed.SubmitScoreCall;
import unnamed.TaggedHolder;
import unnamed.TaggedHolder2;

/**
 * All state is static, so one activity, one client and one sign-in flag serve the whole process.
 */
public class vmgGameStats {
    private static final String TAG = "VMGGAMESTATS";

    private static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
    /**
     * Request code passed to startActivityForResult for the leaderboard screen, so a result that
     * comes back to the activity carries this value.
     */
    private static final int RC_LEADERBOARD_UI = 9004;

    /**
     * Event names and property keys; the names also label the skip messages that ready() logs.
     */
    private static final String EVENT_LEVEL_COMPLETED = "levelCompleted";
    private static final String PROP_LEVEL = "level";
    private static final String PROP_IS_WINNER = "isWinner";
    private static final String PROP_MODE = "mode";
    private static final String PROP_ZOMBIES_DEFEATED = "zombiesDefeated";
    private static final String PROP_SUN_COLLECTED = "sunCollected";
    private static final String PROP_PLANTS_PLANTED = "plantsPlanted";

    private static final String EVENT_ENDLESS_RUN_ENDED = "endlessRunEnded";
    private static final String PROP_WAVE = "wave";

    private static final String EVENT_PROGRESS_UPDATE = "progressUpdate";
    private static final String PROP_CURRENT_PROGRESS = "currentProgress";

    /**
     * Set by the first init with a non-null activity and replaced by later ones; besides giving
     * access to runOnUiThread, a non-null value marks init as done.
     */
    private static Activity sActivity;
    /**
     * Stays null when setup in init throws, which makes ready() skip every record call; the send
     * code casts it to GameEventsClientImpl to reach its apiClient.
     */
    private static GameEventsClient sClient;
    /**
     * Volatile because Task listeners write it and the public methods read it, and those methods
     * may run on other threads.
     */
    private static volatile boolean sAuthenticated = false;

    /**
     * Inițializează clientul Play Games. Idempotent.
     */
    public static void init(final Activity activity) {
        // Sets up the client only once. sActivity is set before client setup, so after a failed
        // setup later init calls still return here and ready() keeps skipping. A later activity
        // (the first was destroyed and recreated) takes the first one's place.
        if (sActivity != null) {
            if (activity != null) sActivity = activity;
            lorreVex.logCallbackName(TAG, "init ignored - already initialised");
            return;
        }

        // A null first call leaves sActivity null, so a later call with a real activity can still
        // run the setup.
        if (activity == null) {
            lorreVex.logAlways(TAG, "init IGNORED - activity is null");
            return;
        }

        sActivity = activity;

        // Any throw in setup, including the IllegalStateException from checkState, is caught here,
        // leaves sClient null and is only logged.
        try {
            GamesSdkState.initialize(activity);
            Preconditions.checkState(GamesSdkState.initialized,
                    "PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.");
            SignInManager signInManager = SignInManagerProvider.get(GamesSdkState.getApplication());
            GamesApiClient apiClient = new GamesApiClient(signInManager, (byte) 6);
            sClient = new GameEventsClientImpl(apiClient);

            // Așteptăm rezultatul autentificării în curs.
            Preconditions.checkState(GamesSdkState.initialized,
                    "PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.");
            SignInManager authManager = SignInManagerProvider.get(GamesSdkState.getApplication());
            SignInManagerProvider.get(GamesSdkState.getApplication());
            // The listener attaches to the sign-in the manager already holds as pending rather
            // than starting a new one; until it fires, sAuthenticated stays false and record calls
            // skip.
            TaskCompletionSource<SignInResult> source = authManager.pendingSignIn.get();
            SignInManager.awaitSignIn(authManager.signInState, source).addOnCompleteListener(vmgGameStats::onAuthenticationResult);
        } catch (Throwable t) {
            sClient = null;
            lorreVex.logAlways(TAG, "PGS init FAILED: " + t);
        }
    }

    /**
     * The flag becomes true only when the task succeeded, returned a non-null result and that
     * result reports authenticated; any other outcome sets it false, even if it was true before.
     */
    private static void onAuthenticationResult(Task<SignInResult> result) {
        sAuthenticated = result.isSuccessful() && result.getResult() != null
                && result.getResult().isAuthenticated;

        lorreVex.logAlways(TAG, "Play Games authenticated=" + sAuthenticated);
    }

    /**
     * Only logs, so a failed intent request opens no screen.
     */
    private static void onLeaderboardIntentFailure(Exception e) {
        lorreVex.logAlways(TAG, "getLeaderboardIntent FAILED: " + e);
    }

    /**
     * Errors from starting the activity are caught and logged, so a leaderboard failure never
     * reaches the caller.
     */
    private static void startLeaderboardActivity(Activity activity, Intent intent) {
        try {
            activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
            lorreVex.logAlways(TAG, "leaderboard UI opened");
        } catch (Throwable t) {
            lorreVex.logAlways(TAG, "leaderboard startActivity FAILED: " + t);
        }
    }

    /**
     * Runs on the UI thread; the int wave is stored as a long property. The Tasks returned by
     * execute are not observed, so only exceptions thrown while the calls are built or issued
     * reach the catch.
     */
    private static void sendEndlessRunEnded(int wave) {
        try {
            TaggedHolder2 event = new TaggedHolder2(EVENT_ENDLESS_RUN_ENDED);
            event.putLongProperty(wave, PROP_WAVE);
            // The event name and property Bundle are read back from the holder's primary and
            // secondary fields.
            PlayerGameEvent gameEvent = new PlayerGameEvent((String) event.primary, SystemClock.elapsedRealtime(), (Bundle) event.secondary);
            Preconditions.checkNotNull(gameEvent, "event must not be null");
            ((GameEventsClientImpl) sClient).apiClient.execute(new TaggedHolder(gameEvent, (byte) 14));
            ((GameEventsClientImpl) sClient).apiClient.execute(GamesCalls.FLUSH_EVENTS);
            lorreVex.logAlways(TAG, "endlessRunEnded wave=" + wave);
        } catch (Throwable t) {
            lorreVex.logAlways(TAG, "recordEndlessRunEnded FAILED: " + t);
        }
    }

    /**
     * For example, recordProgress(40) ends here and sends an event named progressUpdate with
     * currentProgress stored as the long 40.
     */
    private static void sendProgressUpdate(int currentProgress) {
        try {
            TaggedHolder2 event = new TaggedHolder2(EVENT_PROGRESS_UPDATE);
            event.putLongProperty(currentProgress, PROP_CURRENT_PROGRESS);
            PlayerGameEvent gameEvent = new PlayerGameEvent((String) event.primary, SystemClock.elapsedRealtime(), (Bundle) event.secondary);
            Preconditions.checkNotNull(gameEvent, "event must not be null");
            ((GameEventsClientImpl) sClient).apiClient.execute(new TaggedHolder(gameEvent, (byte) 14));
            ((GameEventsClientImpl) sClient).apiClient.execute(GamesCalls.FLUSH_EVENTS);
            lorreVex.logAlways(TAG, "progressUpdate currentProgress=" + currentProgress);
        } catch (Throwable t) {
            lorreVex.logAlways(TAG, "recordProgress FAILED: " + t);
        }
    }

    /**
     * Uses a new GamesApiClient instead of sClient, so it needs only the SDK's initialized flag; a
     * null sClient does not stop it.
     */
    private static void openLeaderboardUi(Activity activity) {
        try {
            Preconditions.checkState(GamesSdkState.initialized,
                    "PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.");
            Application app = GamesSdkState.getApplication();
            GamesApiClient lb = new GamesApiClient(SignInManagerProvider.get(app), (byte) 6);
            // On success the returned intent is started for a result; on failure the exception is
            // only logged.
            lb.execute(new LeaderboardIntentCall((byte) 0)).addOnSuccessListener(intent -> startLeaderboardActivity(activity, (Intent) intent)).addOnFailureListener(vmgGameStats::onLeaderboardIntentFailure);
        } catch (Throwable t) {
            lorreVex.logAlways(TAG, "openLeaderboardUi FAILED: " + t);
        }
    }

    /**
     * Checks run in this order: client and activity, then sign-in. For example, after init
     * succeeds but sign-in fails, recordProgress(5) logs "progressUpdate SKIPPED - player not
     * signed in to Play Games" and returns false.
     */
    private static boolean ready(final String name) {
        if (sClient == null || sActivity == null) {
            lorreVex.logAlways(TAG, name + " SKIPPED - Play Games client unavailable");
            return false;
        }

        if (!sAuthenticated) {
            lorreVex.logAlways(TAG, name + " SKIPPED - player not signed in to Play Games");
            return false;
        }

        return true;
    }

    public static void recordEndlessRunEnded(final int wave) {
        if (!ready(EVENT_ENDLESS_RUN_ENDED)) return;

        // Only the send is posted to the UI thread; the ready() check has already run on the
        // caller's thread.
        sActivity.runOnUiThread(() -> sendEndlessRunEnded(wave));
    }

    public static void recordLevelCompleted(final int level, final boolean isWinner, final String mode, final int zombiesDefeated, final int sunCollected, final int plantsPlanted) {
        if (!ready(EVENT_LEVEL_COMPLETED)) return;

        sActivity.runOnUiThread(() -> {
            try {
                TaggedHolder2 event = new TaggedHolder2(EVENT_LEVEL_COMPLETED);
                // This Bundle is the holder's own, so the values put with putBoolean and putString
                // sit alongside those added by putLongProperty.
                Bundle properties = (Bundle) event.secondary;

                event.putLongProperty(level, PROP_LEVEL);
                event.validateKey(PROP_IS_WINNER);
                properties.putBoolean(PROP_IS_WINNER, isWinner);
                // A null mode becomes "classic"; a mode over 1024 characters makes checkArgument
                // throw, and the catch drops the whole event and logs the failure.
                String modeValue = mode != null ? mode : "classic";
                event.validateKey(PROP_MODE);
                Preconditions.checkNotNull(modeValue, "value cannot be null");
                Preconditions.checkArgument(modeValue.length() <= 1024, "Property's string value cannot exceed %s characters.",
                        1024);
                properties.putString(PROP_MODE, modeValue);
                event.putLongProperty(zombiesDefeated, PROP_ZOMBIES_DEFEATED);
                event.putLongProperty(sunCollected, PROP_SUN_COLLECTED);
                event.putLongProperty(plantsPlanted, PROP_PLANTS_PLANTED);

                // Passing the same Bundle makes every property put above part of the event.
                PlayerGameEvent gameEvent = new PlayerGameEvent((String) event.primary, SystemClock.elapsedRealtime(), properties);

                Preconditions.checkNotNull(gameEvent, "event must not be null");
                ((GameEventsClientImpl) sClient).apiClient.execute(new TaggedHolder(gameEvent, (byte) 14));
                ((GameEventsClientImpl) sClient).apiClient.execute(GamesCalls.FLUSH_EVENTS);

                lorreVex.logAlways(TAG, "levelCompleted lvl=" + level + " win=" + isWinner + " mode=" + mode + " zombies=" + zombiesDefeated + " sun=" + sunCollected + " plants=" + plantsPlanted);
            } catch (Throwable t) {
                lorreVex.logAlways(TAG, "recordLevelCompleted FAILED: " + t);
            }
        });
    }

    public static void recordProgress(final int currentProgress) {
        if (!ready(EVENT_PROGRESS_UPDATE)) return;

        sActivity.runOnUiThread(() -> sendProgressUpdate(currentProgress));
    }

    /**
     * Checks only for an activity, not ready(), so the screen can open even when sClient is null.
     */
    public static void showLeaderboard() {
        // A local copy, so the posted code and the sign-in listener keep using this activity even
        // if init later replaces sActivity.
        final Activity activity = sActivity;
        if (activity == null) {
            lorreVex.logAlways(TAG, "showLeaderboard SKIPPED - no activity");
            return;
        }

        activity.runOnUiThread(() -> {
            try {
                // Dacă nu mai avem sesiunea de sign-in, reautentificăm înainte
                // să deschidem UI-ul leaderboard-ului.
                if (!sAuthenticated) {
                    Preconditions.checkState(GamesSdkState.initialized,
                            "PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.");
                    SignInManager signInClient = SignInManagerProvider.get(GamesSdkState.getApplication());
                    SignInManagerProvider.get(GamesSdkState.getApplication());
                    // Sets the flag by the same rule as onAuthenticationResult and opens the
                    // screen only on success; a failed sign-in ends with the log message alone.
                    SignInManager.runSignIn(new SignInCall(signInClient, (byte) 3)).addOnCompleteListener(result -> {
                        sAuthenticated = result.isSuccessful() && result.getResult() != null
                                && result.getResult().isAuthenticated;

                        lorreVex.logAlways(TAG, "leaderboard sign-in authenticated=" + sAuthenticated);

                        if (sAuthenticated) {
                            openLeaderboardUi(activity);
                        }
                    });
                } else {
                    openLeaderboardUi(activity);
                }
            } catch (Throwable t) {
                lorreVex.logAlways(TAG, "showLeaderboard FAILED: " + t);
            }
        });
    }

    /**
     * Runs on the caller's thread and checks sActivity but not sClient. A score of zero or less
     * returns without a log, and "submitScore" is logged once the call is issued, not when it
     * completes.
     */
    public static void submitScore(int score) {
        if (sActivity == null) return;

        if (score <= 0) return;

        if (!sAuthenticated) {
            lorreVex.logAlways(TAG, "submitScore SKIPPED - player not signed in");
            return;
        }

        try {
            Preconditions.checkState(GamesSdkState.initialized,
                    "PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.");
            Application app = GamesSdkState.getApplication();
            GamesApiClient lb = new GamesApiClient(SignInManagerProvider.get(app), (byte) 6);
            lb.execute(new SubmitScoreCall(score));
            lorreVex.logAlways(TAG, "submitScore " + score);
        } catch (Throwable t) {
            lorreVex.logAlways(TAG, "submitScore FAILED: " + t);
        }
    }
}
