// Stand-in for the consent SDK's main-thread helper under its obfuscated name: a is a main-thread
// Handler; a() is its main-thread check, which asks nothing here.
package t3;

import android.os.Handler;
import android.os.Looper;

public final class w_2 {

    public static final Handler a = new Handler(Looper.getMainLooper());

    public static void a() {
    }
}
