// Stand-in for the ads SDK's background-init switches under their obfuscated name; both are off, so
// initialization runs on the calling thread.
package com.google.android.gms.internal.ads;

public final class ri {

    public static final ri a = new ri();

    public static final ri b = new ri();

    public Object s() {
        return Boolean.FALSE;
    }
}
