/*
 * Covers free play and the training level: cycling the spawn segments, toggling lunar gravity with
 * five quick taps, and walking the training's instruction steps to its success and failure
 * dialogs. The crash is forced under the activity's lock. Waits use Settings.playUntil, so a step
 * that never comes fails after its time limit instead of hanging.
 */
package game.controls;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.level.LevelBuilder;

import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.demo.backflipmadness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.GameScreen.dialog;
import static support.GameScreen.dialogTitle;
import static support.GameScreen.press;

/** Free play (next spawn, lunar gravity) and the training with its end dialogs. */
@RunWith(RobolectricTestRunner.class)
public class FreePlayTrainingTest {

    private GameScreen screen;

    @Before
    public void settings() {
        Settings.defaults();
    }

    @After
    public void close() {
        if (screen != null)
            screen.close();
    }

    @Test
    public void nextSpawnCyclesTheSegments() {
        screen = GameScreen.freePlay(1);
        GameActivity a = screen.activity;
        assertEquals(View.VISIBLE, a.findViewById(R.id.button_next_spawn).getVisibility());
        int count = a.game.track.objectCount;
        // The index after click i is i mod count, so the last click wraps to 0; e.g. with 3
        // segments the indexes are 1, 2, 0.
        for (int i = 1; i <= count; i++) {
            screen.click(R.id.button_next_spawn);
            assertEquals(i % count, a.game.track.currentIndex);
        }
    }

    private void fiveQuickTaps(GameActivity a) {
        for (int i = 0; i < 5; i++)
            a.onTouchEvent(Settings.touch(MotionEvent.ACTION_DOWN, 100 * i, 300, 200));
    }

    @Test
    public void fiveQuickTapsSwitchLunarGravity() {
        screen = GameScreen.freePlay(1);
        GameActivity a = screen.activity;
        fiveQuickTaps(a);
        // Time passes so the switch takes effect and its toast appears before the checks.
        screen.play(300);
        assertEquals(a.getString(R.string.lunar_gravity_on), ShadowToast.getTextOfLatestToast());
        // -1.63 is lunar gravity; switching it off restores -9.8.
        assertEquals(-1.63f, a.game.world.getGravity().y, 1e-6f);
        fiveQuickTaps(a);
        screen.play(300);
        assertEquals(a.getString(R.string.lunar_gravity_off), ShadowToast.getTextOfLatestToast());
        assertEquals(-9.8f, a.game.world.getGravity().y, 1e-6f);
    }

    /** Opens the training and taps through crouch, jump and flip; returns at the landing step. */
    private TextView trainToLanding() {
        // Level 0 is opened with the training dialog on; confirming the dialog starts the first
        // step.
        LevelBuilder.showTrainingDialog = true;
        screen = GameScreen.open(0, 0, false);
        GameActivity a = screen.activity;
        assertEquals(a.getString(R.string.training), dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        TextView instruction = (TextView) a.findViewById(R.id.training_instructions);
        assertEquals(View.VISIBLE, instruction.getVisibility());
        assertEquals(a.getString(R.string.training_instructions_crouch), instruction.getText().toString());
        // Each tap advances one step; the expected text has 3 s of game time to appear.
        for (int step : new int[] { R.string.training_instructions_jump, R.string.training_instructions_flip,
                R.string.training_instructions_land }) {
            screen.tap();
            String text = a.getString(step);
            assertTrue(text, Settings.playUntil(screen, () -> instruction.getText().toString().equals(text), 3000));
        }
        // The fourth tap is the landing, and it hides the instruction.
        screen.tap();
        assertEquals(View.GONE, instruction.getVisibility());
        return instruction;
    }

    @Test
    public void trainingShowsEachStepAndEndsWithSuccess() {
        trainToLanding();
        GameActivity a = screen.activity;
        String title = a.getString(R.string.congratulations);
        // String.valueOf turns a missing title into the text null instead of throwing while no
        // dialog is open yet.
        assertTrue(Settings.playUntil(screen, () -> title.equals(String.valueOf(dialogTitle())), 4000));
        assertEquals(a.getString(R.string.training_success_message), shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, a.game.phase);
    }

    @Test
    public void trainingEndsWithFailureWhenTheRagdollCrashes() {
        TextView instruction = trainToLanding();
        GameActivity a = screen.activity;
        synchronized (a.lock) {
            // A crash forced under the lock ends the training with the failure dialog.
            a.game.crash(false);
        }
        String message = a.getString(R.string.training_failure_message);
        assertTrue(Settings.playUntil(screen, () -> dialog() != null
                && message.equals(String.valueOf(shadowOf(dialog()).getMessage())), 4000));
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the failure sets phase 3 and shows the crouch step again, so the training
        // starts over.
        assertEquals(3, a.game.phase);
        assertEquals(View.VISIBLE, instruction.getVisibility());
        assertEquals(a.getString(R.string.training_instructions_crouch), instruction.getText().toString());
    }
}
