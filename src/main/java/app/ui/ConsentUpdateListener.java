/*
 * Handles a consent callback by following a chain of targets. While the target is another
 * listener, the call is passed down to it. When the target is the menu, ads start only if
 * consentManager.a.a() returns true. The error argument is only passed along, never read.
 */
package app.ui;

import com.solnolio.backflipmadness.MainMenuActivity;

/**
 * Consent completion listener. With the menu as its target it starts the ads once they may be
 * requested, as ConsentFormListener does; with another ConsentUpdateListener as its target it
 * hands the call on.
 */
public final class ConsentUpdateListener {

    public final Object target;

    public ConsentUpdateListener(Object target) {

        this.target = target;
    }

    public void a(c1.a_2 error) {

        if (target instanceof ConsentUpdateListener) {
            ((ConsentUpdateListener) target).a(error);

            return;
        }

        MainMenuActivity activity = (MainMenuActivity) target;

        if (activity.consentManager.a.a()) {
            activity.initAds();
        }
    }
}
