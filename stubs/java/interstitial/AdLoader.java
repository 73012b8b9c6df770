// Stand-in for the ads SDK's InterstitialAd.load, as the app calls it: the same load as
// p2.a_2.a.
package interstitial;

import android.content.Context;

import adrequest.AdRequestConfig;

public final class AdLoader {

    public static void load(Context context, String adUnitId, AdRequestConfig request, p2.b_2 callback) {
        p2.a_2.a(context, adUnitId, request, callback);
    }
}
