package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A static pillar whose turn about Y is set freely by the caller.
 */
public final class Pillar extends PhysicsObject {

    /**
     * Constructor
     * @param world Physics world on which the object must be simulated (can be null)
     * @param pillarRef Column reference
     * @param pillarX X coordinate of the object
     * @param pillarY Y coordinate of the object
     * @param pillarZ Z coordinate of the object
     * @param pillarAngle Rotation of the object on the Y axis
     */
    public Pillar(World world, int pillarRef, float pillarX, float pillarY, float pillarZ, float pillarAngle) {
        // Object type 18. yRotation is taken straight from pillarAngle.
        super(world, 18, pillarRef, pillarX, pillarY, pillarZ);
        yRotation = pillarAngle;
    }

    @Override
    public final int getSlotIndex() {
        return 21;
    }

    @Override
    public final int getDrawIndex() {
        return 26;
    }

    /**
     * Only ref 0 has an outline. Any other ref returns null and adds no body to world, so callers
     * must accept a null body.
     */
    @Override
    public final Body createBody(World world, int pillarRef) {
        Body body;
        BodyDef bodyDef;
        PolygonShape shape;
        Vector2[] vectorList;

        if (pillarRef == 0) {
            bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            bodyDef.position.set(0.0f, 0.0f);
            body = world.createBody(bodyDef);

            // 0.26 wide and 2.519 high, with a point rising to 2.673. The base sits on y = 0.
            vectorList = new Vector2[]{
                    new Vector2(0.0f, 2.673f),
                    new Vector2(-0.13f, 2.519f),
                    new Vector2(-0.13f, 0.0f),
                    new Vector2(0.13f, 0.0f),
                    new Vector2(0.13f, 2.519f)
            };
            shape = new PolygonShape();
            shape.set(vectorList);
            body.createFixture(shape, 0.0f);
            shape.dispose();

            return body;
        }

        return null;
    }
}
