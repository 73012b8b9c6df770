// Stand-in for the consent SDK's error builder under its obfuscated name: a() makes the FormError.
package t3;

public final class n0_2 {

    public n0_2(String message, int code) {
    }

    public c1.a_2 a() {
        return new c1.a_2();
    }
}
