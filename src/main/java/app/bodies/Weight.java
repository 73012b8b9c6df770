package app.bodies;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A dynamic weight that is either a box or a rolling disc, depending on weightRef.
 */
public final class Weight extends PhysicsObject {
    /**
     * Constructor
     * @param world Physics world on which the object must be simulated (can be null)
     * @param weightRef Weight reference
     * @param weightX X coordinate of the object
     * @param weightY Y coordinate of the object
     */
    public Weight(World world, int weightRef, float weightX, float weightY) {
        this(world, weightRef, weightX, weightY, 0.0f);
    }

    /**
     * Constructor
     * @param world Physics world on which the object must be simulated (can be null)
     * @param weightRef Weight reference
     * @param weightX X coordinate of the object
     * @param weightY Y coordinate of the object
     * @param weightZ Z coordinate of the object
     */
    public Weight(World world, int weightRef, float weightX, float weightY, float weightZ) {
        // Refs 0 and 1 are lifted 0.44, the box's half-height. Every other ref is lifted 0.305,
        // the disc radius used for refs 2 and 3.
        super(world, 8, weightRef, weightX, weightY + (weightRef == 0 || weightRef == 1 ? 0.44f : 0.305f), weightZ);
    }

    @Override
    public final int getSlotIndex() {
        return 8;
    }

    @Override
    public final int getDrawIndex() {
        if (slotIndex == 1 || slotIndex == 3) {
            return 7;
        } else {
            return 6;
        }
    }

    @Override
    public final Body createBody(World world, int weightRef) {
        // Refs 2 and 3 build a disc. All other refs, negative ones included, build the box.
        if (weightRef == 2 || weightRef == 3) {
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            bodyDef.position.set(0.0f, 0.0f);
            // Damping slows a rolling disc over time; the box body gets none.
            bodyDef.angularDamping = 0.2f;
            bodyDef.linearDamping = 0.3f;
            Body body = world.createBody(bodyDef);

            Shape shape = new CircleShape();
            shape.setRadius(0.305f);
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = shape;
            fixtureDef.density = 90.0f;
            fixtureDef.friction = 0.9f;
            fixtureDef.restitution = 0.2f;
            body.createFixture(fixtureDef);
            shape.dispose();
            // This rotation is set only when a disc body is built, never in the constructor.
            xRotation = 90.0f;
            return body;
        } else {
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            bodyDef.position.set(0.0f, 0.0f);
            Body body = world.createBody(bodyDef);

            PolygonShape shape = new PolygonShape();
            // 0.61 wide and 0.88 high. It has the disc's density of 90 but bounces less, 0.1
            // against 0.2.
            shape.setAsBox(0.305f, 0.44f);
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = shape;
            fixtureDef.density = 90.0f;
            fixtureDef.friction = 0.9f;
            fixtureDef.restitution = 0.1f;
            body.createFixture(fixtureDef);
            shape.dispose();
            return body;
        }
    }
}
