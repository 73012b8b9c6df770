// Stand-in for AndroidX's ViewCompat.setOnApplyWindowInsetsListener, over the platform listener.
package insets;

import android.view.View;

import d0.i1_2;
import d0.p_2;

public final class ViewInsetsListeners {

    public static void setListener(View view, p_2 listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.a(v, new i1_2(insets)).a.insets);
    }
}
