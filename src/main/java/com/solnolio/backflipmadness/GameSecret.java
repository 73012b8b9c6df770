/*
 * get always returns null, so callers receive no value to pass on.
 */
package com.solnolio.backflipmadness;

/**
 * Gave the leaderboard the game's secret, which the code hides from readers. No secret is made
 * here, so there is none to give.
 */
public final class GameSecret {

	public static String get() {
		return null;
	}
}
