/*
 * Builds a movable cabin body from three stacked polygon fixtures: a thin roof trapezoid, a
 * slightly wider band below it, and a tall tapering main box. All three use density 72, friction
 * 0.8 and restitution 0.1. Each shape is finished before FixtureFactory.addFixture attaches it and
 * supplies the opening vertex of the next shape, so the steps must run in order.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import java.util.ArrayList;
import java.util.List;
import util.FixtureFactory;

public final class CabinBody extends PhysicsObject {
	/**
	 * Passes every argument straight to the superclass. No fixed values are added here.
	 */
	public CabinBody(World world, int type, int bodyType, float x, float y, float z) {
		super(world, type, bodyType, x, y, z);
	}

	@Override
	public int getSlotIndex() {
		return 5;
	}

	@Override
	public int getDrawIndex() {
		return 17;
	}

	@Override
	public Body createBody(World world, int bodyType) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(0, 0);

		Body body = world.createBody(bodyDef);

		{//body
			// The roof spans y 0.46 to 0.525 and narrows from about ±0.31 at the bottom to about
			// ±0.27 at the top.
			Vector2[] v = {
					new Vector2(-0.271f, 0.525f),
					new Vector2(-0.31f, 0.46f),
					new Vector2(0.308f, 0.46f),
					new Vector2(0.266f, 0.525f),
			};
			PolygonShape shape = new PolygonShape();
			shape.set(v);

			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = shape;
			fixtureDef.density = 72.0f;
			fixtureDef.friction = 0.8f;
			fixtureDef.restitution = 0.1f;

			// attaches the previous fixture and yields the first vertex of the next shape
			List<Vector2> v1 = new ArrayList<Vector2>();
			// The band reaches y 0.461, 0.001 above the roof's base, so the two fixtures overlap
			// slightly and leave no gap. At ±0.324 the band is also wider than the roof.
			v1.add(FixtureFactory.addFixture(body, fixtureDef, shape, -0.324f, 0.461f));
			v1.add(new Vector2(-0.324f, 0.391f));
			v1.add(new Vector2(0.324f, 0.391f));
			v1.add(new Vector2(0.324f, 0.461f));
			PolygonShape shape1 = new PolygonShape();
			shape1.set(v1.toArray(new Vector2[0]));

			FixtureDef fixtureDef1 = new FixtureDef();
			fixtureDef1.shape = shape1;
			fixtureDef1.density = 72.0f;
			fixtureDef1.friction = 0.8f;
			fixtureDef1.restitution = 0.1f;

			List<Vector2> v2 = new ArrayList<Vector2>();
			// The main box runs from y 0.391 down to -0.58, a height of 0.971. It narrows from
			// ±0.286 at the top to ±0.251 at the bottom.
			v2.add(FixtureFactory.addFixture(body, fixtureDef1, shape1, -0.286f, 0.391f));
			v2.add(new Vector2(-0.251f, -0.58f));
			v2.add(new Vector2(0.251f, -0.58f));
			v2.add(new Vector2(0.287f, 0.391f));
			PolygonShape shape2 = new PolygonShape();
			shape2.set(v2.toArray(new Vector2[0]));

			FixtureDef fixtureDef2 = new FixtureDef();
			fixtureDef2.shape = shape2;
			fixtureDef2.density = 72.0f;
			fixtureDef2.friction = 0.8f;
			fixtureDef2.restitution = 0.1f;
			// This is the last shape, so no next vertex is needed and the fixture is created
			// directly.
			body.createFixture(fixtureDef2);

			shape2.dispose();
		}

		return body;
	}
}
