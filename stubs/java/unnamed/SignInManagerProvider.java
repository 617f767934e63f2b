// Stand-in for the Play Games SDK's sign-in manager lookup: hands out the one SignInManager of an application,
// creating it (and so starting its sign-in) on first use.
package unnamed;

import android.app.Application;

import java.util.Map;
import java.util.WeakHashMap;

public final class SignInManagerProvider {
    private static final Map<Application, SignInManager> MANAGERS = new WeakHashMap<>();

    private SignInManagerProvider() {
    }

    public static synchronized SignInManager get(Application application) {
        return MANAGERS.computeIfAbsent(application, app -> new SignInManager());
    }
}
