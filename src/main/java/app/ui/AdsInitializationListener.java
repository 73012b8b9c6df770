package app.ui;

/**
 * Handed to the ads SDK when it starts; nothing waits for initialization, so it has nothing to do.
 */
public final class AdsInitializationListener {
}
