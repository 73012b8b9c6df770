package h0;

import com.solnolio.backflipmadness.MainMenuActivity;

/**
 * Consent completion listener. With the menu as its target it starts the ads once they may be
 * requested, as ConsentFormListener does; with another d as its target it hands the call on.
 */
public final class d {

    public final Object h;

    public d(Object target) {

        h = target;
    }

    public void a(c1.a_2 error) {

        if (h instanceof d) {
            ((d) h).a(error);

            return;
        }

        MainMenuActivity activity = (MainMenuActivity) h;

        if (activity.adManager.a.a()) {
            activity.initAds();
        }
    }
}
