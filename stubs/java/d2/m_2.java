// Stand-in for the ads SDK's LoadAdError under its obfuscated name.
package d2;

public final class m_2 {
}
