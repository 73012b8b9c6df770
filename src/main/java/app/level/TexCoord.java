/*
 * A plain holder for one texture coordinate's u and v, with package access.
 */
package app.level;

/**
 * A texture coordinate read from a "vt" line.
 */
final class TexCoord {
	float u, v;
}
