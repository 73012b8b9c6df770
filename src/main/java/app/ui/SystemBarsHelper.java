/*
 * Lets hidden system bars reappear temporarily on a swipe and then hide again, through the API 30
 * WindowInsetsController.
 */
package app.ui;

import android.view.WindowInsetsController;

public abstract class SystemBarsHelper {

    public static void setTransientBarsBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
