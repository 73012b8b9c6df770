// Stand-in for the consent SDK's settable form future under its obfuscated name: a() gives i.
package a0;

public final class f_2 {

    public Object i;

    public f_2(int kind) {
    }

    public Object a() {
        return i;
    }
}
