/*
 * Reacts to a dismissed interstitial by clearing the activity's interstitialAd and loading another
 * one. The activity comes from the AdLoadCallback this object was built with and is cast by kind
 * on every call, so it must match its kind.
 */
package app.ui;

import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.backflipmadness.MainMenuActivity;

/**
 * The interstitial's full-screen callback. Once the ad is closed the activity drops it and loads
 * the next one: kind 1 serves a GameActivity, any other kind a MainMenuActivity.
 */
public final class InterstitialClosedCallback implements d2.FullScreenContentCallback {

    public final AdLoadCallback callback;

    public final int kind;

    public InterstitialClosedCallback(AdLoadCallback callback, int kind) {

        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        switch (kind) {
        default: {
            MainMenuActivity activity = (MainMenuActivity) callback.activity;

            // Clearing the field first means the activity holds no dismissed ad while the next one
            // loads.
            activity.interstitialAd = null;
            activity.loadInterstitialAd();

            break;
        }
        case 1: {
            GameActivity activity = (GameActivity) callback.activity;

            activity.interstitialAd = null;
            activity.loadAd();

            break;
        }}
    }
}
