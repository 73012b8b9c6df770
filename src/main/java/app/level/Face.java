/*
 * A plain holder for one triangle, whose three numbered field groups give corners 0, 1 and 2.
 */
package app.level;

/**
 * A triangle read from an "f" line: position, texture coordinate and normal of each corner.
 */
final class Face {
	Vertex vertex0, vertex1, vertex2;
	TexCoord texCoord0, texCoord1, texCoord2;
	Normal normal0, normal1, normal2;
}
