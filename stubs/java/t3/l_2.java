// Stand-in for the consent SDK's form loader under its obfuscated name; it holds no form (c, d).
package t3;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class l_2 {

    /** Read only on the consent-form path, which never runs. */
    public j0_2 a;

    /** Read only on the consent-form path, which never runs. */
    public Executor b;

    public final AtomicReference<m_2> c = new AtomicReference<>();

    public final AtomicReference<k_2> d = new AtomicReference<>();
}
