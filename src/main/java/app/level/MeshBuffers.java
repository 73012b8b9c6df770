/*
 * Builds the shared base mesh into static arrays. build lays out 14 textured part quads at
 * vertices 0 to 55, a full-screen quad at 80 and a particle quad at 84, each as four
 * triangle-strip vertices, and gives every vertex its own index. build sets only vertices, indices
 * and the two counts; the buffer and id fields are left for others to fill, so build must run
 * before they are used.
 */
package app.level;

import java.nio.CharBuffer;
import java.nio.FloatBuffer;

/**
 * Geometry shared by every draw: the base mesh of quads built here, and the buffers that the
 * renderer fills with it and the level's models. Each vertex is 8 floats: x, y, z, u, v and the
 * normal.
 */
public final class MeshBuffers {

	/** The base mesh, 88 vertices of 8 floats. */
	public static float[] vertices;
	/** One index per base mesh vertex, so its length is where the models start. */
	public static char[] indices;
	public static int vertexCount;
	public static int indexCount;
	/** The base mesh followed by the level's models. */
	public static FloatBuffer vertexBuffer;
	public static CharBuffer indexBuffer;
	public static int vertexBufferId;
	public static int indexBufferId;

	/**
	 * Bounds of the ragdoll part quads, minX, maxX, minY and maxY in the part's own frame, in the
	 * order of RagdollPart's vertexOffset: head, chest, belly, pelvis, upper arms, lower arms,
	 * hands, thighs, shins and feet. The quad of row n starts at vertex 4n.
	 */
	private static final float[][] PART_QUADS = {
		{ -0.10f, 0.10f, -0.12f, 0.12f },
		{ -0.14f, 0.14f, -0.12f, 0.12f },
		{ -0.14f, 0.14f, -0.12f, 0.12f },
		{ -0.13f, 0.10f, -0.07f, 0.11f },
		{ -0.08f, 0.08f, -0.17f, 0.18f },
		{ -0.11f, 0.11f, -0.15f, 0.15f },
		{ -0.11f, 0.11f, -0.15f, 0.15f },
		{ -0.05f, 0.05f, -0.08f, 0.08f },
		{ -0.05f, 0.05f, -0.08f, 0.08f },
		{ -0.11f, 0.12f, -0.30f, 0.28f },
		{ -0.11f, 0.12f, -0.30f, 0.28f },
		{ -0.09f, 0.09f, -0.20f, 0.25f },
		{ -0.09f, 0.09f, -0.20f, 0.25f },
		{ -0.14f, 0.14f, -0.05f, 0.05f } };
	/** First vertex of the background quad, which Stage draws over the whole screen. */
	private static final int BACKGROUND_QUAD = 80;
	/** First vertex of the particle quad. */
	private static final int PARTICLE_QUAD = 84;

	private MeshBuffers() {
	}

	/**
	 * Builds the base mesh. It runs for every game, since the activity clears it when it ends.
	 * Vertices 56 to 79 are left empty.
	 */
	public static void build() {
		// Only x, y, u, v and the normal's z are written. z (offset 2) and the normal's x and y
		// (offsets 5 and 6) stay 0.
		vertices = new float[88 * 8];
		for(int i = 0; i < PART_QUADS.length; i++) {
			float[] quad = PART_QUADS[i];
			// each part takes one cell of a 4 by 4 grid of the player texture
			float u = (i % 4) * 0.25f;
			float v = (i / 4) * 0.25f;
			putQuad(i * 4, quad[0], quad[1], quad[2], quad[3], u, v, u + 0.25f, v + 0.25f);
		}
		putQuad(BACKGROUND_QUAD, -1.0f, 1.0f, -1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f);
		// The particle quad is 0.1 square and uses the whole texture.
		putQuad(PARTICLE_QUAD, -0.05f, 0.05f, -0.05f, 0.05f, 0.0f, 0.0f, 1.0f, 1.0f);
		indices = new char[88];
		// A char counter is enough because 88 is far inside its range. Each index equals its
		// position, so index n draws vertex n.
		for(char i = 0; i < indices.length; i++) {
			indices[i] = i;
		}
		vertexCount = 88;
		indexCount = 88;
	}

	/**
	 * Writes a triangle strip quad facing +z, counter-clockwise, from bottom left to top right.
	 * The texture's first row is its top.
	 */
	private static void putQuad(int first, float minX, float maxX, float minY, float maxY,
			float u0, float v0, float u1, float v1) {
		// The order bottom left, bottom right, top left, top right makes two counter-clockwise
		// triangles in a strip. Putting v1 at the bottom places the texture's first row at maxY.
		putVertex(first, minX, minY, u0, v1);
		putVertex(first + 1, maxX, minY, u1, v1);
		putVertex(first + 2, minX, maxY, u0, v0);
		putVertex(first + 3, maxX, maxY, u1, v0);
	}

	private static void putVertex(int index, float x, float y, float u, float v) {
		// Each vertex takes 8 floats: x, y and z at 0 to 2, u and v at 3 and 4, and the normal at
		// 5 to 7. Writing 1 at offset 7 gives the normal (0, 0, 1).
		int at = index * 8;
		vertices[at] = x;
		vertices[at + 1] = y;
		vertices[at + 3] = u;
		vertices[at + 4] = v;
		vertices[at + 7] = 1.0f;
	}
}
