/*
 * Builds a dynamic rectangular plank body for the physics world: createBody makes a box 0.8 wide
 * and 0.144 high (half-extents 0.4 and 0.072) at the origin, and the constructors pass the spawn
 * point to the superclass.
 */
package app.bodies;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public final class Plank extends PhysicsObject {

    @Override
    public final int getSlotIndex() {
        return 7;
    }

    @Override
    public final int getDrawIndex() {
        return 12;
    }

    @Override
    public final Body createBody(World world, int configId) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(0.0f, 0.0f);
        Body body = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.4f, 0.072f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        // The area is 0.8 × 0.144 = 0.1152, so density 90 gives a mass of about 10.37.
        fixtureDef.density = 90.0f;
        fixtureDef.friction = 0.8f;
        fixtureDef.restitution = 0.1f;
        body.createFixture(fixtureDef);
        // The shape can be disposed once the fixture exists, because Box2D copies the shape into
        // the fixture.
        shape.dispose();
        return body;
    }

    public Plank(World world, float posX, float posY) {
        this(world, posX, posY, 0.0f);
    }

    public Plank(World world, float posX, float posY, float posZ) {
        // posY is raised by 0.072, the same value as the box's half-height in createBody, so keep
        // the two in step.
        super(world, 7, -1, posX, posY + 0.072f, posZ);
    }
}
