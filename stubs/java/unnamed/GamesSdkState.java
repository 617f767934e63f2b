// Stand-in for the Play Games SDK's global state (PlayGamesSdk.initialize): remembers the application the SDK
// was started for and whether it has been started.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public final class GamesSdkState {
    private static final String TAG = "PlayGames";

    public static volatile boolean initialized;

    private static Application application;

    private GamesSdkState() {
    }

    public static void initialize(Activity activity) {
        application = activity.getApplication();
        initialized = true;
        Log.i(TAG, "SDK initialized for " + application.getPackageName());
    }

    public static Application getApplication() {
        return application;
    }
}
