/*
 * Wraps one SoundPool. resume builds the pool on the first enabled call and queues all ten loads,
 * the load listener marks each sound ready, and play starts a sound only when it is enabled, the
 * pool exists and the sound has loaded. Nothing here allocates streamIds or loaded, so both must
 * be set, with one entry per sound, before the first play, resume or pause. The four pool methods
 * are synchronized on this object.
 */
package app.level;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.demo.backflipmadness.R;

/**
 * Plays the game's ten short sounds from one SoundPool: effects 0 to 2 through playEffect and
 * sounds 3 to 9 through playSound. Calls come from the game and UI threads.
 */
public final class SoundPlayer {

	/** The sounds in index order. */
	private static final int[] SOUNDS = {
		R.raw.effect_level_complete, R.raw.effect_success, R.raw.effect_missed,
		R.raw.sound_crash1, R.raw.sound_crash2, R.raw.sound_jump, R.raw.sound_fall,
		R.raw.sound_hit, R.raw.sound_flip, R.raw.sound_landing };

	/** Context the sounds are loaded from. */
	public GameActivity activity;
	/** The stream last started for each sound, -1 for none. */
	public int[] streamIds;
	/** True for each sound whose loading has completed. */
	public boolean[] loaded;
	/** The user's sound setting; nothing plays while it is false. */
	public boolean enabled;
	/** Volume of playSound, set for the speed mode. */
	private float volume = 1.0f;

	private SoundPool pool;
	private final int[] soundIds = new int[SOUNDS.length];

	/**
	 * Plays effect 0 to 2 at full volume.
	 * @param index
	 */
	public void playEffect(final int index) {
		play(index, 1.0f);
	}

	/**
	 * Plays sound 3 to 9 at the set volume.
	 * @param index
	 */
	public void playSound(final int index) {
		play(index, volume);
	}

	private synchronized void play(final int index, final float level) {
		if(enabled && pool != null && loaded[index]) {
			// The new stream id replaces the one kept for this sound, so pause and resume reach
			// only the latest stream of each sound. The call uses priority 1, no loop and normal
			// rate.
			streamIds[index] = pool.play(soundIds[index], level, level, 1, 0, 1.0f);
		}
	}

	/**
	 * Only stores the volume; the next playSound uses it.
	 * @param volume
	 */
	public void setVolume(final float volume) {
		this.volume = volume;
	}

	/**
	 * Loads the sounds the first time while enabled, and resumes paused streams after that.
	 * It may run any number of times.
	 */
	public synchronized void resume() {
		if(!enabled)
			return;
		if(pool == null) {
			// At most 4 streams play at once.
			pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
			pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					// A status of 0 means the sample loaded.
					markLoaded(sampleId, status == 0);
				}
			});
			for(int i = 0; i < SOUNDS.length; i++) {
				soundIds[i] = pool.load(activity, SOUNDS[i], 1);
			}
			// The first call only starts loading, so there are no streams to resume yet.
			return;
		}
		for(int i = 0; i < streamIds.length; i++) {
			if(streamIds[i] != -1)
				pool.resume(streamIds[i]);
		}
	}

	/**
	 * Pauses the streams started; the sound setting is kept.
	 */
	public synchronized void pause() {
		if(pool == null)
			return;
		for(int i = 0; i < streamIds.length; i++) {
			if(streamIds[i] != -1)
				pool.pause(streamIds[i]);
		}
	}

	private synchronized void markLoaded(final int sampleId, final boolean success) {
		for(int i = 0; i < soundIds.length; i++) {
			// markLoaded is synchronized like resume. A completion reported while resume is still
			// storing load ids therefore waits until the loop has filled soundIds.
			if(soundIds[i] == sampleId)
				loaded[i] = success;
		}
	}
}
