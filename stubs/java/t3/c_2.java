// Stand-in for the consent SDK's ConsentRequestParameters under its obfuscated name.
package t3;

public final class c_2 {

    public c_2(int kind) {
    }
}
