// Stand-in for the consent SDK's OnConsentInfoUpdateSuccessListener under its obfuscated name.
package y3;

public interface c_2 {

    void a();
}
