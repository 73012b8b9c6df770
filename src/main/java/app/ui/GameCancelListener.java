/*
 * Reacts to a game dialog being cancelled without a button press. Kinds 0 to 2 switch the game
 * screen to state view 3, kind 3 switches it to view 0, and any other kind recomputes spawnPending
 * under the activity lock.
 */
package app.ui;

import android.content.DialogInterface;

import com.solnolio.backflipmadness.GameActivity;

public final class GameCancelListener implements DialogInterface.OnCancelListener {

    public final int kind;

    public final GameActivity activity;

    public GameCancelListener(GameActivity activity, int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    private void updateRetryFlag(DialogInterface dialog) {
        // spawnPending ends true only when phase is 3 and input is not locked; in every other case
        // it stays cleared.
        synchronized (activity.lock) {
            activity.game.spawnPending = false;

            if (activity.game.phase == 3 && !activity.game.inputLocked) {
                activity.game.spawnPending = true;
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0: GameActivity.updateStateView(activity, 3); break;
            case 1: GameActivity.updateStateView(activity, 3); break;
            case 2: GameActivity.updateStateView(activity, 3); break;
            case 3: GameActivity.updateStateView(activity, 0); break;

            default: updateRetryFlag(dialog); break;
        }
    }
}
