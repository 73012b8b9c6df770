/*
 * Plain holder for three float offsets along z, x and y, with no behavior.
 */
package app.bodies;

public final class OffsetData {
	public float offsetZ;
	public float offsetX;
	public float offsetY;
}
