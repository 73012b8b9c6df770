// Stand-in for the consent SDK's ConsentForm under its obfuscated name; no form is ever needed, so
// neither call shows anything.
package t3;

import android.app.Activity;

public final class k_2 {

    public void a(Activity activity, y3.a_2 listener) {
    }

    public void b(l0.a_2 shown, j1.k_2 failed) {
    }
}
