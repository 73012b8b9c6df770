// Stand-in for the consent SDK's stored consent form under its obfuscated name.
package t3;

public final class m_2 {
}
