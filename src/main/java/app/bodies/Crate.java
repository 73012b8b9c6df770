package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A static crate, either square or platform sized, chosen and turned by crateRef.
 */
public final class Crate extends PhysicsObject {
    /**
     * Constructor
     * @param world Physics world on which the object must be simulated (can be null)
     * @param crateRef Crate reference
     * @param crateX X coordinate of the object
     * @param crateY Y coordinate of the object
     */
    public Crate(World world, int crateRef, float crateX, float crateY) {
        // Same as the five-argument form with Z set to 0.
        this(world, crateRef, crateX, crateY, 0.0f);
    }

    /**
     * Constructor
     * @param world Physics world on which the object must be simulated (can be null)
     * @param crateRef Crate reference
     * @param crateX X coordinate of the object
     * @param crateY Y coordinate of the object
     * @param crateZ Z coordinate of the object
     */
    public Crate(World world, int crateRef, float crateX, float crateY, float crateZ) {
        // Adding 1.265, the half-height of both outlines, puts the crate's bottom at crateY.
        super(world, 1, crateRef, crateX, crateY + 1.265f, crateZ);
        // Refs 0 and 1 turn 90 degrees, 2 and 3 stay at 0, and 6 and 7 turn 270. All others, 4 and
        // 5 included, turn 180.
        if (crateRef == 0 || crateRef == 1) {
            yRotation = 90.0f;
        } else if (crateRef == 2 || crateRef == 3) {
            yRotation = 0.0f;
        } else if (crateRef == 6 || crateRef == 7) {
            yRotation = 270.0f;
        } else {
            yRotation = 180.0f;
        }
    }

    @Override
    public final int getSlotIndex() {
        return 3;
    }

    @Override
    public final int getDrawIndex() {
        // The odd slot values 1 to 7 draw with 5; every other value draws with 4.
        if (slotIndex == 1 || slotIndex == 3 || slotIndex == 5 || slotIndex == 7) {
            return 5;
        } else {
            return 4;
        }
    }

    /**
     * Create the body of a square sized crate
     * @param world Physics world on which the object must be simulated
     * @return Body of a square sized crate
     */
    public static Body createSquareBody(World world) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(0.0f, 0.0f);
        Body body = world.createBody(bodyDef);

        // Half-extents 1.24 by 1.265, so the "square" crate is 2.48 wide and 2.53 high.
        Vector2[] vertices = new Vector2[]{
                new Vector2(-1.24f, 1.265f),
                new Vector2(-1.24f, -1.265f),
                new Vector2(1.24f, -1.265f),
                new Vector2(1.24f, 1.265f)
        };
        PolygonShape shape = new PolygonShape();
        shape.set(vertices);
        body.createFixture(shape, 0.0f);
        shape.dispose();

        return body;
    }

    /**
     * Create the body of a platform sized crate
     * @param world Physics world on which the object must be simulated
     * @return Body of a platform sized crate
     */
    public static Body createPlatformBody(World world) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(0.0f, 0.0f);
        Body body = world.createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // 6.0 wide and 2.53 high, the same height as the square crate.
        shape.setAsBox(3.0f, 1.265f);
        body.createFixture(shape, 0.0f);
        shape.dispose();

        return body;
    }

    @Override
    public final Body createBody(World world, int crateRef) {
        // Keep this grouping in step with the constructor. Refs 0, 1, 6 and 7 get the square
        // outline; 2, 3 and every other ref get the platform.
        if (crateRef == 0 || crateRef == 1) {
            return createSquareBody(world);
        } else if (crateRef == 2 || crateRef == 3) {
            return createPlatformBody(world);
        } else if (crateRef == 6 || crateRef == 7) {
            return createSquareBody(world);
        }
        return createPlatformBody(world);
    }
}
