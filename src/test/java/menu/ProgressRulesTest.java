/*
 * Checks the static level progress rules against the save preferences. Level 0 is always open, and
 * storing a completion opens the next level and replaces the best only with a higher score. Each
 * level has a fixed target, and a score is shown as a share of it.
 */
package menu;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.progress.LevelProgress;

import static org.junit.Assert.*;

/** Unlocking and best scores, as the level list and the end of a level use them. */
@RunWith(RobolectricTestRunner.class)
public class ProgressRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void completingALevelOpensTheNextAndKeepsTheBest() {
        assertTrue(LevelProgress.isUnlocked(context, 0));
        assertFalse(LevelProgress.isUnlocked(context, 1));

        LevelProgress.storeCompletion(context, 0, 4200);
        assertTrue(LevelProgress.isUnlocked(context, 1));
        assertFalse(LevelProgress.isUnlocked(context, 2));

        LevelProgress.storeCompletion(context, 0, 3000);
        int best = context.getSharedPreferences("save", Context.MODE_PRIVATE).getInt("highscore_0", 0);
        assertEquals(4200, best);
        LevelProgress.storeCompletion(context, 0, 5100);
        assertEquals(5100, context.getSharedPreferences("save", Context.MODE_PRIVATE).getInt("highscore_0", 0));
    }

    @Test
    public void targetsRiseWithTheLevelsAndScoresShowTheirShare() {
        int[] targets = {5000, 5000, 5000, 6000, 6000, 7000, 7000, 8000, 8000};
        for (int level = 0; level < targets.length; level++) {
            // The targets need no context, so null is passed.
            assertEquals("level " + level, targets[level], LevelProgress.getLevelScore(null, level));
        }
        assertEquals("4200 (84%)", LevelProgress.formatScore(0, 4200));
        // 9000 of 8000 is 112.5%, shown as 112%: the share is cut to a whole number and may pass
        // 100.
        assertEquals("9000 (112%)", LevelProgress.formatScore(8, 9000));
        assertEquals("0 (0%)", LevelProgress.formatScore(4, 0));
    }
}
