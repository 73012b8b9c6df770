// Stand-in for the consent SDK's ConsentInformation under its obfuscated name, shared by t3.o0_2
// and consent.ConsentManager: ads may be requested (a()), privacy options are not required (b()
// is 2, never 3).
package t3;

public final class p0_2 {

    public final d b;

    /** The form loader; it holds no form. */
    public final l_2 c = new l_2();

    /** Lock for f. */
    public final Object d = new Object();

    /** Lock for g. */
    public final Object e = new Object();

    /** An info update has been requested. */
    public boolean f;

    /** A retried info update is running. */
    public boolean g;

    /** The request parameters. */
    public c_2 h;

    p0_2(d b) {
        this.b = b;
    }

    /** Whether ads may be requested. */
    public boolean a() {
        return true;
    }

    /** a() under the name consent.ConsentManager's callers use. */
    public boolean canRequestAds() {
        return a();
    }

    /** The privacy options requirement: 2, not required (3 is required). */
    public int b() {
        return 2;
    }

    public void c(boolean retrying) {
        synchronized (e) {
            g = retrying;
        }
    }

    public boolean d() {
        synchronized (d) {
            return f;
        }
    }

    public boolean e() {
        synchronized (e) {
            return g;
        }
    }
}
