// Stand-in for the consent SDK's OnConsentFormDismissedListener under its obfuscated name.
package y3;

public interface a_2 {

    void a(c1.a_2 error);
}
