package app.ui;

import android.view.View;

import d0.i1_2;

public final class TopPaddingInsetsListener implements d0.p_2 {

    public final boolean padTop;

    public TopPaddingInsetsListener(boolean padTop) {

        this.padTop = padTop;
    }

    @Override
    public i1_2 a(View v, i1_2 insets) {
        // Apply the top inset as top padding only when enabled
        int top = padTop ? insets.a.f(128).b : 0;

        // When padTop is off, top padding becomes 0. Insets are returned unconsumed so children
        // still get them.
        v.setPadding(v.getPaddingLeft(), top, v.getPaddingRight(), v.getPaddingBottom());

        return insets;
    }
}
