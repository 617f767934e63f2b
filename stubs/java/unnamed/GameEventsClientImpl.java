// Stand-in for the Play Games SDK's events client implementation: holds the API client that events go through.
package unnamed;

public final class GameEventsClientImpl implements GameEventsClient {
    public final GamesApiClient apiClient;

    public GameEventsClientImpl(GamesApiClient apiClient) {
        this.apiClient = apiClient;
    }
}
