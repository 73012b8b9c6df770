// Stand-in for the ads SDK's background initialization task under its obfuscated name.
package k2;

public final class h2_2 implements Runnable {

    private final i2_2 mobileAds;

    public h2_2(i2_2 mobileAds, int kind) {
        this.mobileAds = mobileAds;
    }

    @Override
    public void run() {
        mobileAds.b();
    }
}
