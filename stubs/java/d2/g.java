// Stand-in for the ads SDK's AdRequest.Builder under its obfuscated name.
package d2;

public class g {

    public g(int kind) {
    }
}
