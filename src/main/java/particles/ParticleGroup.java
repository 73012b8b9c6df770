/*
 * Groups a fixed number of particle slots with one flag; the constructor allocates the array but
 * leaves every slot null.
 */
package particles;

/**
 * A burst of particles, busy while any of them is alive.
 */
public final class ParticleGroup {

	public Particle[] particles;
	public boolean alive;

	/**
	 * @param count the number of particle slots, filled by the caller
	 */
	public ParticleGroup(int count) {
		particles = new Particle[count];
	}
}
