/*
 * Builds a movable truck body from four polygon fixtures: a top deck, a chassis block, and two
 * narrow legs. The fixtures span y from -0.631 to 0.631, and the constructor passes 0.631, half
 * that height, as the y value. Each shape is attached through FixtureFactory.addFixture, which
 * also gives the first vertex of the next shape, so the order of steps matters. The legs use lower
 * friction (0.1) and more bounce (0.3) than the deck and chassis (0.8 and 0.1).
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

public final class TruckBody extends PhysicsObject {
	public TruckBody(World world, float x) {
		// Shorthand for placing the truck at z = 0.
		this(world, x, 0);
	}

	public TruckBody(World world, float x, float z) {
		// The type is fixed at 3 and bodyType at -1, whatever the caller wants. createBody ignores
		// bodyType in any case.
		super(world, 3, -1, x, 0.631f, z);
	}

	@Override
	public int getSlotIndex() {
		return 4;
	}

	@Override
	public int getDrawIndex() {
		return 16;
	}

	@Override
	public Body createBody(World world, int bodyType) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(0, 0);

		Body body = world.createBody(bodyDef);

		{//body
			// The deck is 1.236 wide (±0.618) and spans y 0.44 to 0.631, the body's highest point.
			Vector2[] v = {
					new Vector2(-0.618f, 0.631f),
					new Vector2(-0.618f, 0.44f),
					new Vector2(0.618f, 0.44f),
					new Vector2(0.618f, 0.631f)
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
			// The chassis is narrower than the deck (±0.578) and hangs from y 0.44 down to -0.479.
			v1.add(FixtureFactory.addFixture(body, fixtureDef, shape, -0.578f, 0.44f));
			v1.add(new Vector2(-0.578f, -0.479f));
			v1.add(new Vector2(0.578f, -0.479f));
			v1.add(new Vector2(0.578f, 0.44f));
			PolygonShape shape1 = new PolygonShape();
			shape1.set(v1.toArray(new Vector2[0]));

			FixtureDef fixtureDef1 = new FixtureDef();
			fixtureDef1.shape = shape1;
			fixtureDef1.density = 72.0f;
			fixtureDef1.friction = 0.8f;
			fixtureDef1.restitution = 0.1f;

			List<Vector2> v2 = new ArrayList<Vector2>();
			// The left leg starts at y 0.479, so its top edge slopes from 0.479 down to 0.44
			// across its 0.099 width. It reaches the body's lowest point at -0.631.
			v2.add(FixtureFactory.addFixture(body, fixtureDef1, shape1, -0.537f, 0.479f));
			v2.add(new Vector2(-0.537f, -0.631f));
			v2.add(new Vector2(-0.438f, -0.631f));
			v2.add(new Vector2(-0.438f, 0.44f));
			PolygonShape shape2 = new PolygonShape();
			shape2.set(v2.toArray(new Vector2[0]));

			FixtureDef fixtureDef2 = new FixtureDef();
			fixtureDef2.shape = shape2;
			fixtureDef2.density = 72.0f;
			fixtureDef2.friction = 0.1f;
			fixtureDef2.restitution = 0.3f;
			// In Box2D, fixtures that share a negative group index never collide with each other.
			// This filter is set only on the left leg's definition.
			fixtureDef2.filter.groupIndex = -2;

			List<Vector2> v3 = new ArrayList<Vector2>();
			// The right leg mirrors the left: 0.1 wide, from 0.431 to 0.531, with the same slanted
			// top and the same bottom at -0.631.
			v3.add(FixtureFactory.addFixture(body, fixtureDef2, shape2, 0.431f, 0.479f));
			v3.add(new Vector2(0.431f, -0.631f));
			v3.add(new Vector2(0.531f, -0.631f));
			v3.add(new Vector2(0.531f, 0.44f));
			PolygonShape shape3 = new PolygonShape();
			shape3.set(v3.toArray(new Vector2[0]));

			FixtureDef fixtureDef3 = new FixtureDef();
			fixtureDef3.shape = shape3;
			fixtureDef3.density = 72.0f;
			fixtureDef3.friction = 0.1f;
			fixtureDef3.restitution = 0.3f;
			body.createFixture(fixtureDef3);

			shape3.dispose();
		}

		return body;
	}
}
