// Stand-in for the ads SDK's client singleton under its obfuscated name (d): c reads a flag, and
// every flag is off.
package k2;

public final class s_2 {

    public static final s_2 d = new s_2();

    public final Flags c = new Flags();

    /** The flag reader. */
    public static final class Flags {

        public Object a(Object flag) {
            return Boolean.FALSE;
        }
    }
}
