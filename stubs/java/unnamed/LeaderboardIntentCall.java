// Stand-in for the Play Games SDK's leaderboard UI call (LeaderboardsClient.getAllLeaderboardsIntent): asks
// the API client for the Intent of the leaderboard screen.
package unnamed;

public final class LeaderboardIntentCall {
    /** The byte is the call kind the app passes; the stand-in has one leaderboard screen, so it is not kept. */
    public LeaderboardIntentCall(byte kind) {
    }
}
