/*
 * Bound to the main looper, so messages sent from the game and render threads run on the UI
 * thread, where views may be changed. handleMessage switches on what and takes its values from
 * arg1 and arg2. Most cases copy a number or an entry of an activity drawable array into one view.
 * The views, arrays and game are read without null checks, so they must exist before the first
 * message arrives.
 */
package app.ui;

import app.level.BackflipGame;
import app.level.LevelBuilder;
import app.progress.LevelProgress;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.demo.backflipmadness.R;

/**
 * The game screen's UI handler. BackflipGame and GameRenderer send it messages 0 to 20 from their
 * threads, and it applies them to GameActivity's views on the main thread.
 */
public final class GameUiHandler extends Handler
{
    /** Instructions of the training steps 0 to 3 (message 19). */
    private static final int[] TRAINING_INSTRUCTIONS = {
        R.string.training_instructions_crouch,
        R.string.training_instructions_jump,
        R.string.training_instructions_flip,
        R.string.training_instructions_land };

    /** The game screen; BackflipGame reads it too. */
    public final GameActivity activity;

    /** The action button's own icon, kept while message 1 shows the restart icon. */
    private Drawable actionDrawable;

    public GameUiHandler(GameActivity activity)
    {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        GameActivity activity = this.activity;
        BackflipGame game = activity.game;

        switch (msg.what)
        {
        // The level is loaded: the game thread starts, and the first dialog opens.
        case 0:
            activity.findViewById(R.id.loading).setVisibility(View.GONE);
            // The game thread starts only when this message arrives, after the loading view has
            // been hidden.
            activity.gameThread.start();
            // The first focus gain skips the music, so it starts here.
            if (!activity.paused)
            {
                activity.playGameMusic();
                activity.playAmbientMusic();
            }
            if (activity.challengeMode)
                GameActivity.updateStateView(activity, 2);
            else
                activity.showGameDialog(LevelBuilder.showTrainingDialog ? 7 : 0);
            break;
        // Crashed: the next tap restarts.
        case 1:
            // The button's own icon is saved only the first time, so repeated crashes never store
            // the restart icon in its place.
            if (actionDrawable == null)
                actionDrawable = activity.actionButton.getDrawable();
            activity.actionButton.setImageDrawable(activity.restartDrawable);
            break;
        // Standing again.
        case 2:
            // If no crash has happened yet, there is nothing saved to restore and the icon is left
            // alone.
            if (actionDrawable != null)
                activity.actionButton.setImageDrawable(actionDrawable);
            break;
        case 3:
            activity.scoreView.setText(String.valueOf(msg.arg1));
            break;
        // Points and experience of a flip; (0, 0) clears them.
        case 4:
            // For example, arg1 250 with arg2 0 shows "+250" and an empty experience text.
            activity.pointsView.setText(msg.arg1 == 0 ? "" : "+" + msg.arg1);
            activity.experienceView.setText(msg.arg2 == 0 ? "" : "+" + msg.arg2);
            break;
        // Experience of experience needed.
        case 5:
            // The max is set before the progress so the progress is checked against the new max.
            // With an old max of 100 and a new one of 300, a progress of 200 would otherwise be
            // cut to 100.
            activity.experienceBar.setMax(msg.arg2);
            activity.experienceBar.setProgress(msg.arg1);
            break;
        case 6:
            activity.livesView.setText(String.valueOf(msg.arg1));
            break;
        // Replay available, gone, playing and ended.
        case 7:
            activity.replayButton.setVisibility(View.VISIBLE);
            break;
        case 8:
            activity.replayButton.setVisibility(View.GONE);
            break;
        case 9:
            activity.replayText.setVisibility(View.VISIBLE);
            break;
        case 10:
            activity.replayText.setVisibility(View.GONE);
            break;
        case 11:
            // arg1 indexes the drawable array directly here and in cases 12, 14 and 15, so it must
            // lie inside that array.
            activity.backflipButton1.setImageDrawable(activity.backflipDrawables[msg.arg1]);
            break;
        case 12:
            activity.backflipButton2.setImageDrawable(activity.backflipDrawables[msg.arg1]);
            break;
        // 1 is facing right.
        case 13:
            // An arg1 of 1 picks standDrawables[0]; any other value picks standDrawables[1].
            activity.switchSideButton.setImageDrawable(activity.standDrawables[msg.arg1 == 1 ? 0 : 1]);
            break;
        case 14:
            activity.modeButton.setImageDrawable(activity.speedDrawables[msg.arg1]);
            break;
        case 15:
            activity.soundButton.setImageDrawable(activity.soundDrawables[msg.arg1]);
            break;
        case 16:
            activity.showGameDialog(msg.arg1);
            break;
        case 17:
            // Here arg1 is a string resource id, not a number to show.
            Toast.makeText(activity, msg.arg1, Toast.LENGTH_SHORT).show();
            break;
        case 18:
            activity.levelView.setText(String.valueOf(msg.arg1));
            break;
        // The training step's instruction; -1 hides it.
        case 19:
        {
            TextView trainingInstructionsView = (TextView) activity.findViewById(R.id.training_instructions);

            // Any negative arg1 hides the view. Otherwise arg1 must be 0 to 3 to index
            // TRAINING_INSTRUCTIONS.
            if (msg.arg1 < 0)
                trainingInstructionsView.setVisibility(View.GONE);
            else
            {
                trainingInstructionsView.setText(TRAINING_INSTRUCTIONS[msg.arg1]);
                trainingInstructionsView.setVisibility(View.VISIBLE);
            }
            break;
        }
        // The end of the level: levelDone tells completion from game over. The stored score is
        // the total that dialog 3 shows.
        case 20:
            // Phase 2 always counts as game over, whatever levelDone says. For example, a
            // roundScore of 4000 with 2 lives stores 4000 + 1000 = 5000, and negative lives add
            // nothing.
            if (game.phase != 2 && game.levelDone)
            {
                LevelProgress.storeCompletion(activity, game.levelIndex, game.roundScore + 500 * Math.max(game.lives, 0));
                activity.showGameDialog(3);
            }
            else
                activity.showGameDialog(4);
            break;
        }
    }
}
