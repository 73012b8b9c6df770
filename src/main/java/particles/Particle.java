/*
 * Mutable particle state: position, velocity, opacity and two flags, held in public fields for
 * direct per-frame updates.
 */
package particles;

/**
 * One particle of a burst; BackflipGame moves, fades and draws it.
 */
public final class Particle {

	public boolean alive;
	/** True once the particle has faded in and is fading out. */
	public boolean fading;
	public float posX, posY, posZ;
	public float velX, velY, velZ;
	public float alpha;
}
