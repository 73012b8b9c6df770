// Stand-in for AndroidX's OnBackPressedCallback: takes back presses while enabled.
package f;

public abstract class BackPressCallback {

    public boolean enabled;

    public BackPressCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
