/*
 * Routes the system back press by kind to one of two activities, which are held as Object and cast
 * on every call. The activity must be of the class its kind expects, or the cast throws. For the
 * game, the flag is set under the activity's lock before dialog 2 is opened.
 */
package app.ui;

import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.backflipmadness.MainMenuActivity;

/**
 * Back-press callback, created enabled. Kind 1 pauses a GameActivity; any other kind serves a
 * MainMenuActivity.
 */
public final class BackPressHandler extends f.BackPressCallback {

    public final int kind;

    public final Object activity;

    public BackPressHandler(Object activity, int kind) {
        super(true);

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
        default: {
            MainMenuActivity activity = (MainMenuActivity) this.activity;

            // From the level list back to the menu; from anywhere else the menu closes.
            if (activity.currentState == MainMenuActivity.STATE_VISIBLE) {
                activity.setState(MainMenuActivity.STATE_HIDDEN);
            } else {
                activity.finish();
            }

            break;
        }
        case 1: {
            GameActivity activity = (GameActivity) this.activity;

            // The game stays frozen until the pause dialog resumes it.
            synchronized (activity.lock) {
                activity.game.spawnPending = true;
            }

            activity.showGameDialog(2);

            break;
        }}
    }
}
