package app.bodies;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Circular dynamic body with its own slot (15) and draw index (20).
 */
public final class BallPart extends PhysicsObject {

	public BallPart(World world, float radius) {
		super(world, 13, radius, 0.11f);
	}

	@Override
	public final int getSlotIndex() {
		return 15;
	}
	
	@Override
	public final int getDrawIndex() {
		return 20;
	}
	
	@Override
	public final Body createBody(World world, int bodyType) {
	    BodyDef bodyDef = new BodyDef();
	    bodyDef.type = BodyDef.BodyType.DynamicBody;
	    // The body is created at the world origin. Any placement has to happen after this method
	    // returns.
	    bodyDef.position.set(0.0f, 0.0f);
	    Body body = world.createBody(bodyDef);
	    // define a circle shape for the ball
	    Shape shape = new CircleShape();
	    shape.setRadius(0.11f);
	    // define the dynamic body fixture
	    FixtureDef fixtureDef = new FixtureDef();
	    fixtureDef.shape = shape;
	    // set the density, friction and restitution for the body
	    fixtureDef.density = 1.0f;
	    fixtureDef.friction = 0.5f;
	    // A restitution of 0.7 keeps about 70% of normal speed on each bounce.
	    fixtureDef.restitution = 0.7f;
	    // add the fixture definition to the body
	    body.createFixture(fixtureDef);
	    shape.dispose();
	    // Angular damping is set on the body after creation rather than through bodyDef.
	    body.setAngularDamping(0.05f);
	    return body;
	}
	
}
