/*
 * Drives the game activity's buttons, menu and back keys through GameScreen clicks and dialog
 * presses. It then checks the game fields, button drawables, toasts and stored preferences that
 * each control changes. Static LevelBuilder settings are reset before every test, and the screen a
 * test opens is closed afterwards.
 */
package game.controls;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import app.level.BackflipGame;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.GameScreen.dialog;
import static support.GameScreen.dialogTitle;
import static support.GameScreen.press;

/** The game screen's controls, and the rules of speed cycling and of the pause text. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    private GameScreen screen;

    @Before
    public void settings() {
        // LevelBuilder settings are static, so they are reset here to keep one test's changes from
        // reaching the next.
        Settings.defaults();
    }

    @After
    public void close() {
        // Null when a test failed before opening a screen.
        if (screen != null)
            screen.close();
    }

    private String text(int id) {
        return screen.activity.getString(id);
    }

    @Test
    public void flipChoicesCycleTheirIconsFromPlayerLevelTwo() {
        // Written to the player_level preferences before the screen opens.
        Settings.playerLevel(2);
        screen = GameScreen.playing(1);
        GameActivity a = screen.activity;
        // Two clicks give icon 2 and then icon 1, so the choice toggles between those two; the
        // second button cycles on its own.
        screen.click(R.id.button_backflip1);
        assertSame(a.backflipDrawables[2], a.backflipButton1.getDrawable());
        screen.click(R.id.button_backflip1);
        assertSame(a.backflipDrawables[1], a.backflipButton1.getDrawable());
        screen.click(R.id.button_backflip2);
        assertSame(a.backflipDrawables[2], a.backflipButton2.getDrawable());
    }

    @Test
    public void flipChoicesAtPlayerLevelOneSayNoBackflips() {
        screen = GameScreen.playing(1);
        GameActivity a = screen.activity;
        // At player level one a click only shows the toast; the icon stays at index 0.
        screen.click(R.id.button_backflip2);
        assertEquals(text(R.string.no_backflips), ShadowToast.getTextOfLatestToast());
        assertSame(a.backflipDrawables[0], a.backflipButton2.getDrawable());
    }

    @Test
    public void switchSideTurnsTheStandingRagdollAndItsIcon() {
        screen = GameScreen.playing(1);
        GameActivity a = screen.activity;
        boolean right = a.game.walker.facingRight;
        screen.click(R.id.button_switch_side);
        assertEquals(!right, a.game.walker.facingRight);
        // A ragdoll that faced right now faces left and shows standDrawables[1]; one that faced
        // left shows [0].
        assertSame(a.standDrawables[right ? 1 : 0], a.switchSideButton.getDrawable());
    }

    /** Rule: button_mode cycles difficulty 0, 1, 2, 0 with its time step, icon, toast and lives. */
    @Test
    public void speedModeCyclesTheDifficulty() {
        // The first click must give difficulty 1, so the screen starts from 0.
        screen = GameScreen.open(1, 0, false);
        GameActivity a = screen.activity;
        int[] names = { R.string.difficulty_normal, R.string.difficulty_easy, R.string.difficulty_very_easy };
        for (int d : new int[] { 1, 2, 0 }) {
            screen.click(R.id.button_mode);
            assertEquals(d, a.game.difficulty);
            // Delta 0: the time step must equal the table entry exactly.
            assertEquals(BackflipGame.difficultySteps[d], a.game.timeStep, 0f);
            assertSame(a.speedDrawables[d], a.modeButton.getDrawable());
            assertEquals(text(names[d]), ShadowToast.getTextOfLatestToast());
            // The lives shown are 3 plus the difficulty, e.g. 5 at difficulty 2.
            assertEquals(String.valueOf(3 + d), a.livesView.getText().toString());
        }
    }

    @Test
    public void speedModeIsDisabledInAChallenge() {
        screen = GameScreen.open(1, 0, true);
        assertFalse(screen.activity.modeButton.isEnabled());
    }

    @Test
    public void musicAndSoundSwitchStoreAndSay() {
        screen = GameScreen.playing(1);
        GameActivity a = screen.activity;
        assertTrue(a.ambientMusic.isPlaying());
        // Sound off releases the ambient player, so the field becomes null.
        screen.click(R.id.button_sound);
        assertFalse(a.game.soundOn);
        assertFalse(LevelBuilder.soundEnabled);
        assertNull(a.ambientMusic);
        assertSame(a.soundDrawables[1], a.soundButton.getDrawable());
        assertEquals(text(R.string.sound_off), ShadowToast.getTextOfLatestToast());
        // The default true in the lookup means false can only come from a stored value.
        assertFalse(Settings.prefs().getBoolean("sound", true));
        screen.click(R.id.button_music);
        assertTrue(LevelBuilder.musicEnabled);
        assertSame(a.musicDrawables[0], a.musicButton.getDrawable());
        assertEquals(text(R.string.music_on), ShadowToast.getTextOfLatestToast());
        assertTrue(a.gameMusic.isPlaying());
        // Likewise, the default false means true was written by the click.
        assertTrue(Settings.prefs().getBoolean("music", false));
    }

    @Test
    public void menuButtonAndMenuKeyToggleTheMenu() {
        screen = GameScreen.playing(1);
        GameActivity a = screen.activity;
        screen.click(R.id.button_menu_open);
        assertEquals(View.VISIBLE, a.menuView.getVisibility());
        assertEquals(View.VISIBLE, a.playerInfoView.getVisibility());
        // true means the activity consumed the key, and the menu that the button opened is closed
        // by it.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(View.INVISIBLE, a.menuView.getVisibility());
        assertEquals(View.INVISIBLE, a.playerInfoView.getVisibility());
    }

    @Test
    public void quitDialogPlaysFreePlaysOrQuits() {
        screen = GameScreen.playing(1);
        GameActivity a = screen.activity;
        screen.click(R.id.button_quit);
        assertEquals(text(R.string.quit), dialogTitle());
        // Neutral leaves phase 1, negative leaves phase 0, and positive finishes the activity; the
        // dialog is reopened before each press.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, a.game.phase);
        screen.click(R.id.button_quit);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, a.game.phase);
        screen.click(R.id.button_quit);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void restartStartsTheLevelOver() {
        screen = GameScreen.playing(1);
        GameActivity a = screen.activity;
        // Moving to segment 1 first makes the restart's return to 0 observable.
        screen.click(R.id.button_next_spawn);
        assertEquals(1, a.game.track.currentIndex);
        screen.click(R.id.button_restart);
        assertEquals(0, a.game.track.currentIndex);
        assertTrue(a.game.track.objects[0].visible);
        assertFalse(a.game.track.objects[1].visible);
    }

    @Test
    public void backOpensThePauseDialogWhichResumesOrQuits() {
        screen = GameScreen.playing(1);
        GameActivity a = screen.activity;
        // The dialog is shown through the main looper, so the looper must be idled before the
        // title can be read.
        a.onBackPressed();
        GameScreen.idle();
        assertEquals(text(R.string.pause), dialogTitle());
        // spawnPending stays set while the pause dialog is up and is cleared by resuming.
        assertTrue(a.game.spawnPending);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.game.spawnPending);
        a.onBackPressed();
        GameScreen.idle();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }

    /** Rule: the pause text names the level (one-based) and the difficulty, or Unknown. */
    @Test
    public void pauseTextNamesLevelAndDifficulty() {
        // Level index 4 is shown as Level 5; one mode click sets difficulty 1, named EASY.
        screen = GameScreen.playing(4);
        GameActivity a = screen.activity;
        screen.click(R.id.button_mode);
        a.onBackPressed();
        GameScreen.idle();
        assertEquals("Level 5, difficulty EASY", shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Setting the static directly to 3, beyond the three named difficulties, gives the Unknown
        // text.
        LevelBuilder.difficulty = 3;
        a.onBackPressed();
        GameScreen.idle();
        assertEquals("Level 5, difficulty Unknown", shadowOf(dialog()).getMessage().toString());
    }
}
