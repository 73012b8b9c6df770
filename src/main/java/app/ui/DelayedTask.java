/*
 * Runnable that AdLoadCallback posts after a failed ad load to try again. Kind 0 reloads the game
 * screen's ad, and every other kind reloads the main menu's interstitial. It reaches the activity
 * through the callback, which must be an AdLoadCallback for the cast to succeed.
 */
package app.ui;

import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.backflipmadness.MainMenuActivity;

public final class DelayedTask implements Runnable {

    public final int kind;

    public final p2.b_2 callback;

    public DelayedTask(p2.b_2 callback, int kind) {

        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (kind) {
        default: {
            MainMenuActivity activity = (MainMenuActivity) ((AdLoadCallback) callback).activity;

            activity.loadInterstitialAd();

            break;
        }
        case 0: {
            GameActivity activity = (GameActivity) ((AdLoadCallback) callback).activity;

            activity.loadAd();

            break;
        }}
    }
}
