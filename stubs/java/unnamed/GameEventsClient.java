// Stand-in for Play Games' EventsClient: the events client type the app keeps (it reaches the API client
// through GameEventsClientImpl).
package unnamed;

public interface GameEventsClient {
}
