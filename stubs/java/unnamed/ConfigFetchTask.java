// Replacement for Firebase Remote Config's setConfigSettingsAsync work: a Callable, run on the client's
// executor, that applies the fetch settings to the client.
package unnamed;

import java.util.concurrent.Callable;

public class ConfigFetchTask implements Callable<Void> {
    private final RemoteConfigClient client;
    private final FetchSettings settings;
    final byte tag;

    public ConfigFetchTask(RemoteConfigClient client, FetchSettings settings, byte tag) {
        this.client = client;
        this.settings = settings;
        this.tag = tag;
    }

    @Override
    public Void call() {
        client.setFetchIntervalSeconds(settings.fetchIntervalSeconds);
        return null;
    }
}
