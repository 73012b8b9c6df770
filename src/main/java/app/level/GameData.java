/*
 * Keeps process-wide static texture state: the slot names and their _medium and _low variants,
 * built once in the static block, a per-slot enabled flag, the GL id of each slot and the last
 * bound id. bindTexture skips glBindTexture when the slot's id is already the one bound. That skip
 * is only right while lastTextureId matches the real GL binding.
 */
package app.level;

import android.opengl.GLES10;

/**
 * Texture slots shared by the level objects and the renderer: the asset names, which slots the
 * current level needs, and the GL texture id loaded into each.
 */
public final class GameData {

	/** Asset folder names under textures/, one per slot. */
	public static final String[] textureNames = {
		"bench", "block_of_flats", "particle", "bollard", "container_a", "container_b",
		"drum_a", "drum_b", "stage_street", "house", "player", "lamppost", "palette",
		"background_a", "background_b", "background_c", "trashcan_huge", "trashcan_medium",
		"trashcan_small", "stage_training", "soccer_ball", "vaulting_box", "mat", "goal",
		"tree", "stage_canyon", "cactus", "bridge", "stage_house", "spare",
		"tree_flat", "stage_blocks", "honda", "van", "training_windows", "billboard",
		"player_ninja", "stage_arctic" };
	/** The medium resolution set: each name followed by "_medium". */
	public static final String[] textureNamesMedium = new String[textureNames.length];
	/** The low resolution set: each name followed by "_low". */
	public static final String[] textureNamesLow = new String[textureNames.length];

	/** True for each slot the current level draws; the renderer loads only these. */
	public static final boolean[] textureEnabled = new boolean[textureNames.length];
	/**
	 * These three names refer to the same array as textureEnabled, not to copies, so setting a
	 * slot through any of the four sets it for all of them.
	 */
	public static final boolean[] textureRequested = textureEnabled;
	public static final boolean[] inUse = textureEnabled;
	public static final boolean[] usedDrawIndices = textureEnabled;

	/** GL texture id per slot. */
	public static final int[] textureIds = new int[textureNames.length];
	/** The GL texture id bound last. */
	public static int lastTextureId;

	static {
		for(int i = 0; i < textureNames.length; i++) {
			// For example, slot 0 gives "bench_medium" and "bench_low".
			textureNamesMedium[i] = textureNames[i] + "_medium";
			textureNamesLow[i] = textureNames[i] + "_low";
		}
	}

	private GameData() {
	}

	/**
	 * Binds the texture of a slot unless it is bound already. -1 means no texture.
	 * @param slot
	 */
	public static void bindTexture(final int slot) {
		// A negative slot returns before indexing, but a slot at or past the array length throws.
		if(slot < 0)
			return;
		int id = textureIds[slot];
		// The check compares ids, not slots, so two slots that share a GL id are not rebound. It
		// also means a slot whose id is still the default 0 is never bound while lastTextureId is
		// 0.
		if(id != lastTextureId) {
			GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, id);
			lastTextureId = id;
		}
	}

	/**
	 * markDrawn and prepareDraw both do nothing but bind the slot's texture through bindTexture.
	 */
	public static void markDrawn(final int slot) {
		bindTexture(slot);
	}

	public static void prepareDraw(final int slot) {
		bindTexture(slot);
	}
}
