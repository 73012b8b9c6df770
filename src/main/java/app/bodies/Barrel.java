/*
 * Defines a fixed box obstacle 3 wide and 2.29 high. The four-argument constructor fixes object
 * type 24 and Z at 0, and picks a turn about the Y axis from the reference. createBody builds the
 * matching static Box2D rectangle. The turn only sets yRotation, because createBody ignores the
 * reference and makes the same box for every one.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A static van, 3 wide and 2.29 high, with its base at the given Y. Walkers stand on its roof.
 */
public final class Barrel extends PhysicsObject {
    /**
     * Constructor
     * @param world Physics world on which the object must be simulated (can be null)
     * @param barrelRef Barrel reference
     * @param barrelX X coordinate of the object
     * @param barrelY Y coordinate of the object
     */
    public Barrel(World world, int barrelRef, float barrelX, float barrelY) {
        // yRotation is assigned only after super returns. For refs 1 to 3 it overwrites whatever
        // the base constructor left there, and for any other ref it is not touched.
        super(world, 24, barrelRef, barrelX, barrelY, 0.0f);
        // Ref 1 turns 90 degrees, 2 turns 270 and 3 turns 180; ref 0 keeps 0.
        if (barrelRef == 1) {
            yRotation = 90.0f;
        } else if (barrelRef == 2) {
            yRotation = 270.0f;
        } else if (barrelRef == 3) {
            yRotation = 180.0f;
        }
    }

    /**
     * Lets the caller choose the object type and Z. Unlike the four-argument form, it never sets
     * yRotation.
     */
    public Barrel(World world, int objectType, int barrelRef, float barrelX, float barrelY, float barrelZ) {
        super(world, objectType, barrelRef, barrelX, barrelY, barrelZ);
    }

    @Override
    public final int getSlotIndex() {
        return 29;
    }

    @Override
    public final int getDrawIndex() {
        return 33;
    }

    @Override
    public final Body createBody(World world, int barrelRef) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(0.0f, 0.0f);
        Body body = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        // The box spans x from -1.5 to 1.5 and y from 0 to 2.29, so the body's origin sits at the
        // middle of its base. The vertices run counter-clockwise from the top left.
        shape.set(new Vector2[]{
                new Vector2(-1.5f, 2.29f),
                new Vector2(-1.5f, 0.0f),
                new Vector2(1.5f, 0.0f),
                new Vector2(1.5f, 2.29f)
        });
        body.createFixture(shape, 0.0f);
        // createFixture copies the shape into the fixture, so the native shape can be freed at
        // once.
        shape.dispose();
        return body;
    }
}
