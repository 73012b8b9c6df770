// Stand-in for the game screen's consent manager (instance is the one per process); its
// consentInformation is the consent information that t3.o0_2 holds.
package consent;

import android.content.Context;

import t3.p0_2;

public final class ConsentManager {

    public static ConsentManager instance;

    public final p0_2 consentInformation;

    public ConsentManager(Context context) {
        consentInformation = (p0_2) t3.d.c(context).n.a();
    }
}
