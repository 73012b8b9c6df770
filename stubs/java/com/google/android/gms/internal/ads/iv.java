// Stand-in for the consent SDK's consent info update request under its obfuscated name: run() ends
// it at once with success, on the thread that runs it.
package com.google.android.gms.internal.ads;

import android.app.Activity;

public final class iv implements Runnable {

    private final Object success;

    public iv(t3.d component, Activity activity, t3.c_2 parameters, Object success, Object failure) {
        this.success = success;
    }

    @Override
    public void run() {
        ((y3.c_2) success).a();
    }
}
