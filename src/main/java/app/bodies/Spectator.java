/*
 * Defines a fixed, thin box 0.5 wide and 1.8 high beside the track. The constructor fixes object
 * type 27 and reference -1 and takes X, Y and Z. createBody builds the matching static Box2D
 * rectangle, whose origin is the middle of its base.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A static spectator beside the track, 0.5 wide and 1.8 high, with its base at the given Y.
 */
public final class Spectator extends PhysicsObject {
    /**
     * Constructor
     * @param world Physics world on which the object must be simulated (can be null)
     * @param spectatorX X coordinate of the object
     * @param spectatorY Y coordinate of the object
     * @param spectatorZ Z coordinate of the object
     */
    public Spectator(World world, float spectatorX, float spectatorY, float spectatorZ) {
        super(world, 27, -1, spectatorX, spectatorY, spectatorZ);
    }

    @Override
    public final int getSlotIndex() {
        return 24;
    }

    @Override
    public final int getDrawIndex() {
        return 24;
    }

    @Override
    public final Body createBody(World world, int i) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(0.0f, 0.0f);
        Body body = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        // The half-width is 0.25 on each side and the height runs 1.8 up from the base. Density 0
        // is enough because a static body has no mass to compute.
        shape.set(new Vector2[]{
                new Vector2(-0.25f, 1.8f),
                new Vector2(-0.25f, 0.0f),
                new Vector2(0.25f, 0.0f),
                new Vector2(0.25f, 1.8f)
        });
        // The fixture keeps its own copy of the shape, which is why the shape can be disposed on
        // the next line.
        body.createFixture(shape, 0.0f);
        shape.dispose();
        return body;
    }
}
