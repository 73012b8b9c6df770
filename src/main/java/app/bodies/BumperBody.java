/*
 * Builds a fixed, post-shaped collider: a static body made of a rectangle 0.48 wide and 0.78 tall,
 * capped with a circle of radius 0.24, so the rounded top reaches height 1.02 (0.78 + 0.24).
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public final class BumperBody extends PhysicsObject {
	public BumperBody(World world, int bodyType, float x, float z) {
		super(world, 5, bodyType, x, 0, z);

		// A bodyType of 1 or 2 turns the bumper to face opposite ways (90 versus 270 degrees). Any
		// other value leaves yRotation as it was before this point.
		if (bodyType == 1) {
			yRotation = 90f;
		} else if (bodyType == 2) {
			yRotation = 270f;
		}
	}

	/**
	 * Shorthand for bodyType 0 at z = 0, so this constructor never changes yRotation.
	 */
	public BumperBody(World world, float x) {
		super(world, 5, 0, x, 0, 0);
	}

	@Override
	public int getSlotIndex() {
		return 6;
	}

	@Override
	public int getDrawIndex() {
		return 18;
	}

	@Override
	public Body createBody(World world, int bodyType) {
		BodyDef bodyDef = new BodyDef();
		// Box2D never moves a static body and treats it as having no mass, so the zero densities
		// passed below have no effect.
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(0, 0);

		Body body = world.createBody(bodyDef);

		{//body
			Vector2[] v = {
					new Vector2(-0.24f, 0.78f),
					new Vector2(-0.24f, 0),
					new Vector2(0.24f, 0),
					new Vector2(0.24f, 0.78f),
			};
			PolygonShape shape = new PolygonShape();
			shape.set(v);

			body.createFixture(shape, 0.0f);
			// Box2D copies the shape into the fixture, so the shape can be released right after
			// createFixture.
			shape.dispose();
		}

		{
			CircleShape shape = new CircleShape();
			// The circle is centred on the rectangle's top edge and its radius equals the
			// half-width, so the sides run smoothly into a semicircular cap.
			shape.setPosition(new Vector2(0, 0.78f));
			shape.setRadius(0.24f);

			body.createFixture(shape, 0.0f);
			shape.dispose();
		}

		return body;
	}
}
