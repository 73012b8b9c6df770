/*
 * Single click handler shared by the game screen's dialogs, where kind selects the action. Actions
 * include finishing the activity, switching state views through updateStateView, reopening dialog
 * 0, or showing an interstitial before leaving for view 1 or restarting with game.reset(true).
 * Actions that show an ad or touch game state run inside synchronized(activity.lock); plain view
 * switches and finish do not. Kinds 10 to 12 also branch on which button was pressed.
 */
package app.ui;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.solnolio.backflipmadness.GameActivity;

import app.level.LevelBuilder;

public final class GameDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final GameActivity activity;

    public GameDialogClickListener(GameActivity activity, int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Used by kind 17. Like exitToMenu and returnToMenu, it shows the interstitial and then
     * switches to view 1 while holding the lock.
     */
    private void quitToMenu(DialogInterface dialog, int which) {
        synchronized (activity.lock) {

            activity.showInterstitialAd();

            GameActivity.updateStateView(activity, 1);
        }
    }

    /**
     * Used by kind 6. The default branch of onClick performs the same show-then-reset steps
     * inline, as does resumeGame for kind 2.
     */
    private void continueGame(DialogInterface dialog, int which) {
        synchronized (activity.lock) {

            activity.showInterstitialAd();

            activity.game.reset(true);
        }
    }

    private void returnToMenu(DialogInterface dialog, int which) {
        synchronized (activity.lock) {

            activity.showInterstitialAd();

            GameActivity.updateStateView(activity, 1);
        }
    }

    private void resumeGame(DialogInterface dialog, int which) {
        synchronized (activity.lock) {

            activity.showInterstitialAd();

            activity.game.reset(true);
        }
    }

    private void exitToMenu(DialogInterface dialog, int which) {
        synchronized (activity.lock) {

            activity.showInterstitialAd();

            GameActivity.updateStateView(activity, 1);
        }
    }

    /**
     * Used by kind 16. It applies the same rule as GameCancelListener's default case: spawnPending
     * is true only in phase 3 with input unlocked.
     */
    private void updateRetryFlag(DialogInterface dialog, int which) {
        synchronized (activity.lock) {
            activity.game.spawnPending = false;

            if (activity.game.phase == 3 && !activity.game.inputLocked) {
                activity.game.spawnPending = true;
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: activity.finish(); break;
            case 1: exitToMenu(dialog, which); break;
            case 2: resumeGame(dialog, which); break;
            case 3: activity.finish(); break;
            case 4: returnToMenu(dialog, which); break;
            case 5: activity.finish(); break;
            case 6: continueGame(dialog, which); break;
            case 7: GameActivity.updateStateView(activity, 1); break;
            case 8: GameActivity.updateStateView(activity, 0); break;
            case 9: activity.finish(); break;
            // Kind 10: positive goes to view 3. Negative turns the training dialog off permanently
            // and then falls through, so both negative and neutral open dialog 0.
            case 10: {
                final GameActivity activity = this.activity;

                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    GameActivity.updateStateView(activity, 3);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    LevelBuilder.showTrainingDialog = false;

                    // commit writes synchronously, so the setting is stored before dialog 0 opens;
                    // the static flag covers the current run.
                    PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                        .edit().putBoolean("show_training_dialog", false).commit();
                    // falls through

                case DialogInterface.BUTTON_NEUTRAL:
                    activity.showGameDialog(0);
                    break;
                }
                break;
            }
            case 11: {
                final GameActivity activity = this.activity;

                // Kind 11 maps positive, negative and neutral to views 0, 1 and 3; any other which
                // value does nothing.
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    GameActivity.updateStateView(activity, 0);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    GameActivity.updateStateView(activity, 1);
                    break;

                case DialogInterface.BUTTON_NEUTRAL:
                    GameActivity.updateStateView(activity, 3);
                    break;
                }
                break;
            }
            case 12: {
                final GameActivity activity = this.activity;

                // Kind 12 has no neutral case, so a neutral press triggers no action here.
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    GameActivity.updateStateView(activity, 3);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    activity.showGameDialog(0);
                    break;
                }
                break;
            }
            case 14: GameActivity.updateStateView(activity, 0); break;
            case 13: GameActivity.updateStateView(activity, 1); break;
            case 15: activity.finish(); break;
            case 16: updateRetryFlag(dialog, which); break;
            case 17: quitToMenu(dialog, which); break;

            // Reached for kind 18 and any other unlisted value, including negative ones: it shows
            // the interstitial and restarts the game.
            default:
                synchronized (activity.lock) {

                    activity.showInterstitialAd();

                    activity.game.reset(true);
                }
                break;
        }
    }
}
