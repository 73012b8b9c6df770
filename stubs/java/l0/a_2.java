// Stand-in for the consent SDK's form-shown callback under its obfuscated name.
package l0;

public final class a_2 {

    public a_2(int kind, Object activity, Object listener) {
    }
}
