/*
 * Handles a click on the settings preference that reopens the consent options. It reads the
 * consent info and form holders, then takes one of three paths: show the form with a
 * ConsentDismissListener, post that listener to the main thread with a status code when no form
 * can be shown, or queue a new consent info update on the executor. Every path returns true, so
 * the click always counts as handled.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.preference.Preference;
import android.util.Log;

import com.solnolio.backflipmadness.SettingsActivityFragment;
import com.google.android.gms.internal.ads.iv;

import java.util.concurrent.Executor;

import t3.j0_2;
import t3.o0_2;
import t3.p0_2;
import t3.w_2;

public final class ConsentPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivityFragment.PreferencesFragment fragment;

    public ConsentPreferenceClickListener(SettingsActivityFragment.PreferencesFragment parent, o0_2 loader) {

        fragment = parent;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        Fragment fragment = this.fragment;

        Activity activity = fragment.getActivity();

        ConsentDismissListener dismissListener = new ConsentDismissListener();

        t3.l_2 consent = (t3.l_2) ((j0_2) t3.d.c(activity).l).a();

        consent.getClass();

        w_2.a();

        p0_2 form = (p0_2) ((j0_2) t3.d.c(activity).n).a();

        // With no consent info yet, the dismiss listener is posted with code 1 and no form is
        // shown.
        if (form == null) {
            w_2.a.post(new androidx.emoji2.text.o_2(dismissListener, 1));

            return true;
        }

        if (form.c.c.get() != null || form.b() == 2) {
            // A b() value of 2 posts code 3 and returns before the stored form is looked up.
            if (form.b() == 2) {
                w_2.a.post(new androidx.emoji2.text.o_2(dismissListener, 3));

                return true;
            }

            t3.k_2 consentForm = (t3.k_2) consent.d.get();

            if (consentForm == null) {
                w_2.a.post(new androidx.emoji2.text.o_2(dismissListener, 4));

                return true;
            }

            consentForm.a(activity, dismissListener);

            consent.b.execute(new a0.b_2(25, consent));

            return true;
        }

        w_2.a.post(new androidx.emoji2.text.o_2(dismissListener, 2));

        // Retry the consent info update unless one is already in progress.
        if (form.d()) {
            boolean requestExecutionCompleted = false;

            // g is read while holding e, giving a consistent value while an update may be running
            // on the executor.
            synchronized (form.e) {
                requestExecutionCompleted = form.g;
            }

            if (!requestExecutionCompleted) {

                form.c(true);

                t3.d impl = form.b;

                o0_2 onConsentInfoUpdateSuccessCallback = new o0_2(form);

                j1.k_2 onConsentInfoUpdateFailureCallback = new j1.k_2(28, form);

                t3.c_2 h1 = form.h;

                impl.getClass();

                iv consentRequest = new iv(impl, activity, h1, onConsentInfoUpdateSuccessCallback, onConsentInfoUpdateFailureCallback);

                ((Executor) impl.j).execute(consentRequest);

                return true;
            }
        }

        // Reached when d() is false or g was already set; in that case only a warning with both
        // states is logged.
        Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + form.d() + ", retryRequestIsInProgress=" + form.e());

        return true;
    }
}
