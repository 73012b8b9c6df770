/*
 * A plain holder for one model position's x, y and z, with package access.
 */
package app.level;

/**
 * A model position read from a "v" line.
 */
final class Vertex {
	float x, y, z;
}
