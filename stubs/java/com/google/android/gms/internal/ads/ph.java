// Stand-in for the ads SDK's flag set under its obfuscated name; rb is the background-init flag.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ph {

    public static final Object rb = new Object();

    /** Loads the flags; there are none to load. */
    public static void a(Context context) {
    }
}
