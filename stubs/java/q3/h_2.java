// Stand-in for the consent SDK's form-building step under its obfuscated name.
package q3;

public final class h_2 {

    public h_2(Object source, Object next) {
    }
}
