// Stand-in for the consent SDK's ad configuration under its obfuscated name.
package t3;

public final class f_2 {
}
