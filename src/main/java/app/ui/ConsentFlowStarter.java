/*
 * Runs when the consent information is ready on the main menu. If the consent info object's a()
 * returns true, it calls ConsentFormListener directly. Otherwise it builds the consent form
 * through the library's internal providers and shows it, with that listener receiving the outcome.
 * Both paths end in ConsentFormListener.
 */
package app.ui;

import com.solnolio.backflipmadness.MainMenuActivity;

import t3.j0_2;
import t3.n0_2;
import t3.o0_2;
import t3.p0_2;
import t3.w_2;

public final class ConsentFlowStarter implements y3.c_2 {

    /**
     * Wrapped in a new ConsentFormListener on each call to a.
     */
    public final ConsentUpdateListener dl;

    public final MainMenuActivity activity;

    public ConsentFlowStarter(o0_2 loader, MainMenuActivity activity, ConsentUpdateListener listener) {

        this.activity = activity;
        dl = listener;
    }

    @Override
    public void a() {

        ConsentFormListener listener = new ConsentFormListener(dl);

        final MainMenuActivity activity = this.activity;

        p0_2 consentInfo = (p0_2) ((j0_2) t3.d.c(activity).n).a();

        if (consentInfo.a()) {
            listener.a(null);

            return;
        }

        t3.l_2 form = (t3.l_2) ((j0_2) t3.d.c(activity).l).a();

        w_2.a();

        l0.a_2 iAccessor = new l0.a_2(12, activity, listener);

        j1.k_2 iResultConsumer = new j1.k_2(25, listener);

        form.getClass();

        w_2.a();

        t3.m_2 consentForm = (t3.m_2) form.c.get();

        // With no form available, the result consumer receives an error built with code 3 and
        // nothing is shown.
        if (consentForm == null) {
            iResultConsumer.o(new n0_2("No available form can be built.", 3).a());

            return;
        }

        j1.k_2 component = (j1.k_2) form.a.a();

        component.getClass();

        t3.d impl = (t3.d) component.i;

        j1.k_2 context = (j1.k_2) impl.i;

        j0_2 lf = j0_2.b(new j1.k_2(26, context));

        j1.k_2 lD = new j1.k_2(27, consentForm);

        a0.f_2 pr = new a0.f_2(24);

        j1.k_2 context_1 = (j1.k_2) impl.i;

        j0_2 mf = (j0_2) impl.m;

        t3.f_2 fAdConfig = (t3.f_2) impl.o;

        j0_2 lMainExecutor = (j0_2) impl.j;

        q3.h_2 lmma = new q3.h_2(lf,
            new k2.o_2(context_1, lf, mf, fAdConfig, pr, lMainExecutor, 5)
        );

        j0_2 futureD = j0_2.b(
            new k2.o_2(context_1, (j0_2) impl.k, lf, lMainExecutor, lD, lmma, 4)
        );

        // pr accepts only one future; assigning it a second time would throw
        // IllegalStateException.
        if (pr.i != null)
            throw new IllegalStateException();

        pr.i = futureD;

        ((t3.k_2) pr.a()).b(iAccessor, iResultConsumer);
    }
}
