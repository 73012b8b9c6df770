/*
 * Holds the recorded bodies and the frame counters of one replay. setPlaying(true) starts a
 * run-out by setting finishing and resetting elapsed. setPlaying(false) stops at once and fixes
 * frameLimit at the current frame.
 */
package app.level;

import app.bodies.PhysicsObject;

import java.util.ArrayList;

/**
 * The replay: the simulated bodies whose histories hold the recorded frames, and the recording
 * and playback position.
 */
public final class EntityList {

	/** The recorded bodies, each with its history allocated. */
	public ArrayList<PhysicsObject> items;
	/** The next frame to record or to play. */
	public int frame;
	/** The number of frames recorded. */
	public int frameLimit;
	/** True while frames are being recorded. */
	public boolean active;
	/** True while the recording runs on for a last second. */
	public boolean finishing;
	/** Seconds recorded since finishing began. */
	public float elapsed;

	/**
	 * With true the recording ends after one more second; with false it ends now, keeping the
	 * frames recorded so far.
	 * @param playing
	 */
	public void setPlaying(final boolean playing) {
		if(playing) {
			finishing = true;
			elapsed = 0.0f;
			return;
		}
		// Only an active recording sets frameLimit, so stopping while not recording keeps the
		// stored length unchanged.
		if(active) {
			frameLimit = frame;
			active = false;
		}
		finishing = false;
	}
}
