// Stand-in for the ads SDK's FullScreenContentCallback: told when a full-screen ad is closed.
package d2;

public interface FullScreenContentCallback {

    void onAdDismissedFullScreenContent();
}
