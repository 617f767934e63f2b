/*
 * Checks through Robolectric that vmgGameStats sends events, scores and leaderboard requests to
 * the GamesApiClient fake, whose static SENT_EVENTS, PENDING_EVENTS and SUBMITTED_SCORES lists the
 * assertions read. Each test begins with TestApp.reset or TestApp.start and then calls the static
 * vmgGameStats methods. TestApp.settle lets the sign-in that AppActivity begins finish.
 * Leaderboard calls are checked through the activity started for result with request code 9004,
 * after idle runs the main looper.
 */
package org.lorreVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.games.playergameevent.PlayerGameEvent;

import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import unnamed.GamesApiClient;
import unnamed.SignInManager;

@RunWith(RobolectricTestRunner.class)
public class vmgGameStatsTest {
    @Test
    public void initWaitsForTheSignInThenEventsAreSent() {
        TestApp.reset();
        Robolectric.buildActivity(AppActivity.class).create(); // the sign-in finishes on the main looper, later

        // This call comes before the sign-in has settled; the size of 1 below shows it never
        // reaches SENT_EVENTS, while the call after settle does.
        vmgGameStats.recordProgress(1);
        TestApp.settle();
        vmgGameStats.recordProgress(2);

        assertEquals(1, GamesApiClient.SENT_EVENTS.size());
        assertEquals(2L, sent(0, "progressUpdate").getLong("currentProgress"));
    }

    @Test
    public void aSecondInitIsIgnored() {
        // start gives the activity that made the first init, and the later init with other must
        // not replace it.
        AppActivity activity = TestApp.start();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();

        vmgGameStats.init(other);
        vmgGameStats.showLeaderboard();
        idle();

        // The leaderboard request goes to the first activity and other gets nothing, so the second
        // init changed nothing.
        assertEquals(9004, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(other).getNextStartedActivityForResult());
    }

    @Test
    public void recordLevelCompletedSendsTheEventWithItsProperties() {
        TestApp.start();

        // A null mode is sent as "classic", as the first bundle shows, and int arguments are
        // stored as longs, hence 12L.
        vmgGameStats.recordLevelCompleted(12, true, null, 30, 450, 18);
        vmgGameStats.recordLevelCompleted(13, false, "survival", 0, 0, 0);

        Bundle first = sent(0, "levelCompleted");
        assertEquals(12L, first.getLong("level"));
        assertTrue(first.getBoolean("isWinner"));
        assertEquals("classic", first.getString("mode"));
        assertEquals(30L, first.getLong("zombiesDefeated"));
        assertEquals(450L, first.getLong("sunCollected"));
        assertEquals(18L, first.getLong("plantsPlanted"));
        assertEquals("survival", sent(1, "levelCompleted").getString("mode"));
        assertTrue(GamesApiClient.PENDING_EVENTS.isEmpty());
    }

    @Test
    public void recordEndlessRunEndedSendsTheWave() {
        TestApp.start();

        vmgGameStats.recordEndlessRunEnded(25);

        assertEquals(25L, sent(0, "endlessRunEnded").getLong("wave"));
        assertTrue(GamesApiClient.PENDING_EVENTS.isEmpty());
    }

    @Test
    public void recordProgressSendsTheProgress() {
        TestApp.start();

        vmgGameStats.recordProgress(60);

        assertEquals(60L, sent(0, "progressUpdate").getLong("currentProgress"));
        assertTrue(GamesApiClient.PENDING_EVENTS.isEmpty());
    }

    @Test
    public void submitScoreSubmitsAPositiveScore() {
        TestApp.start();

        vmgGameStats.submitScore(1500);

        // The int 1500 is submitted as the long 1500L.
        assertEquals(List.of(1500L), GamesApiClient.SUBMITTED_SCORES);
    }

    @Test
    public void showLeaderboardStartsTheLeaderboardForResult() {
        AppActivity activity = TestApp.start();

        vmgGameStats.showLeaderboard();
        idle();

        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9004, started.requestCode);
        assertEquals(GamesApiClient.ACTION_VIEW_LEADERBOARDS, started.intent.getAction());
    }

    @Test
    public void beforeInitEveryCallIsSkipped() {
        // reset without building an AppActivity leaves vmgGameStats without an init, so none of
        // the five calls below reach the fake.
        TestApp.reset();

        vmgGameStats.recordLevelCompleted(1, true, "classic", 1, 1, 1);
        vmgGameStats.recordEndlessRunEnded(1);
        vmgGameStats.recordProgress(1);
        vmgGameStats.submitScore(1);
        vmgGameStats.showLeaderboard();
        idle();

        assertTrue(GamesApiClient.SENT_EVENTS.isEmpty());
        assertTrue(GamesApiClient.PENDING_EVENTS.isEmpty());
        assertTrue(GamesApiClient.SUBMITTED_SCORES.isEmpty());
    }

    @Test
    public void aPlayerNotSignedInSendsNothingAndTheLeaderboardSignsInAgain() {
        TestApp.reset();
        // With this switch off, the sign-in that AppActivity starts does not succeed.
        SignInManager.accountSignsIn = false;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        TestApp.settle();

        vmgGameStats.recordLevelCompleted(1, true, "classic", 1, 1, 1);
        vmgGameStats.recordEndlessRunEnded(1);
        vmgGameStats.recordProgress(1);
        vmgGameStats.submitScore(1);
        vmgGameStats.showLeaderboard();
        idle();
        assertTrue(GamesApiClient.SENT_EVENTS.isEmpty());
        assertTrue(GamesApiClient.PENDING_EVENTS.isEmpty());
        assertTrue(GamesApiClient.SUBMITTED_SCORES.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With the switch back on, a later showLeaderboard signs in again and then starts the
        // leaderboard, without a new init.
        SignInManager.accountSignsIn = true;
        vmgGameStats.showLeaderboard();
        idle();
        assertEquals(9004, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aScoreOfZeroOrLessIsNeverSubmitted() {
        TestApp.start();

        // Zero and negatives are both skipped, so only scores above zero are submitted.
        vmgGameStats.submitScore(0);
        vmgGameStats.submitScore(-5);

        assertTrue(GamesApiClient.SUBMITTED_SCORES.isEmpty());
    }

    @Test
    public void aModeOverTheLimitDropsTheEvent() {
        TestApp.start();

        // 1025 characters is one past the limit, and the whole event is dropped rather than the
        // mode cut short.
        vmgGameStats.recordLevelCompleted(1, true, "m".repeat(1025), 1, 1, 1);
        assertTrue(GamesApiClient.SENT_EVENTS.isEmpty());
        assertTrue(GamesApiClient.PENDING_EVENTS.isEmpty());

        vmgGameStats.recordLevelCompleted(1, true, "m".repeat(1024), 1, 1, 1);
        // Exactly 1024 passes; this event is at index 0 because the longer one was never sent.
        assertEquals(1024, sent(0, "levelCompleted").getString("mode").length());
    }

    private static void idle() {
        // Runs every task already queued on the main looper, so posted work happens before the
        // assertions read the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The properties of the index-th sent event, which must have the given name. */
    private static Bundle sent(int index, String name) {
        // get throws if fewer than index + 1 events were sent, which fails the test just as a name
        // mismatch does.
        PlayerGameEvent event = GamesApiClient.SENT_EVENTS.get(index);
        assertEquals(name, event.getName());
        return event.getProperties();
    }
}
