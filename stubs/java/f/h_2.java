// Stand-in for AndroidX's activity base under its obfuscated name (ComponentActivity level): the
// saved-state registry (k.j), context-available listeners (p) and the back-press dispatcher (r).
package f;

import android.app.Activity;

import java.util.ArrayList;

public class h_2 extends Activity {

    public final b1.SavedStateController k = new b1.SavedStateController();

    private final ArrayList<Object> contextAvailableListeners = new ArrayList<>();

    private final BackPressDispatcher backPressDispatcher = new BackPressDispatcher();

    /** Keeps a context-available listener. */
    public void p(Object listener) {
        // Listeners are kept but never called here, whereas ComponentActivity calls them once a
        // context is available.
        contextAvailableListeners.add(listener);
    }

    /** The dispatcher that back presses go through. */
    public BackPressDispatcher r() {
        return backPressDispatcher;
    }

    /** The last enabled callback added takes the press; without one the activity does. */
    @Override
    public void onBackPressed() {
        if (!backPressDispatcher.dispatch()) {
            super.onBackPressed();
        }
    }
}
