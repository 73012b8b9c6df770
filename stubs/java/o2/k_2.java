// Stand-in for the ads SDK's logger under its obfuscated name, over android.util.Log.
package o2;

import android.util.Log;

public final class k_2 {

    private static final String TAG = "Ads";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void j(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
