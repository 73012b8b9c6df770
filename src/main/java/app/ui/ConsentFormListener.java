/*
 * Called when the consent flow ends or is skipped. It starts the main menu's ads through initAds
 * only when the consent manager's a() check passes, and then calls that manager's b() on either
 * path.
 */
package app.ui;

import com.solnolio.backflipmadness.MainMenuActivity;

public final class ConsentFormListener implements y3.a_2 {

    public final ConsentUpdateListener dl;

    public ConsentFormListener(ConsentUpdateListener listener) {

        dl = listener;
    }

    @Override
    public void a(c1.a_2 result) {

        MainMenuActivity activity = (MainMenuActivity) dl.target;

        if (activity.consentManager.a.a()) {
            activity.initAds();
        }

        activity.consentManager.a.b();
    }
}
