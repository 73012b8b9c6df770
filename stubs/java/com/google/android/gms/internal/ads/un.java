// Stand-in for the ads SDK's adapter factory under its obfuscated name.
package com.google.android.gms.internal.ads;

public final class un {
}
