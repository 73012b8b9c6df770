/*
 * Provides static helpers over the "save" preferences. Targets are fixed per level. isUnlocked
 * reads completed_<level-1>, and storeCompletion writes both the best score and completed_<level>,
 * which is the flag that opens the next level.
 */
package app.progress;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Progress through the levels: the target score of each, the best score reached, kept in the
 * "save" preferences under highscore_<level>, and which levels are open.
 */
public final class LevelProgress {

	private LevelProgress() {
	}

	/**
	 * The score a level asks for: 5000, 6000 for levels 3 and 4, 7000 for 5 and 6 and 8000 for 7
	 * and 8.
	 * @param context unused; may be null
	 * @param level zero-based
	 */
	public static int getLevelScore(Context context, int level) {
		switch(level) {
		case 3:
		case 4:
			return 6000;
		case 5:
		case 6:
			return 7000;
		case 7:
		case 8:
			return 8000;
		default:
			return 5000;
		}
	}

	/**
	 * The score with the share of the level's target it reaches, such as "4200 (84%)".
	 */
	public static String formatScore(int level, int score) {
		// The integer math truncates. For example, a score of 4199 on level 0 gives 419900 / 5000
		// = 83%. Scores above the target show more than 100%.
		return score + " (" + score * 100 / getLevelScore(null, level) + "%)";
	}

	/**
	 * Level 0 is always open; a later one once the level before it has been completed.
	 */
	public static boolean isUnlocked(Context context, int level) {
		// Level 0 returns before context is used, so it alone works with a null context.
		return level == 0 || context.getSharedPreferences("save", Context.MODE_PRIVATE)
				.getBoolean("completed_" + (level - 1), false);
	}

	/**
	 * Records a completed level: its best score becomes the larger of the stored one and score.
	 */
	public static void storeCompletion(Context context, int level, int score) {
		SharedPreferences save = context.getSharedPreferences("save", Context.MODE_PRIVATE);
		String key = "highscore_" + level;
		// commit writes synchronously, so the new best score is stored before this method returns.
		save.edit().putInt(key, Math.max(save.getInt(key, 0), score))
				.putBoolean("completed_" + level, true).commit();
	}
}
