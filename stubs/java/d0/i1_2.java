// Stand-in for AndroidX's WindowInsetsCompat under its obfuscated name: a.f(typeMask).b is the top
// inset of the given types (128: the display cutout).
package d0;

import android.os.Build;
import android.view.WindowInsets;

public final class i1_2 {

    public final Impl a;

    public i1_2(WindowInsets insets) {
        a = new Impl(insets);
    }

    /** The platform insets behind the compat object. */
    public static final class Impl {

        public final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public Insets f(int typeMask) {
            return new Insets(Build.VERSION.SDK_INT >= 30 ? insets.getInsets(typeMask).top : 0);
        }
    }

    /** Insets of some types; only the top (b) is read. */
    public static final class Insets {

        public final int b;

        Insets(int top) {
            b = top;
        }
    }
}
