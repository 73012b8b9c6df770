// Stand-in for the consent SDK's component (UserMessagingPlatform's internals) under its
// obfuscated name: one per process, holding the one consent information (n) and form loader (l).
// j runs a consent info update at once on the calling thread, which is the main thread.
package t3;

import android.content.Context;

import java.util.concurrent.Executor;

public final class d {

    private static d instance;

    /** Read only on the consent-form path, which never runs: no form is needed. */
    public Object i, k, m, o;

    public final Object j = (Executor) Runnable::run;

    public final j0_2 l;

    public final j0_2 n;

    private d() {
        p0_2 information = new p0_2(this);
        n = j0_2.b(information);
        l = j0_2.b(information.c);
    }

    public static synchronized d c(Context context) {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }
}
