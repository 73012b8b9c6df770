/*
 * Static helper that turns a level and a score into display text by delegating to LevelProgress.
 */
package util;

import app.progress.LevelProgress;

/**
 * Text of a result for the results dialogs.
 */
public final class ResultFormatter {

	private ResultFormatter() {
	}

	/**
	 * Same as LevelProgress.formatScore.
	 */
	public static String format(int level, int score) {
		return LevelProgress.formatScore(level, score);
	}
}
