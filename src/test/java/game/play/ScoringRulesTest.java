/*
 * Drives the game screen through landings, life losses, experience gains and the end-of-level
 * dialog, and checks the numbers it shows. Most tests open a running game through GameScreen and
 * read the activity's views once the game locks input. The others build the activity only as far
 * as onCreate and set the game's fields directly, so no game loop runs alongside them.
 * PlayTest.defaults resets shared static state before each test, and any open screen is closed
 * after it.
 */
package game.play;

import android.content.DialogInterface;
import android.content.Intent;

import app.level.BackflipGame;

import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.demo.backflipmadness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import support.GameScreen;

import static game.play.PlayTest.landing;
import static game.play.PlayTest.message;
import static game.play.PlayTest.pass;
import static game.play.PlayTest.prefs;
import static game.play.PlayTest.text;
import static game.play.PlayTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the game rests on: landing scores, lives, experience and the results texts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class ScoringRulesTest {

    /**
     * Set only by tests that open a full game screen; tests that use created leave it null, which
     * is why close checks it.
     */
    private GameScreen screen;

    @Before
    public void statics() {
        PlayTest.defaults();
    }

    @After
    public void close() {
        if (screen != null)
            screen.close();
    }

    /** The game screen as built before its GL surface exists: no world, no threads. */
    private static GameActivity created(int level, int difficulty) {
        // The activity takes its level and difficulty from these two intent extras, the same two
        // the menu puts on the intent when a level is picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("level", level).putExtra("difficulty", difficulty);
        // Only create runs, so the activity never reaches start or resume; the views are read
        // after GameScreen.idle has run.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).create().get();
        GameScreen.idle();
        return activity;
    }

    @Test
    public void pointsFollowTheTurnsOnTheTarget() {
        screen = GameScreen.playing(1);
        BackflipGame g = screen.activity.game;
        pass(300);
        landing(screen, 0, 0, 2, 0);
        // until waits for the game to lock input, and the points, experience and score views are
        // read only after that.
        until(() -> g.inputLocked, 1000);
        // This first landing is worth 2000 points; experience shows a tenth of that, 200, and the
        // round score, starting from 0, becomes 2000.
        assertEquals("+2000", text(screen.activity.pointsView));
        assertEquals("a tenth as experience", "+200", text(screen.activity.experienceView));
        assertEquals("2000", text(screen.activity.scoreView));

        // The next assertion relies on restart putting the score back to 0.
        screen.click(R.id.button_restart);
        landing(screen, 0, 0, 0, 0);
        until(() -> g.inputLocked, 1000);
        // Here the target object stays enabled and the score stays 0, so reaching the target earns
        // nothing by itself.
        assertTrue("the target is reached", g.track.objects[0].enabled);
        assertEquals("no turn, no points", "0", text(screen.activity.scoreView));

        screen.click(R.id.button_restart);
        landing(screen, 3, 0, 1, 0);
        until(() -> g.inputLocked, 1000);
        // Now the target is disabled; 2600 ms later the score is still 0, the track is back at
        // index 0 and the walker stands within half a unit of that segment's start x.
        assertFalse(g.track.objects[0].enabled);
        pass(2600);
        assertEquals("a landing off the target scores nothing", "0", text(screen.activity.scoreView));
        assertEquals("and the segment is tried again", 0, g.track.currentIndex);
        assertEquals(g.track.getCurrentX(), g.walker.posX, 0.5f);
    }

    @Test
    public void twoFlipsDoubleThePointsAndTheTopLevelEarnsNoExperience() {
        // The player level is stored before the screen opens, so the level view reads 2 from the
        // start.
        prefs("player_level").edit().putInt("level", 2).commit();
        screen = GameScreen.playing(1);
        assertEquals("2", text(screen.activity.levelView));
        pass(300);
        // The double backflip button is pressed before the landing; this landing also reads +2000,
        // while at level 2 the experience view stays empty.
        screen.click(R.id.button_backflip2);
        BackflipGame g = screen.activity.game;
        landing(screen, 0, 0, 1, 1);
        until(() -> g.inputLocked, 1000);
        assertEquals("+2000", text(screen.activity.pointsView));
        assertEquals("", text(screen.activity.experienceView));
    }

    @Test
    public void livesFollowTheDifficultyAndOnlyAGameLosesThem() {
        // Starting lives are 3 plus the difficulty: 3, 4 and 5 for difficulties 0, 1 and 2.
        for (int difficulty = 0; difficulty <= 2; difficulty++)
            assertEquals(String.valueOf(3 + difficulty), text(created(1, difficulty).livesView));

        GameActivity activity = created(1, 1);
        BackflipGame g = activity.game;
        // With phase 1, loseLife leaves difficulty 1's 4 lives untouched; with phase 0 it takes
        // one, leaving 3.
        g.phase = 1;
        g.loseLife();
        assertEquals("free play costs no life", 4, g.lives);
        g.phase = 0;
        g.loseLife();
        GameScreen.idle();
        assertEquals("3", text(activity.livesView));
        // Going from 1 life to 0 ends the game with the short-of-target text: 0 points and 5000
        // missing, since level 1's target is 5000.
        g.lives = 1;
        g.loseLife();
        GameScreen.idle();
        assertEquals("0", text(activity.livesView));
        assertEquals(activity.getString(R.string.results_points_short_format, 0, 5000), message());
    }

    @Test
    public void experienceLevelsUpAndStopsAtTheCap() {
        screen = GameScreen.open(1, 0, false);
        GameActivity a = screen.activity;
        BackflipGame g = a.game;
        // Game fields are changed only while holding the activity's lock, so the change can't
        // interleave with other code that holds it.
        synchronized (a.lock) {
            // Lunar gravity is switched off again inside the same lock, so the 500 offered while
            // it is on is the only gain it can block.
            g.lunarGravity = true;
            g.addExperience(500);
            g.lunarGravity = false;
        }
        GameScreen.idle();
        assertEquals("nothing earned under lunar gravity", 0, a.experienceBar.getProgress());

        synchronized (a.lock) {
            g.addExperience(300);
        }
        GameScreen.idle();
        // Level 1 needs 1000 experience, so 300 fills the bar to 300 of 1000.
        assertEquals(300, a.experienceBar.getProgress());
        assertEquals(1000, a.experienceBar.getMax());

        synchronized (a.lock) {
            // 300 + 800 = 1100 passes the 1000 needed, so the level becomes 2; level 2 is the top,
            // so the bar and the stored experience sit at its maximum of 4000 and the extra 100 is
            // not kept.
            g.addExperience(800);
        }
        GameScreen.idle();
        assertEquals("2", text(a.levelView));
        assertEquals(4000, a.experienceBar.getMax());
        assertEquals(4000, a.experienceBar.getProgress());
        // Level and experience are also written to the player_level preferences, so they outlast
        // the screen.
        assertEquals(2, prefs("player_level").getInt("level", 0));
        assertEquals(4000, prefs("player_level").getInt("experience", 0));

        synchronized (a.lock) {
            // At the top level, a further 500 changes neither the level nor the experience.
            g.addExperience(500);
        }
        GameScreen.idle();
        assertEquals("capped at level 2", 2, g.progress.level);
        assertEquals(4000, g.progress.experience);
    }

    @Test
    public void resultsTexts() {
        // Level 8 is the last of the nine levels. 4000 points with 2 lives left make 5000, so each
        // remaining life is worth 500, and 5000 of the 8000 target is 62.5%, shown as 62%.
        GameActivity done = created(8, 0);
        done.game.roundScore = 4000;
        done.game.lives = 2;
        done.game.levelDone = true;
        // All three cases bring up the results dialog by posting the same message to the
        // activity's UI handler.
        done.uiHandler.sendEmptyMessage(20);
        GameScreen.idle();
        assertEquals(done.getString(R.string.results_title_format, "5000 (62%)"), GameScreen.dialogTitle());
        assertEquals(done.getString(R.string.results_success_all_levels_format, 4000, 2, 5000), message());
        // On the last level, quit is the positive button; on the other levels it is the negative
        // one.
        assertEquals(done.getString(R.string.quit), button(DialogInterface.BUTTON_POSITIVE));
        // The final 5000, lives bonus included, is saved as level 8's best.
        assertEquals(5000, prefs("save").getInt("highscore_8", 0));

        GameActivity shortOf = created(7, 0);
        // 7500 of level 7's 8000 target is 93.75%, shown as 93%, so the share is cut rather than
        // rounded; the text gives the 500 still missing.
        shortOf.game.roundScore = 7500;
        shortOf.uiHandler.sendEmptyMessage(20);
        GameScreen.idle();
        assertEquals(shortOf.getString(R.string.results_title_format, "7500 (93%)"), GameScreen.dialogTitle());
        assertEquals(shortOf.getString(R.string.results_points_short_format, 7500, 500), message());
        assertEquals(shortOf.getString(R.string.quit), button(DialogInterface.BUTTON_NEGATIVE));

        GameActivity reached = created(3, 0);
        // 6000 meets level 3's target exactly, which is enough for the plain results text and a
        // next-level button.
        reached.game.roundScore = 6000;
        reached.uiHandler.sendEmptyMessage(20);
        GameScreen.idle();
        assertEquals(reached.getString(R.string.results_format, 6000), message());
        assertEquals(reached.getString(R.string.next_level), button(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Reads a button label from the dialog that GameScreen reports as shown.
     */
    private static String button(int which) {
        return GameScreen.dialog().getButton(which).getText().toString();
    }
}
