package app.ui;

/**
 * Used where a callback is required but no follow-up is wanted; the error argument is ignored.
 */
public final class ConsentDismissListener implements y3.a_2 {

    // Nothing to do once the consent form is dismissed.
    @Override
    public void a(c1.a_2 error) {
    }
}
