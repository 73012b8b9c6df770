// Stand-in for an ads SDK internal made at initialization under its obfuscated name.
package k2;

import android.content.Context;

public final class g2_2 {

    public g2_2(Context context) {
    }
}
