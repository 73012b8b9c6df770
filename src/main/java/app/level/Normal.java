/*
 * A plain holder for one normal's x, y and z, with package access.
 */
package app.level;

/**
 * A normal read from a "vn" line.
 */
final class Normal {
	float x, y, z;
}
