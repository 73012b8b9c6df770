// Stand-in for AndroidX's SavedStateRegistry under its obfuscated name.
package b1;

import java.util.HashMap;

public final class e_2 {

    private final HashMap<String, Object> providers = new HashMap<>();

    /** Keeps a saved-state provider by key. */
    public void e(String key, Object provider) {
        // A key given twice replaces its provider here, where AndroidX throws
        // IllegalArgumentException.
        providers.put(key, provider);
    }
}
