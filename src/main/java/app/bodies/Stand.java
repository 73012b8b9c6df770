/*
 * Defines a static stand frame of seven thin pieces: two top pads, two legs, a base plate and two
 * feet, spanning x -1.1 to 1.1 and y -0.3 to 1.5. The outline is the same for every reference, and
 * the slot and draw indices are constants. Pieces are chained through FixtureFactory, and the last
 * one is attached directly and disposed here.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import util.FixtureFactory;

public final class Stand extends PhysicsObject {
    /**
     * Constructor
     * @param world Physics world on which the object must be simulated (can be null)
     * @param standRef Stand reference
     * @param standX X coordinate of the object
     * @param standZ Z coordinate of the object
     */
    public Stand(World world, int standRef, float standX, float standZ) {
        // Calls a different superclass constructor that takes no object type or Y, so unlike the
        // three-argument form it does not fix the type at 19.
        super(world, standRef, standX, standZ);
    }

    /**
     * A stand on the floor with object type 19; standRef is kept as the slot.
     */
    public Stand(World world, int standRef, float standX) {
        super(world, 19, standRef, standX, 0.0f, 0.0f);
    }

    @Override
    public final int getSlotIndex() {
        return 22;
    }

    @Override
    public final int getDrawIndex() {
        return 27;
    }

    @Override
    public final Body createBody(World world, int standRef) {
        // standRef is ignored, so both constructors produce the same body; world must be non-null
        // here.
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(0.0f, 0.0f);
        Body body = world.createBody(bodyDef);
        Vector2[] vectorList;
        PolygonShape shape;

        // Left top pad, 0.3 wide and 0.05 thick, resting on the left leg, whose x range -0.95 to
        // -0.9 lies inside the pad's -1.1 to -0.8.
        vectorList = new Vector2[]{
                new Vector2(-1.1f, 1.5f),
                new Vector2(-1.1f, 1.45f),
                new Vector2(-0.8f, 1.45f),
                new Vector2(-0.8f, 1.5f)
        };
        shape = new PolygonShape();
        shape.set(vectorList);
        vectorList = new Vector2[]{
                FixtureFactory.addFixture(body, shape, 0.0f, 0.8f, 1.5f),
                new Vector2(0.8f, 1.45f),
                new Vector2(1.1f, 1.45f),
                new Vector2(1.1f, 1.5f)
        };
        shape = new PolygonShape();
        shape.set(vectorList);
        vectorList = new Vector2[]{
                FixtureFactory.addFixture(body, shape, 0.0f, -0.95f, 1.45f),
                new Vector2(-0.95f, 0.0f),
                new Vector2(-0.9f, 0.0f),
                new Vector2(-0.9f, 1.45f)
        };
        shape = new PolygonShape();
        shape.set(vectorList);
        vectorList = new Vector2[]{
                FixtureFactory.addFixture(body, shape, 0.0f, 0.9f, 1.45f),
                new Vector2(0.9f, 0.0f),
                new Vector2(0.95f, 0.0f),
                new Vector2(0.95f, 1.45f)
        };
        shape = new PolygonShape();
        shape.set(vectorList);
        // Base plate, 2.0 wide and 0.1 thick; its top edge at y 0 meets the bottoms of both legs.
        vectorList = new Vector2[]{
                FixtureFactory.addFixture(body, shape, 0.0f, -1.0f, 0.0f),
                new Vector2(-1.0f, -0.1f),
                new Vector2(1.0f, -0.1f),
                new Vector2(1.0f, 0.0f)
        };
        shape = new PolygonShape();
        shape.set(vectorList);
        // Feet are 0.25 wide and hang 0.2 below the plate, each inset 0.05 from the plate's ends
        // at x ±1.0.
        vectorList = new Vector2[]{
                FixtureFactory.addFixture(body, shape, 0.0f, -0.95f, -0.1f),
                new Vector2(-0.95f, -0.3f),
                new Vector2(-0.7f, -0.3f),
                new Vector2(-0.7f, -0.1f)
        };
        shape = new PolygonShape();
        shape.set(vectorList);
        vectorList = new Vector2[]{
                FixtureFactory.addFixture(body, shape, 0.0f, 0.7f, -0.1f),
                new Vector2(0.7f, -0.3f),
                new Vector2(0.95f, -0.3f),
                new Vector2(0.95f, -0.1f)
        };

        shape = new PolygonShape();
        shape.set(vectorList);
        body.createFixture(shape, 0.0f);
        shape.dispose();

        return body;
    }
}
