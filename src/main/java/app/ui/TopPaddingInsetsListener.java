/*
 * Window-insets listener that sets a view's top padding to the display cutout's top inset. It
 * keeps the left, right and bottom padding and passes the insets on unchanged.
 */
package app.ui;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class TopPaddingInsetsListener implements View.OnApplyWindowInsetsListener {

    public final boolean padTop;

    public TopPaddingInsetsListener(boolean padTop) {

        this.padTop = padTop;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // Apply the top inset as top padding only when enabled
        int top = padTop && Build.VERSION.SDK_INT >= 30 ? insets.getInsets(WindowInsets.Type.displayCutout()).top : 0;

        // top is 0 below API 30 or when padTop is false, so any earlier top padding is replaced
        // either way.
        v.setPadding(v.getPaddingLeft(), top, v.getPaddingRight(), v.getPaddingBottom());

        return insets;
    }
}
