// Stand-in for AndroidX's OnBackPressedDispatcher, the object f.h_2.r() returns.
package f;

import java.util.ArrayList;

public final class BackPressDispatcher {

    private final ArrayList<BackPressCallback> callbacks = new ArrayList<>();

    /** Adds a callback; the owner is the activity that holds this dispatcher. */
    public void a(Object owner, BackPressCallback callback) {
        // The owner is ignored here. AndroidX ties the callback to the owner's lifecycle; this
        // stub keeps it active always.
        callbacks.add(callback);
    }

    /** Hands a back press to the last enabled callback added; false when there is none. */
    boolean dispatch() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            BackPressCallback callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}
