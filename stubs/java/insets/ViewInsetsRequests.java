// Stand-in for AndroidX's ViewCompat.requestApplyInsets, over the platform call.
package insets;

import android.view.View;

public final class ViewInsetsRequests {

    public static void requestApply(View view) {
        view.requestApplyInsets();
    }
}
