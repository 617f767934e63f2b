// Replacement for Firebase Remote Config's component (RemoteConfigComponent): holds the process's one
// Remote Config client.
package unnamed;

public final class RemoteConfigProvider {
    private final RemoteConfigClient config = new RemoteConfigClient();

    RemoteConfigProvider() {
    }

    public RemoteConfigClient getConfig() {
        return config;
    }
}
