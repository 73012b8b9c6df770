// Stand-in for AndroidX's OnApplyWindowInsetsListener under its obfuscated name.
package d0;

import android.view.View;

public interface p_2 {

    i1_2 a(View view, i1_2 insets);
}
