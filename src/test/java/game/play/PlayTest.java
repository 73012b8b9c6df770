/*
 * Plays whole games on the real game thread. The helpers advance Robolectric's main looper in
 * small frames, sleeping between them so that thread can step. They also reposition the ragdoll
 * under the activity's lock to force a chosen landing, and jump to the last segment. The tests
 * check the start dialogs, scoring and segment progress, lives and restarts, and challenge
 * results. They also check that experience and best scores are stored and read back across screens
 * and pauses.
 */
package game.play;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import app.bodies.CompositeObject;
import app.bodies.RagdollPart;
import app.bodies.Walker;
import app.level.BackflipGame;
import app.level.LevelBuilder;
import app.progress.LevelProgress;

import com.solnolio.demo.backflipmadness.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import support.GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game from its start to its end, through the game's own threads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class PlayTest {

    private GameScreen screen;

    @Before
    public void statics() {
        // Resets the static LevelBuilder settings so values set by one test do not carry into the
        // next.
        defaults();
    }

    @After
    public void close() {
        if (screen != null)
            screen.close();
    }

    // ---- helpers, shared with ScoringRulesTest ----

    /** The settings the level list leaves: no training dialog, Normal, no sound, replay or particles. */
    static void defaults() {
        LevelBuilder.showTrainingDialog = false;
        LevelBuilder.difficulty = 0;
        LevelBuilder.musicEnabled = false;
        // Sound is off here, unlike in the control tests' defaults.
        LevelBuilder.soundEnabled = false;
        LevelBuilder.replayEnabled = false;
        LevelBuilder.improvedCamera = false;
        LevelBuilder.bloodEnabled = false;
    }

    /** Lets game time pass in 48 ms frames (about three steps each), faster than GameScreen.play. */
    static void pass(long millis) {
        for (long t = 0; t < millis; t += 48) {
            // idleFor moves the looper clock 48 ms and runs what is due, and the 20 ms real sleep
            // gives the game thread time to step; e.g. pass(300) runs 7 frames, 336 ms of looper
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(48));
            sleep(20);
        }
        // Drains whatever the last frame posted.
        GameScreen.idle();
    }

    /** Lets game time pass until {@code done} holds, for at most {@code millis}. */
    static void until(BooleanSupplier done, long millis) {
        // Checks before each 48 ms frame, so it returns as soon as done holds, or after about
        // millis.
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 48)
            pass(48);
    }

    /**
     * Runs the player's moves to the landing tuck (crouch, jump, flip, land: four taps, with
     * {@code extraFlips} flips more) with the rag doll standing {@code height} above the current
     * target, its torso turned {@code turns} whole backflips as a flip leaves it; the game's own
     * thread then lets it fall and judges the landing. With {@code height} 0 the feet already touch
     * it, so the touch is recorded as the game's contact handler does.
     */
    static void landing(GameScreen s, float dx, float height, int turns, int extraFlips) {
        BackflipGame g = s.activity.game;
        // Holding the lock keeps the game thread from stepping between the pose reset, the taps
        // and the rotation.
        synchronized (s.activity.lock) {
            Walker w = g.walker;
            CompositeObject target = g.track.objects[g.track.currentIndex];
            w.resetPose(target.centerX + dx, target.centerY + height, g.track.isOpen());
            for (int i = 0; i < 4 + extraFlips; i++)
                s.tap();
            // State 9 is the landing tuck that the four plus extraFlips taps must reach.
            assertEquals("the taps reach the landing tuck", 9, w.currentState);
            for (RagdollPart p : w.parts)
                p.body.setTransform(p.body.getPosition(), p.body.getAngle() - turns * 6.2831855f);
            if (height == 0)
                w.saveAngle();
        }
    }

    static String text(View v) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((android.widget.TextView) v).getText().toString();
    }

    static CharSequence message() {
        return shadowOf(GameScreen.dialog()).getMessage();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Moves on segment by segment, as landings do, up to the last one. */
    static void toLastSegment(GameScreen s) {
        BackflipGame g = s.activity.game;
        synchronized (s.activity.lock) {
            // nextSpawn is called until the index reaches objectCount - 1, e.g. index 4 of 5
            // segments; the 200 ms afterwards let the game thread pick up the change.
            while (g.track.currentIndex < g.track.objectCount - 1)
                g.nextSpawn();
        }
        pass(200);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void startShowsTrainingOrGetReady() {
        LevelBuilder.showTrainingDialog = true;
        screen = GameScreen.open(0, 0, false);
        assertTrue("the game thread runs", screen.activity.gameThread.isAlive());
        assertEquals(screen.activity.getString(R.string.training), GameScreen.dialogTitle());
        // Closed and nulled by hand so that @After does not close it a second time.
        screen.close();
        screen = null;

        LevelBuilder.showTrainingDialog = false;
        LevelBuilder.difficulty = 1;
        screen = GameScreen.open(1, 1, false);
        assertEquals(View.GONE, screen.activity.findViewById(R.id.loading).getVisibility());
        assertEquals(screen.activity.getString(R.string.get_ready), GameScreen.dialogTitle());
        // Level index 1 is shown one-based, difficulty 1 is named EASY, and the lives shown are 4.
        assertTrue(message().toString().startsWith("Level 2, difficulty EASY."));
        assertEquals("4", text(screen.activity.livesView));
        assertEquals("1", text(screen.activity.levelView));
    }

    @Test
    public void landingsScoreMoveOnAndTheLastSegmentEndsTheLevel() {
        screen = GameScreen.playing(1);
        BackflipGame g = screen.activity.game;
        pass(300);
        float standing = g.walker.posY;
        // Each tap advances one state (crouch 2, jump 3, flip 4), and the waits confirm the body
        // moves as the state says.
        screen.tap();
        assertEquals("crouch", 2, g.walker.currentState);
        until(() -> g.walker.posY < standing - 0.05f, 2000);
        assertTrue("the knees bend", g.walker.posY < standing - 0.05f);
        screen.tap();
        assertEquals("jump", 3, g.walker.currentState);
        until(() -> g.walker.posY > standing + 0.3f, 1000);
        assertTrue("in the air", g.walker.posY > standing + 0.3f);
        screen.tap();
        assertEquals("flip", 4, g.walker.currentState);

        landing(screen, 0, 0.3f, 1, 0);
        until(() -> text(screen.activity.pointsView).length() > 0, 2000);
        // substring(1) drops the text's first character, so only the digits are parsed.
        int points = Integer.parseInt(text(screen.activity.pointsView).substring(1));
        assertTrue("a whole turn is worth about 1000: " + points, points >= 900 && points <= 1000);
        assertEquals(String.valueOf(points), text(screen.activity.scoreView));
        // The experience gained is points / 10; e.g. 950 points fill the bar by 95.
        assertEquals(points / 10, screen.activity.experienceBar.getProgress());
        assertEquals(0, g.track.currentIndex);
        // 2.6 s of play is enough for the move to segment 1; right after scoring, the index is
        // still 0.
        pass(2600);
        assertEquals("moved on to the next segment", 1, g.track.currentIndex);

        toLastSegment(screen);
        // Level 2 is locked here and must be unlocked once this level ends in success.
        assertFalse(LevelProgress.isUnlocked(screen.activity, 2));
        landing(screen, 0, 0.3f, 1, 0);
        until(() -> !text(screen.activity.scoreView).equals(String.valueOf(points)), 2000);
        pass(2600);
        int score = Integer.parseInt(text(screen.activity.scoreView));
        assertTrue(score > points);
        // Each of the three remaining lives adds 500; e.g. score 1900 gives a total of 3400, shown
        // as 68% of 5000 with integer division.
        int total = score + 3 * 500;
        assertEquals(screen.activity.getString(R.string.results_title_format, total + " (" + total * 100 / 5000 + "%)"),
                GameScreen.dialogTitle());
        assertEquals(screen.activity.getString(R.string.results_success_format, score, 3, total), message());
        // The best score is stored under highscore_1 in the save preferences.
        assertEquals(total, prefs("save").getInt("highscore_1", 0));
        assertTrue("the next level opens", LevelProgress.isUnlocked(screen.activity, 2));
    }

    @Test
    public void crashesCostLivesAndTheLastEndsTheGame() {
        screen = GameScreen.playing(1);
        BackflipGame g = screen.activity.game;
        android.graphics.drawable.Drawable action = screen.activity.actionButton.getDrawable();
        // Three rounds without a landing tap, each ending in a crash; the lives shown go 2, 1, 0.
        for (int lives = 2; lives >= 0; lives--) {
            pass(300);
            screen.tap();
            pass(600);
            screen.tap();
            pass(220);
            screen.tap();
            until(() -> !g.walker.motorsOn, 4000);
            assertFalse("crashed", g.walker.motorsOn);
            pass(600);
            assertEquals(String.valueOf(lives), text(screen.activity.livesView));
            if (lives > 0) {
                // While lives remain, the action button shows the restart icon; a tap restarts and
                // brings back the icon saved at the start.
                assertSame(screen.activity.restartDrawable, screen.activity.actionButton.getDrawable());
                screen.tap();
                assertTrue("a tap restarts", g.walker.motorsOn);
                assertSame(action, screen.activity.actionButton.getDrawable());
            }
        }
        pass(2600);
        // With no lives left and no score, the results read 0 points of 5000, and highscore_1
        // reads 0.
        assertEquals(screen.activity.getString(R.string.results_points_short_format, 0, 5000), message());
        assertEquals(0, prefs("save").getInt("highscore_1", 0));
    }

    @Test
    public void aChallengeEndsWithTheChallengeResults() {
        screen = GameScreen.open(1, 0, true);
        assertNull("no get-ready dialog", GameScreen.dialog());
        assertFalse(screen.activity.modeButton.isEnabled());
        toLastSegment(screen);
        landing(screen, 0, 0.3f, 1, 0);
        until(() -> !text(screen.activity.scoreView).equals("0"), 2000);
        pass(2600);
        int score = Integer.parseInt(text(screen.activity.scoreView));
        assertTrue(score > 0);
        // The challenge results are formatted with the score and with 5000 minus it.
        assertEquals(screen.activity.getString(R.string.results_points_short_format, score, 5000 - score), message());
        assertEquals(screen.activity.getString(R.string.quit),
                GameScreen.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse("a challenge stores no best score", prefs("save").contains("highscore_1"));
    }

    @Test
    public void experienceIsKeptAcrossGames() {
        // Seeds player level 1 with 400 experience before the screen reads them.
        prefs("player_level").edit().putInt("level", 1).putInt("experience", 400).commit();
        screen = GameScreen.playing(1);
        assertEquals(400, screen.activity.experienceBar.getProgress());
        // The bar's maximum at player level 1 is 1000.
        assertEquals(1000, screen.activity.experienceBar.getMax());
        landing(screen, 0, 0.3f, 1, 0);
        until(() -> screen.activity.experienceBar.getProgress() > 400, 2000);
        int earned = screen.activity.experienceBar.getProgress();
        assertTrue(earned > 400);
        screen.close();
        screen = null;

        // A fresh screen on level 1 must read the experience stored when the first one closed.
        screen = GameScreen.open(1, 0, false);
        assertEquals("read back by the next game", earned, screen.activity.experienceBar.getProgress());
        assertEquals("1", text(screen.activity.levelView));
    }

    @Test
    public void pauseWaitsResumeRunsLeavingEndsAndStores() throws InterruptedException {
        screen = GameScreen.playing(1);
        BackflipGame g = screen.activity.game;
        Thread thread = screen.activity.gameThread;
        pass(200);
        // Pausing through the activity controller sets the game thread's paused flag.
        screen.controller.pause();
        assertTrue(screen.activity.gameThread.paused);
        // Polls for up to a second of real time until the thread blocks.
        for (int i = 0; i < 100 && thread.getState() != Thread.State.WAITING; i++)
            Thread.sleep(10);
        assertEquals("the game thread waits", Thread.State.WAITING, thread.getState());
        // turnTimer advances with each step, so an unchanged value shows that no step ran.
        float timer = g.walker.turnTimer;
        pass(300);
        assertEquals("no steps while paused", timer, g.walker.turnTimer, 0f);

        screen.controller.resume();
        pass(300);
        assertTrue("steps again", g.walker.turnTimer > timer);
        // Experience is not stored while the game is only paused.
        assertFalse(prefs("player_level").contains("experience"));

        screen.close();
        screen = null;
        // Closing ends the game thread and stores the player's level and experience.
        assertFalse("the game thread ended", thread.isAlive());
        assertEquals(1, prefs("player_level").getInt("level", 0));
        assertTrue("the progress is stored", prefs("player_level").contains("experience"));
    }
}
