// Replacement for Firebase's component registry (FirebaseApp.getInstance().get(Class)): hands out the
// one component registered for a class. Only Remote Config is registered, as that is all the app asks for.
package unnamed;

import java.util.Map;

public final class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    private final Map<Class<?>, Object> components = Map.of(RemoteConfigProvider.class, new RemoteConfigProvider());

    private ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    /** The component registered for the class. */
    public <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) throw new IllegalArgumentException("no component registered for " + type.getName());
        return type.cast(component);
    }
}
