// Stand-in for the ads SDK's InterstitialAd under its obfuscated name: a load answers at once with a
// blank ad (pm), or, while a test has set failLoads, with a load error.
package p2;

import android.content.Context;

import com.google.android.gms.internal.ads.pm;

public abstract class a_2 {

    /** Set only by tests: while true, every interstitial load fails. */
    public static boolean failLoads;

    protected d2.FullScreenContentCallback fullScreenContentCallback;

    /** Loads an interstitial. */
    public static void a(Context context, String adUnitId, d2.h_2 request, b_2 callback) {
        if (failLoads) {
            callback.b(new d2.m_2());
        } else {
            callback.d(new pm());
        }
    }

    /** Sets the callback that hears when the ad is closed. */
    public void b(d2.FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }
}
