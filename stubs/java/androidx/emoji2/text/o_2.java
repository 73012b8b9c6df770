// Stand-in for the consent SDK's posted dismissal report under an obfuscated name; the only listener
// given one (ConsentDismissListener) does nothing with it, so it reports nothing.
package androidx.emoji2.text;

public final class o_2 implements Runnable {

    public o_2(Object listener, int code) {
    }

    @Override
    public void run() {
    }
}
