// Stand-in for the menu's and settings' consent manager under its obfuscated name (b is the one
// per process); a is the shared consent information.
package t3;

import android.content.Context;

public final class o0_2 {

    public static o0_2 b;

    public final p0_2 a;

    public o0_2(Context context) {
        this((p0_2) d.c(context).n.a());
    }

    public o0_2(p0_2 information) {
        a = information;
    }
}
