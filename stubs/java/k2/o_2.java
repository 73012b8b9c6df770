// Stand-in for the consent SDK's form-building step under its obfuscated name.
package k2;

public final class o_2 {

    public o_2(Object a, Object b, Object c, Object d, Object e, Object f, int kind) {
    }
}
