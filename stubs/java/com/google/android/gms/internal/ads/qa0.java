// Stand-in for the ads SDK's initialization listener wrapper under its obfuscated name.
package com.google.android.gms.internal.ads;

public final class qa0 {

    public qa0(int kind, Object mobileAds) {
    }
}
