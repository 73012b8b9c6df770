// Stand-in for the ads SDK's AdRequest under its obfuscated name.
package d2;

public class h_2 {

    public h_2(g builder) {
    }
}
