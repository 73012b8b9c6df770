// Stand-in for the consent SDK's FormError under its obfuscated name.
package c1;

public final class a_2 {
}
