/*
 * Receives the result of an interstitial load for the game screen (kind 0) or the main menu (any
 * other kind), casting the stored activity to match. A failure clears the activity's ad and posts
 * a DelayedTask on a new main-looper handler. A success stores the ad and attaches an
 * InterstitialClosedCallback.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.backflipmadness.MainMenuActivity;
import com.google.android.gms.internal.ads.pm;

public final class AdLoadCallback extends p2.b_2 {

    /**
     * 0 selects GameActivity and every other value selects MainMenuActivity; if the stored
     * activity is of the other type, the cast throws.
     */
    public final int kind;

    public final BaseActivity activity;

    public AdLoadCallback(BaseActivity activity, int kind) {
        super();

        this.kind = kind;
        this.activity = activity;
    }

    // Load failed: retry after 15 seconds.
    @Override
    public void b(d2.m_2 adError) {
        switch (kind) {
        default: {
            MainMenuActivity activity = (MainMenuActivity) this.activity;

            activity.interstitialAd = null;

            activity.handler = new Handler(Looper.getMainLooper());
            // DelayedTask kind 1 calls the menu's loadInterstitialAd once the 15000 ms delay ends;
            // kind 0 below calls the game screen's loadAd.
            activity.handler.postDelayed(new DelayedTask(this, 1), 15000);

            break;
        }
        case 0: {
            GameActivity activity = (GameActivity) this.activity;

            activity.interstitialAd = null;

            activity.handler = new Handler(Looper.getMainLooper());
            activity.handler.postDelayed(new DelayedTask(this, 0), 15000);

            break;
        }}
    }

    // Load succeeded: cancel any pending retry and keep the ad.
    @Override
    public void d(Object defaultInstance) {
        switch (kind) {
        default: {
            p2.a_2 interstitialAd = (p2.a_2) defaultInstance;

            MainMenuActivity activity = (MainMenuActivity) this.activity;

            // A null token removes every queued callback, so a retry posted by an earlier failure
            // cannot start a second load after this success.
            if (activity.handler != null) {
                activity.handler.removeCallbacksAndMessages(null);
                activity.handler = null;
            }

            activity.interstitialAd = (pm) interstitialAd;

            interstitialAd.b(new InterstitialClosedCallback(
                this, 2
            ));

            break;
        }
        case 0: {
            p2.a_2 interstitialAd = (p2.a_2) defaultInstance;

            GameActivity activity = (GameActivity) this.activity;

            if (activity.handler != null) {
                activity.handler.removeCallbacksAndMessages(null);
                activity.handler = null;
            }

            activity.interstitialAd = (pm) interstitialAd;

            interstitialAd.b(new InterstitialClosedCallback(
                this, 1
            ));

            break;
        }}
    }
}
