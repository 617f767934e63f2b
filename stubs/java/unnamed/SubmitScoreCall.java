// Stand-in for the Play Games SDK's score submission call (LeaderboardsClient.submitScore): one score to submit.
package unnamed;

public final class SubmitScoreCall {
    public final long score;

    public SubmitScoreCall(long score) {
        this.score = score;
    }
}
