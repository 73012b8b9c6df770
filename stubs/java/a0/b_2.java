// Stand-in for the consent SDK's form reload task under its obfuscated name; there is nothing to
// reload.
package a0;

public final class b_2 implements Runnable {

    public b_2(int kind, Object loader) {
    }

    @Override
    public void run() {
    }
}
