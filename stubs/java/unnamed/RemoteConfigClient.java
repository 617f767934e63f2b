// Replacement for Firebase Remote Config's FirebaseRemoteConfig. The console's values come from a JSON
// object file (key -> string, number or boolean) named by the system property "remote.config".
// fetchAndActivate reads and parses it on the client's background thread and activates what it read;
// with no property, an unreadable file or bad JSON its task fails and the defaults hold.
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RemoteConfigClient {
    private static final String TAG = "RemoteConfig";
    private static final String SOURCE_PROPERTY = "remote.config";

    /** One background thread: settings and fetches run in the order they were handed in. */
    public final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config");
        thread.setDaemon(true);
        return thread;
    });

    private volatile Map<String, String> defaults = Map.of();
    private volatile Map<String, String> active = Map.of();
    // Used on the executor thread only.
    private long fetchIntervalSeconds;
    private long lastFetchMillis;

    RemoteConfigClient() {
    }

    public void setDefaults(Map<String, Object> values) {
        Map<String, String> copy = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) copy.put(e.getKey(), String.valueOf(e.getValue()));
        defaults = copy;
    }

    void setFetchIntervalSeconds(long seconds) {
        fetchIntervalSeconds = seconds;
        Log.d(TAG, "fetch interval " + seconds + " s");
    }

    /** Completes with true when fetched values were activated, false when the last fetch is still fresh. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                source.setResult(fetchAndActivateNow());
            } catch (Exception e) {
                Log.w(TAG, "fetch failed, active values unchanged (defaults until a fetch succeeds): " + e);
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private boolean fetchAndActivateNow() throws Exception {
        long now = System.currentTimeMillis();
        if (lastFetchMillis > 0 && now - lastFetchMillis < fetchIntervalSeconds * 1000L) {
            Log.i(TAG, "fetch skipped, activated values are younger than " + fetchIntervalSeconds + " s");
            return false;
        }
        String path = System.getProperty(SOURCE_PROPERTY);
        if (path == null || path.isEmpty()) throw new IllegalStateException("system property " + SOURCE_PROPERTY + " not set");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        Map<String, String> fetched = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fetched.put(key, json.getString(key));
        }
        active = fetched;
        lastFetchMillis = now;
        Log.i(TAG, "fetched and activated " + fetched.size() + " values from " + path + ": " + fetched);
        return true;
    }

    /** The activated value, else the default, else "". */
    public String getString(String key) {
        String value = active.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }
}
