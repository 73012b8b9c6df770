/*
 * A plain mutable holder for the level, the experience and the experience that completes the
 * level; it does no checks of its own.
 */
package app.level;

/**
 * The player's level and experience, kept in the "player_level" preferences.
 */
public final class PlayerProgress {

	public int level;
	public int experience;
	/** Experience that completes the current level. */
	public int experienceNeeded;
}
