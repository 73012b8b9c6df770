// Stand-in for the ads SDK's interstitial ad under its obfuscated name: a blank ad whose show opens
// nothing and reports the ad closed at once.
package com.google.android.gms.internal.ads;

import android.app.Activity;

public final class pm extends p2.a_2 {

    /** Shows the ad. */
    public void c(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
