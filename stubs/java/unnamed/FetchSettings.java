// Replacement for Firebase Remote Config's FirebaseRemoteConfigSettings: how long fetched values are
// reused before the config source is read again.
package unnamed;

public class FetchSettings {
    public long fetchIntervalSeconds;

    public FetchSettings() {
    }

    public FetchSettings(FetchSettings other) {
        fetchIntervalSeconds = other.fetchIntervalSeconds;
    }
}
