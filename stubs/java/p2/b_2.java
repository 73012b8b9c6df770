// Stand-in for the ads SDK's InterstitialAdLoadCallback under its obfuscated name.
package p2;

public abstract class b_2 {

    /** The load failed. */
    public abstract void b(d2.m_2 error);

    /** The load gave an ad (a p2.a_2). */
    public abstract void d(Object ad);
}
