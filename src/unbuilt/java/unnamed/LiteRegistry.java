/*
 * Lazily creates one process-wide LiteRegistry using double-checked locking. The fast path returns
 * the volatile cached instance. The first caller, under the class lock, tries the reflective
 * factory method getEmptyRegistry on RegistryClassHolder.registryClass and falls back to a plain
 * empty instance.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class LiteRegistry {
    public static final LiteRegistry emptyInstance;
    /**
     * Volatile so a registry published by one thread is seen fully constructed by threads on the
     * unlocked fast path.
     */
    public static volatile LiteRegistry globalInstance;

    static {
        LiteRegistry registry = new LiteRegistry();
        Map map = Collections.EMPTY_MAP;
        emptyInstance = registry;
    }

    public static LiteRegistry getInstance() {
        LiteRegistry instance;
        // Reading the runtime makes sure it is initialized before the registry.
        ProtoRuntime runtime = ProtoRuntime.INSTANCE;
        LiteRegistry candidate = globalInstance;
        if (candidate != null) {
            return candidate;
        }
        synchronized (LiteRegistry.class) {
            // Checked again under the lock because another thread may have set the instance
            // between the unlocked read and acquiring the lock.
            instance = globalInstance;
            if (instance == null) {
                Class registryClass = RegistryClassHolder.registryClass;
                if (registryClass != null) {
                    try {
                        // Any failure here, such as a missing method, an invocation error or a
                        // failed cast, is swallowed, leaving candidate null so the fallback
                        // applies.
                        candidate = (LiteRegistry) registryClass.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke(null, new Object[0]);
                    } catch (Exception ignored) {
                    }
                }
                if (candidate == null) {
                    candidate = emptyInstance;
                }
                // candidate is never null at this point, so the reflective lookup runs at most
                // once per process.
                globalInstance = candidate;
                instance = candidate;
            }
        }
        return instance;
    }
}
