// Stand-in for the consent SDK's value provider under its obfuscated name: a() gives the value.
package t3;

public final class j0_2 {

    private final Object value;

    private j0_2(Object value) {
        this.value = value;
    }

    public static j0_2 b(Object value) {
        return new j0_2(value);
    }

    public Object a() {
        return value;
    }
}
