/*
 * Builds and draws one body part, chosen by a type number, as a Box2D body. createBody picks the
 * part from bodyType. Each case sets a byte offset into shared index data for drawing, a local
 * offset of the part from the figure's origin, and one or more fixtures, added through addFixture
 * on a body from createBulletBody. Cases from 16 up repeat the lower cases with the x offsets and
 * vertex x values negated, giving the mirrored side. After createBody, posX and posY hold the
 * part's world position, which resetPosition rebuilds and draw uses with angle to place a
 * four-vertex primitive.
 */
package app.bodies;

import android.opengl.GLES10;
import android.opengl.GLES11;

import app.level.GameData;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

public final class RagdollPart extends PhysicsObject {
	/**
	 * Offset of this part from the figure's origin, set by the chosen case in createBody and
	 * applied again by resetPosition.
	 */
	public float offsetX;
	public float offsetY;

	/**
	 * Marks draw slot 10 as used in the shared GameData table and draws four vertices, starting at
	 * the vertexOffset that createBody picks.
	 */
	public RagdollPart(World world, int bodyType) {
		super(world, 0, bodyType);
		GameData.usedDrawIndices[10] = true;
		drawIndex = 10;
		vertexCount = 4;
	}
	
	/**
	 * Creates a dynamic body flagged as a bullet, so Box2D runs continuous collision and fast
	 * parts do not pass through thin bodies between steps. Sleeping is disabled so the part keeps
	 * simulating at rest. Angular damping of 0.9 slows spinning, while linear damping of 0.01
	 * barely slows motion.
	 */
	public static Body createBulletBody(World world, float x, float y) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.allowSleep = false;
		bodyDef.awake = true;
		bodyDef.bullet = true;
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);
		bodyDef.angularDamping = 0.9f;
		bodyDef.linearDamping = 0.01f;
		return world.createBody(bodyDef);
	}
	
	/**
	 * Box2D copies the shape into the fixture, so callers may reshape or move the same shape for
	 * the next fixture and must still dispose it afterwards. Group index -2 puts every fixture
	 * made here into one negative group, and Box2D never lets fixtures of the same negative group
	 * collide, so parts built here pass through each other.
	 */
	public static void addFixture(Body body, Shape shape, float density, float friction, float restitution) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = density;
		fixtureDef.friction = friction;
		fixtureDef.restitution = restitution;
		fixtureDef.filter.groupIndex = -2;
		body.createFixture(fixtureDef);
	}

	@Override
	public final int getSlotIndex() {
		return -1;
	}
	
	@Override
	public final int getDrawIndex() {
		return 10;
	}
	
	/**
	 * Builds the body for bodyType at the figure origin held in posX and posY, then shifts those
	 * fields by the case's offset. An unknown type returns null and still applies whatever offsets
	 * the fields already hold.
	 */
	@Override
	public final Body createBody(World world, int bodyType) {
		Body body = null;
		Shape shape = null;
		PolygonShape polygon = null;
		Vector2[] vertices = null;
		
		// Cases 0 to 9, with their partners 10 to 15, build one side. Cases 16 to 31 build the
		// same shapes mirrored in x, so a geometry edit on one side needs the matching negated
		// edit on the other.
		switch (bodyType) {
		case 0:
		case 13:
			vertexOffset = 32;
			offsetX = -0.043225f;
			offsetY = 1.3240501f;
			// The body is placed at the figure origin plus this offset, and the vertices below are
			// local to that point; for example, posY 0 with offsetY 1.3240501 puts the body at y
			// 1.3240501.
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.01365f, 0.170625f),
					new Vector2(-0.0728f, 0.111475006f),
					new Vector2(-0.0728f, 0.006825f),
					new Vector2(-0.0273f, -0.16835001f),
					new Vector2(0.056875f, -0.16835001f),
					new Vector2(0.0728f, 0.102375f),
					new Vector2(0.0273f, 0.170625f), };
			// Seven vertices, within Box2D's default limit of eight per polygon.
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 52.0f, 0.5f, 0.4f);
			// Disposing frees the native shape, while the fixture keeps its own copy.
			shape.dispose();
			break;
		case 1:
		case 14:
			// Shares its geometry with case 1 but draws from a different offset: bodyType 14 gives
			// 40 and bodyType 1 gives 48.
			vertexOffset = bodyType == 14 ? 40 : 48;
			offsetX = 0.034125f;
			offsetY = 1.003275f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.104650006f, 0.15015f),
					new Vector2(-0.09555f, 0.088725f),
					new Vector2(-0.031850003f, -0.0364f),
					new Vector2(0.047775f, -0.14787501f),
					new Vector2(0.104650006f, -0.13195f),
					new Vector2(-0.020475f, 0.15015f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 45.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		case 2:
		case 15:
			vertexOffset = bodyType == 15 ? 56 : 64;
			offsetX = 0.129675f;
			offsetY = 0.79625005f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.045500003f, 0.059150003f),
					new Vector2(-0.045500003f, -0.04095f),
					new Vector2(-0.002275f, -0.0728f),
					new Vector2(0.038675003f, -0.056875f),
					new Vector2(0.043225f, 0.006825f),
					new Vector2(0.0091f, 0.0728f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			// Friction 0.9 with zero restitution makes this part grip and not bounce, unlike the
			// 0.5 and 0.4 used by most cases.
			addFixture(body, shape, 37.0f, 0.9f, 0.0f);
			shape.dispose();
			break;
		case 3:
		case 10:
			vertexOffset = bodyType == 10 ? 72 : 80;
			offsetX = -0.0091f;
			offsetY = 0.7462f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			// Three fixtures go on one body: a circle, a polygon, then the same circle moved and
			// shrunk. Reusing the circle works because each fixture copies the shape when it is
			// created.
			shape = new CircleShape();
			((CircleShape) shape).setPosition(new Vector2(0.00455f, 0.1638f));
			shape.setRadius(0.1092f);
			addFixture(body, shape, 65.0f, 0.5f, 0.4f);
			vertices = new Vector2[] {
				new Vector2(-0.084175006f, 0.1638f),
					new Vector2(-0.077350006f, -0.1911f),
					new Vector2(0.020475f, -0.197925f),
					new Vector2(0.075075f, -0.09555f),
					new Vector2(0.111475006f, 0.038675003f),
					new Vector2(0.111475006f, 0.1638f) };
			polygon = new PolygonShape();
			polygon.set(vertices);
			addFixture(body, polygon, 65.0f, 0.5f, 0.4f);
			((CircleShape) shape).setPosition(new Vector2(-0.029575001f, -0.23205002f));
			shape.setRadius(0.061425004f);
			addFixture(body, shape, 65.0f, 0.5f, 0.4f);
			// Two native shapes were allocated in this case, so each one is disposed.
			shape.dispose();
			polygon.dispose();
			break;
		case 4:
		case 11:
			// Both labels draw from 104, unlike the other pairs, which split their offset.
			vertexOffset = 104;
			offsetX = 0.0182f;
			offsetY = 0.047775f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.120575f, 0.045500003f),
					new Vector2(-0.13195f, -0.045500003f),
					new Vector2(0.129675f, -0.045500003f),
					new Vector2(0.129675f, -0.0182f),
					new Vector2(-0.0273f, 0.045500003f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			// Friction 1.0 with no bounce; the density of 65.5 differs slightly from the 65.0 used
			// by neighbouring cases.
			addFixture(body, shape, 65.5f, 1.0f, 0.0f);
			shape.dispose();
			break;
		case 5:
		case 12:
			vertexOffset = bodyType == 12 ? 88 : 96;
			offsetX = -0.065975f;
			offsetY = 0.273f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			// Three four-vertex polygons share edges and together build a non-convex outline from
			// convex pieces, since Box2D polygons must be convex. For example, the point (-0.0455,
			// 0.17745) ends the first polygon and starts the second.
			vertices = new Vector2[] {
				new Vector2(-0.034125f, 0.24115f),
					new Vector2(-0.045500003f, 0.17745f),
					new Vector2(0.04095f, 0.14105001f),
					new Vector2(0.0819f, 0.220675f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 65.0f, 0.5f, 0.4f);
			vertices = new Vector2[] {
				new Vector2(-0.045500003f, 0.17745f),
					new Vector2(-0.0819f, 0.061425004f),
					new Vector2(0.0273f, -0.088725f),
					new Vector2(0.04095f, 0.14105001f), };
			((PolygonShape) shape).set(vertices);
			// The same PolygonShape gets new vertices before each fixture, and the earlier
			// fixtures keep their copies.
			addFixture(body, shape, 65.0f, 0.5f, 0.4f);
			vertices = new Vector2[] {
				new Vector2(-0.0819f, 0.061425004f),
					new Vector2(-0.022750001f, -0.2002f),
					new Vector2(0.05005f, -0.2002f),
					new Vector2(0.0273f, -0.088725f), };
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 65.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		case 6:
			// The unpaired types 6 to 9 have no second label and use the fixed draw offsets 16,
			// 24, 8 and 0.
			vertexOffset = 16;
			offsetX = 0.006825f;
			offsetY = 1.221675f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.138775f, 0.11375f),
					new Vector2(-0.138775f, 0.0546f),
					new Vector2(-0.05005f, -0.111475006f),
					new Vector2(0.120575f, -0.111475006f),
					new Vector2(0.13422501f, 0.11375f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			// Densities of 208, 328 and 197 in cases 6 to 8 make these parts much heavier per area
			// than the other cases, which use 37 to 81.
			addFixture(body, shape, 208.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		case 7:
			vertexOffset = 24;
			offsetX = 0.034125f;
			offsetY = 1.001f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.077350006f, 0.106925f),
					new Vector2(-0.12285001f, -0.025025f),
					new Vector2(-0.12285001f, -0.065975f),
					new Vector2(0.065975f, -0.065975f),
					new Vector2(0.093275f, 0.01365f),
					new Vector2(0.093275f, 0.106925f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 328.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		case 8:
			vertexOffset = 8;
			offsetX = 0.006825f;
			offsetY = 1.449175f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.070525005f, 0.11375f),
					new Vector2(-0.093275f, 0.0546f),
					new Vector2(0.020475f, 0.038675003f),
					new Vector2(0.020475f, 0.11375f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			// Like case 5, the outline is split into two convex polygons that share the edge from
			// (-0.093275, 0.0546) to (0.020475, 0.038675).
			addFixture(body, shape, 197.0f, 0.5f, 0.4f);
			vertices = new Vector2[] {
				new Vector2(-0.093275f, 0.0546f),
					new Vector2(-0.13422501f, -0.011375001f),
					new Vector2(-0.138775f, -0.111475006f),
					new Vector2(0.1365f, -0.111475006f),
					new Vector2(0.13422501f, -0.077350006f),
					new Vector2(0.020475f, 0.038675003f), };
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 197.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		case 9:
			// Offset 0 is the start of the shared index data.
			vertexOffset = 0;
			offsetX = -0.00455f;
			// This is the largest offsetY of all cases, so this part sits highest above the
			// origin.
			offsetY = 1.6789501f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.0182f, 0.11375f),
					new Vector2(-0.06825f, 0.091000006f),
					new Vector2(-0.097825006f, 0.038675003f),
					new Vector2(0.093275f, 0.038675003f),
					new Vector2(0.075075f, 0.093275f),
					new Vector2(0.043225f, 0.11375f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 81.0f, 0.5f, 0.4f);
			vertices = new Vector2[] {
				new Vector2(-0.097825006f, 0.038675003f),
					new Vector2(-0.093275f, -0.022750001f),
					new Vector2(-0.059150003f, -0.11375f),
					new Vector2(0.097825006f, -0.11375f),
					new Vector2(0.093275f, 0.038675003f), };
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 81.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		// Mirror of case 0: offsetX and every vertex x are negated, and the vertex list is
		// reordered.
		case 16:
		case 29:
			vertexOffset = 32;
			offsetX = 0.043225f;
			offsetY = 1.3240501f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.0273f, 0.170625f),
					new Vector2(-0.0728f, 0.102375f),
					new Vector2(-0.056875f, -0.16835001f),
					new Vector2(0.0273f, -0.16835001f),
					new Vector2(0.0728f, 0.006825f),
					new Vector2(0.0728f, 0.111475006f),
					new Vector2(0.01365f, 0.170625f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 52.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		case 17:
		case 30:
			// The mirrored pair keeps the same offsets: bodyType 17 takes 48 like bodyType 1, and
			// 30 takes 40 like 14.
			vertexOffset = bodyType == 17 ? 48 : 40;
			offsetX = -0.034125f;
			offsetY = 1.003275f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(0.020475f, 0.15015f),
					new Vector2(-0.104650006f, -0.13195f),
					new Vector2(-0.047775f, -0.14787501f),
					new Vector2(0.031850003f, -0.0364f),
					new Vector2(0.09555f, 0.088725f),
					new Vector2(0.104650006f, 0.15015f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 45.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		case 18:
		case 31:
			vertexOffset = bodyType == 18 ? 64 : 56;
			offsetX = -0.129675f;
			offsetY = 0.79625005f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.0091f, 0.0728f),
					new Vector2(-0.043225f, 0.006825f),
					new Vector2(-0.038675003f, -0.056875f),
					new Vector2(0.002275f, -0.0728f),
					new Vector2(0.045500003f, -0.04095f),
					new Vector2(0.045500003f, 0.059150003f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 37.0f, 0.9f, 0.0f);
			shape.dispose();
			break;
		case 19:
		case 26:
			// bodyType 19 draws at 80 like bodyType 3, and 26 draws at 72 like 10.
			vertexOffset = bodyType == 19 ? 80 : 72;
			offsetX = 0.0091f;
			offsetY = 0.7462f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			shape = new CircleShape();
			((CircleShape) shape).setPosition(new Vector2(-0.00455f, 0.1638f));
			shape.setRadius(0.1092f);
			addFixture(body, shape, 65.0f, 0.5f, 0.4f);
			vertices = new Vector2[] {
				new Vector2(-0.111475006f, 0.1638f),
					new Vector2(-0.111475006f, 0.038675003f),
					new Vector2(-0.075075f, -0.09555f),
					new Vector2(-0.020475f, -0.197925f),
					new Vector2(0.077350006f, -0.1911f),
					new Vector2(0.084175006f, 0.1638f) };
			polygon = new PolygonShape();
			polygon.set(vertices);
			addFixture(body, polygon, 65.0f, 0.5f, 0.4f);
			((CircleShape) shape).setPosition(new Vector2(0.029575001f, -0.23205002f));
			shape.setRadius(0.061425004f);
			addFixture(body, shape, 65.0f, 0.5f, 0.4f);
			shape.dispose();
			polygon.dispose();
			break;
		case 20:
		case 27:
			vertexOffset = 104;
			offsetX = -0.0182f;
			offsetY = 0.047775f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(0.0273f, 0.045500003f),
					new Vector2(-0.129675f, -0.0182f),
					new Vector2(-0.129675f, -0.045500003f),
					new Vector2(0.13195f, -0.045500003f),
					new Vector2(0.120575f, 0.045500003f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 65.5f, 1.0f, 0.0f);
			shape.dispose();
			break;
		case 21:
		case 28:
			// bodyType 21 draws at 96 like bodyType 5, and 28 draws at 88 like 12.
			vertexOffset = bodyType == 21 ? 96 : 88;
			offsetX = 0.065975f;
			offsetY = 0.273f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.0819f, 0.220675f),
					new Vector2(-0.04095f, 0.14105001f),
					new Vector2(0.045500003f, 0.17745f),
					new Vector2(0.034125f, 0.24115f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 65.0f, 0.5f, 0.4f);
			vertices = new Vector2[] {
				new Vector2(-0.04095f, 0.14105001f),
					new Vector2(-0.0273f, -0.088725f),
					new Vector2(0.0819f, 0.061425004f),
					new Vector2(0.045500003f, 0.17745f), };
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 65.0f, 0.5f, 0.4f);
			vertices = new Vector2[] {
				new Vector2(-0.0273f, -0.088725f),
					new Vector2(-0.05005f, -0.2002f),
					new Vector2(0.022750001f, -0.2002f),
					new Vector2(0.0819f, 0.061425004f), };
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 65.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		case 22:
			vertexOffset = 16;
			offsetX = -0.006825f;
			offsetY = 1.221675f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.13422501f, 0.11375f),
					new Vector2(-0.120575f, -0.111475006f),
					new Vector2(0.05005f, -0.111475006f),
					new Vector2(0.138775f, 0.0546f),
					new Vector2(0.138775f, 0.11375f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 208.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		case 23:
			vertexOffset = 24;
			offsetX = -0.034125f;
			offsetY = 1.001f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.093275f, 0.106925f),
					new Vector2(-0.093275f, 0.01365f),
					new Vector2(-0.065975f, -0.065975f),
					new Vector2(0.12285001f, -0.065975f),
					new Vector2(0.12285001f, -0.025025f),
					new Vector2(0.077350006f, 0.106925f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 328.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		case 24:
			vertexOffset = 8;
			offsetX = -0.006825f;
			offsetY = 1.449175f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.020475f, 0.11375f),
					new Vector2(-0.020475f, 0.038675003f),
					new Vector2(0.093275f, 0.0546f),
					new Vector2(0.070525005f, 0.11375f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 197.0f, 0.5f, 0.4f);
			vertices = new Vector2[] {
				new Vector2(-0.020475f, 0.038675003f),
					new Vector2(-0.13422501f, -0.077350006f),
					new Vector2(-0.1365f, -0.111475006f),
					new Vector2(0.138775f, -0.111475006f),
					new Vector2(0.13422501f, -0.011375001f),
					new Vector2(0.093275f, 0.0546f), };
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 197.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		case 25:
			vertexOffset = 0;
			offsetX = 0.00455f;
			offsetY = 1.6789501f;
			body = createBulletBody(world, posX + offsetX, posY + offsetY);
			vertices = new Vector2[] {
				new Vector2(-0.043225f, 0.11375f),
					new Vector2(-0.075075f, 0.093275f),
					new Vector2(-0.093275f, 0.038675003f),
					new Vector2(0.097825006f, 0.038675003f),
					new Vector2(0.06825f, 0.091000006f),
					new Vector2(0.0182f, 0.11375f), };
			shape = new PolygonShape();
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 81.0f, 0.5f, 0.4f);
			vertices = new Vector2[] {
				new Vector2(-0.093275f, 0.038675003f),
					new Vector2(-0.097825006f, -0.11375f),
					new Vector2(0.059150003f, -0.11375f),
					new Vector2(0.093275f, -0.022750001f),
					new Vector2(0.097825006f, 0.038675003f), };
			((PolygonShape) shape).set(vertices);
			addFixture(body, shape, 81.0f, 0.5f, 0.4f);
			shape.dispose();
			break;
		default:
			// Any other bodyType leaves body null, and the caller receives null.
			body = null;
			break;
		}

		// slot indices above 15 fold back into the first sixteen
		if (slotIndex > 15) {
			// Only one subtraction is made, so slot 20 becomes 4.
			slotIndex -= 16;
		}
		// From here on, posX and posY mean the body's world position rather than the figure
		// origin. The start and previous positions copy it, so the part begins with no recorded
		// movement.
		posX += offsetX;
		posY += offsetY;
		startX = posX;
		startY = posY;
		prevX = posX;
		prevY = posY;
		return body;
	}
	
	/**
	 * Restarts the part at a new figure origin. Velocities are zeroed first so the body does not
	 * keep moving after the jump, and the offsets are applied again. For example, x 2 and y 0 on
	 * case 9 give a start of (1.99545, 1.6789501) with rotation 0.
	 */
	public final void resetPosition(float x, float y) {
		body.setLinearVelocity(0.0f, 0.0f);
		body.setAngularVelocity(0.0f);
		startX = x + offsetX;
		startY = y + offsetY;
		posX = startX;
		posY = startY;
		prevX = startX;
		prevY = startY;
		angle = 0.0f;
		body.setTransform(startX, startY, 0.0f);
	}
	
	/**
	 * Draws the part's primitive at its current position and angle. glPushMatrix and glPopMatrix
	 * keep this transform from carrying into the next draw.
	 */
	public final void draw(boolean hasVertexBuffer, boolean flipX) {
		GameData.prepareDraw(drawIndex);
		GLES10.glPushMatrix();
		GLES10.glTranslatef(posX, posY, posZ);
		GLES10.glRotatef(angle, 0.0f, 0.0f, 1.0f);

		// Scaling after the rotation mirrors the part in its own rotated frame.
		if (flipX) {
			GLES10.glScalef(-1.0f, 1.0f, 1.0f);
		}
		// With a buffer, vertexOffset is a byte offset into the bound element array of unsigned
		// shorts. Without one, shifting right by one turns bytes into an element count, so 32
		// becomes first vertex 16.
		if (hasVertexBuffer) {
			GLES11.glDrawElements(drawMode, vertexCount, GLES10.GL_UNSIGNED_SHORT, vertexOffset);
		} else {
			GLES10.glDrawArrays(drawMode, vertexOffset >> 1, vertexCount);
		}
		GLES10.glPopMatrix();
	}
	
	/**
	 * Locks or frees the body's rotation by passing the flag to Box2D.
	 */
	public final void setFixedRotation(boolean fixed) {
		body.setFixedRotation(fixed);
	}

}
