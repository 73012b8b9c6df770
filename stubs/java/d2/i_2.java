// Stand-in for the ads SDK's AdSize under its obfuscated name; h is the banner size.
package d2;

public final class i_2 {

    public static final i_2 h = new i_2();
}
