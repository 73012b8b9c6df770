/*
 * Main-menu startup work selected by kind. Kind 0 runs the mobile ads initialization, then queues
 * kinds 1 and 2 on the UI thread. Kind 1 creates the banner view, places it in adViewContainer and
 * requests an ad. Every other kind loads the interstitial.
 */
package app.ui;

import android.os.RemoteException;

import com.solnolio.backflipmadness.MainMenuActivity;
import com.google.android.gms.internal.ads.ph;
import com.google.android.gms.internal.ads.qa0;
import com.google.android.gms.internal.ads.ri;
import com.google.android.gms.internal.ads.un;

import adrequest.AdRequestBuilder;
import adrequest.AdRequestConfig;

import k2.g2_2;
import k2.h2_2;
import k2.i2_2;
import k2.s_2;

public final class StartupTask implements Runnable {

    public final int kind;

    public final MainMenuActivity activity;

    public StartupTask(MainMenuActivity activity, int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                MainMenuActivity activity = this.activity;

                AdsInitializationListener initListener = new AdsInitializationListener();

                i2_2 mobileAds = i2_2.e();

                // When initialization is already running or done, skip the setup but still load the ads.
                initialization: {
                    // Setting c before leaving lock a means a concurrent call takes the first
                    // branch and only queues its listener, so the setup below runs once.
                    synchronized (mobileAds.a) {
                        if (mobileAds.c) {
                            mobileAds.b.add(initListener);
                            break initialization;
                        }

                        if (mobileAds.d) {
                            mobileAds.d();
                            break initialization;
                        }

                        mobileAds.c = true;
                        mobileAds.b.add(initListener);
                    }

                    synchronized (mobileAds.e) {
                        // A RemoteException from these calls is logged, and setup continues with
                        // the steps after the try.
                        try {
                            mobileAds.c(activity);
                            mobileAds.f.k2(new qa0(1, mobileAds));
                            mobileAds.f.S(new un());
                            mobileAds.g.getClass();
                            mobileAds.g.getClass();
                        } catch (RemoteException e) {
                            o2.k_2.j("MobileAdsSettingManager initialization failed", e);
                        }

                        ph.a(activity);

                        // Each of the two flags is combined with the ph.rb setting. The first runs
                        // h2_2 kind 0 on executor a, and the second runs kind 1 on executor b. If
                        // neither applies, mobileAds.b() runs on the calling thread.
                        if (((Boolean) ri.a.s()).booleanValue() && ((Boolean) s_2.d.c.a(ph.rb)).booleanValue()) {
                            o2.k_2.d("Initializing on bg thread");

                            o2.c_2.a.execute(new h2_2(mobileAds, 0));
                        }
                        else if (((Boolean) ri.b.s()).booleanValue() && ((Boolean) s_2.d.c.a(ph.rb)).booleanValue()) {
                            o2.c_2.b.execute(new h2_2(mobileAds, 1));
                        }
                        else {
                            o2.k_2.d("Initializing on calling thread");

                            mobileAds.b();
                        }

                        new g2_2(activity);

                        new g2_2(activity);

                        new g2_2(activity);
                    }
                }

                // Kind 1 is queued before kind 2, so the banner request is issued before the
                // interstitial load.
                activity.runOnUiThread(new StartupTask(activity, 1));
                activity.runOnUiThread(new StartupTask(activity, 2));

                break;
            }

            case 1: {
                MainMenuActivity activity = this.activity;

                activity.getClass();

                activity.adView = new d2.j_2(activity);
                // The unit id and size are set before the view is attached and asked to load.
                activity.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                activity.adView.setAdSize(d2.i_2.h);

                // Emptying the container first means a repeated run replaces the previous banner
                // rather than adding a second one.
                activity.adViewContainer.removeAllViews();
                activity.adViewContainer.addView(activity.adView);

                AdRequestBuilder builder = new AdRequestBuilder(0);
                AdRequestConfig adRequest = new AdRequestConfig(builder);

                activity.adView.b(adRequest);

                break;
            }

            default: {
                MainMenuActivity activity = this.activity;

                activity.loadInterstitialAd();

                break;
            }
        }
    }
}
