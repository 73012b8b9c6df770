// Stand-in for the ads SDK's MobileAds internals under their obfuscated name (e() is the one per
// process): initialization completes on the calling thread and loads nothing.
package k2;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class i2_2 {

    private static i2_2 instance;

    /** Lock for b, c and d. */
    public final Object a = new Object();

    /** Initialization listeners. */
    public final List<Object> b = new ArrayList<>();

    /** Initialization has started. */
    public boolean c;

    /** Initialization has completed. */
    public boolean d;

    /** Lock for the setup. */
    public final Object e = new Object();

    public SettingManager f;

    public d2.r_2 g;

    public static synchronized i2_2 e() {
        if (instance == null) {
            instance = new i2_2();
        }
        return instance;
    }

    /** Initializes on the calling thread. */
    public void b() {
        synchronized (a) {
            c = false;
            d = true;
        }
    }

    /** Makes the setting manager. */
    public void c(Context context) {
        if (f == null) {
            f = new SettingManager();
        }
    }

    /** Asks for the initialization status; nothing is reported. */
    public void d() {
    }

    /** The ads SDK's setting manager: it keeps nothing. */
    public static final class SettingManager {

        public void k2(Object listener) throws RemoteException {
        }

        public void S(Object factory) throws RemoteException {
        }
    }
}
