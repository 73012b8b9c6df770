/*
 * Builds the static Box2D collision outline of an arched wall piece and gives it fixed slot and
 * draw indices. The wall reference sets the Y rotation at construction (1 gives 270, 2 gives 90),
 * and createBody uses it to pick one of four outlines. Each outline is a stack of convex pieces: a
 * tall rectangle rising from y 0, then a trapezoid, a thin band and a sloped trapezoid forming a
 * cornice, and for references 1 to 3 a narrow post on top. Pieces are chained through
 * FixtureFactory, and only the last one is attached directly and disposed here.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import util.FixtureFactory;

public final class ArchWall extends PhysicsObject {
    /**
     * Constructor
     * @param world Physics world on which the object must be simulated (can be null)
     * @param wallRef Wall reference
     * @param wallX X coordinate of the object
     */
    public ArchWall(World world, int wallRef, float wallX) {
        // Delegates with Z set to 0; the next constructor also fixes Y at 0.
        this(world, wallRef, wallX, 0.0f);
    }

    /**
     * Constructor
     * @param world Physics world on which the object must be simulated (can be null)
     * @param wallRef Wall reference
     * @param wallX X coordinate of the object
     * @param wallZ Z coordinate of the object
     */
    public ArchWall(World world, int wallRef, float wallX, float wallZ) {
        // Object type is fixed at 10. References 1 and 2 are mirror images in createBody, so they
        // get opposite rotations; any other reference keeps whatever rotation the superclass set.
        super(world, 10, wallRef, wallX, 0.0f, wallZ);
        if (wallRef == 1) {
            yRotation = 270.0f;
        } else if (wallRef == 2) {
            yRotation = 90.0f;
        }
    }

    /**
     * Lets the caller choose the object type and Y, and applies no rotation for any reference.
     */
    public ArchWall(World world, int objectType, int wallRef, float wallX, float wallY, float wallZ) {
        super(world, objectType, wallRef, wallX, wallY, wallZ);
    }

    @Override
    public final int getSlotIndex() {
        // Reads the stored slotIndex field, not a parameter: only 3 maps to 30, and every other
        // value, including 1 and 2, maps to 1.
        if (slotIndex == 3) {
            return 30;
        } else {
            return 1;
        }
    }

    @Override
    public final int getDrawIndex() {
        return 1;
    }

    @Override
    public final Body createBody(World world, int wallRef) {
        // world must be non-null, because every branch calls world.createBody; the constructors
        // accept a null world, so calling this with one throws NullPointerException.
        Body body;
        BodyDef bodyDef;
        Vector2[] vectorList;
        PolygonShape shape;
        // Each helper call adds the previous shape to the body and yields the first vertex of the next one
        switch (wallRef) {
            // Reference 1: a post at x 2.6 to 3.2 stands on a cornice above a rectangle from x
            // -2.23 to 12.69, which is 14.92 wide and 18 tall, so the outline lies mostly to the
            // right of x 0.
            case 1:
                bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                // Vertices are body-local, and the body starts at the origin, so they match world
                // coordinates until the body is moved.
                body = world.createBody(bodyDef);

                // Top post, 0.6 wide and 1.942 tall (19.308 to 21.25); its bottom edge rests on
                // the top of the following trapezoid at y 19.308.
                vectorList = new Vector2[]{
                        new Vector2(2.6f, 21.25f),
                        new Vector2(2.6f, 19.308f),
                        new Vector2(3.2f, 19.308f),
                        new Vector2(3.2f, 21.25f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                // Upper cornice trapezoid: the helper supplies the vertex (-0.877, 19.308), and
                // the bottom edge runs from -2.73 to 13.19 at y 18.5, so each side slopes out by
                // 1.853 in x.
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -0.877f, 19.308f),
                        new Vector2(-2.73f, 18.5f),
                        new Vector2(13.19f, 18.5f),
                        new Vector2(11.337f, 19.38f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                // Band 0.25 tall (18.25 to 18.5) and 16.52 wide, overhanging the trapezoid edges
                // above and below by 0.3 on each side (-3.03 against -2.73).
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -3.03f, 18.5f),
                        new Vector2(-3.03f, 18.25f),
                        new Vector2(13.49f, 18.25f),
                        new Vector2(13.49f, 18.5f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                // Lower cornice trapezoid, narrowing by 0.5 per side from y 18.25 down to 18.0,
                // where it meets the top of the main rectangle exactly.
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -2.73f, 18.25f),
                        new Vector2(-2.23f, 18.0f),
                        new Vector2(12.69f, 18.0f),
                        new Vector2(13.19f, 18.25f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -2.23f, 18.0f),
                        new Vector2(-2.23f, 0.0f),
                        new Vector2(12.69f, 0.0f),
                        new Vector2(12.69f, 18.0f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                // The last piece goes straight to createFixture because no later shape needs a
                // starting vertex; disposing afterwards frees the shape's native memory, since the
                // fixture keeps its own copy.
                body.createFixture(shape, 0.0f);
                shape.dispose();
                return body;

            // Reference 2 mirrors reference 1 across x 0 with every x negated: the post 2.6..3.2
            // becomes -3.2..-2.6, and the rectangle -2.23..12.69 becomes -12.69..2.23.
            case 2:
                bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                body = world.createBody(bodyDef);

                vectorList = new Vector2[]{
                        new Vector2(-3.2f, 21.25f),
                        new Vector2(-3.2f, 19.308f),
                        new Vector2(-2.6f, 19.308f),
                        new Vector2(-2.6f, 21.25f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -11.337f, 19.38f),
                        new Vector2(-13.19f, 18.5f),
                        new Vector2(2.73f, 18.5f),
                        new Vector2(0.877f, 19.308f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -13.49f, 18.5f),
                        new Vector2(-13.49f, 18.25f),
                        new Vector2(3.03f, 18.25f),
                        new Vector2(3.03f, 18.5f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -13.19f, 18.25f),
                        new Vector2(-12.69f, 18.0f),
                        new Vector2(2.23f, 18.0f),
                        new Vector2(2.73f, 18.25f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -12.69f, 18.0f),
                        new Vector2(-12.69f, 0.0f),
                        new Vector2(2.23f, 0.0f),
                        new Vector2(2.23f, 18.0f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                body.createFixture(shape, 0.0f);
                shape.dispose();
                return body;

            // Reference 3 is a smaller arch centred on x 0: a rectangle from -7.46 to 7.46 and
            // 11.5 tall, a cornice from 11.5 to 12.808 and a post at x 1.652 to 2.252 reaching
            // 14.75. Its cornice follows the same steps as reference 1: a 0.5 inset, a 0.3
            // overhang and a 0.25 band.
            case 3:
                bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                body = world.createBody(bodyDef);

                vectorList = new Vector2[]{
                        new Vector2(1.652f, 14.75f),
                        new Vector2(1.652f, 12.808f),
                        new Vector2(2.252f, 12.808f),
                        new Vector2(2.252f, 14.75f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -6.108f, 12.808f),
                        new Vector2(-7.96f, 12.0f),
                        new Vector2(7.96f, 12.0f),
                        new Vector2(6.108f, 12.808f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -8.26f, 12.0f),
                        new Vector2(-8.26f, 11.75f),
                        new Vector2(8.26f, 11.75f),
                        new Vector2(8.26f, 12.0f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -7.96f, 11.75f),
                        new Vector2(-7.46f, 11.5f),
                        new Vector2(7.46f, 11.5f),
                        new Vector2(7.96f, 11.75f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -7.46f, 11.5f),
                        new Vector2(-7.46f, 0.0f),
                        new Vector2(7.46f, 0.0f),
                        new Vector2(7.46f, 11.5f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                body.createFixture(shape, 0.0f);
                shape.dispose();
                return body;

            // Any other reference, including 0 and negative values, builds two separate piers at x
            // -27.982 to -13.009 and 13.009 to 27.982. Each is 18 tall with its own cornice up to
            // 19.691 and no post, leaving a 26.018 gap between them.
            default:
                bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                body = world.createBody(bodyDef);

                // Left pier, built from the top down: the upper trapezoid comes first, so each
                // helper vertex below starts the next lower piece.
                vectorList = new Vector2[]{
                        new Vector2(-24.667f, 19.691f),
                        new Vector2(-28.482f, 18.5f),
                        new Vector2(-12.509f, 18.5f),
                        new Vector2(-16.312f, 19.691f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -28.782f, 18.5f),
                        new Vector2(-28.782f, 18.25f),
                        new Vector2(-12.209f, 18.25f),
                        new Vector2(-12.209f, 18.5f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -28.482f, 18.25f),
                        new Vector2(-27.982f, 18.0f),
                        new Vector2(-13.209f, 18.0f),
                        new Vector2(-12.509f, 18.25f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, -27.982f, 18.0f),
                        new Vector2(-27.982f, 0.0f),
                        new Vector2(-13.009f, 0.0f),
                        new Vector2(-13.009f, 18.0f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                // Switches to the right pier; the helper receives the same body, so both piers
                // belong to one static body.
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, 16.312f, 19.691f),
                        new Vector2(12.509f, 18.5f),
                        new Vector2(28.482f, 18.5f),
                        new Vector2(24.667f, 19.691f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, 12.209f, 18.5f),
                        new Vector2(12.209f, 18.25f),
                        new Vector2(28.782f, 18.25f),
                        new Vector2(28.782f, 18.5f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, 12.509f, 18.25f),
                        new Vector2(13.209f, 18.0f),
                        new Vector2(27.982f, 18.0f),
                        new Vector2(28.482f, 18.25f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                vectorList = new Vector2[]{
                        FixtureFactory.addFixture(body, shape, 0.0f, 13.009f, 18.0f),
                        new Vector2(13.009f, 0.0f),
                        new Vector2(27.982f, 0.0f),
                        new Vector2(27.982f, 18.0f)
                };
                shape = new PolygonShape();
                shape.set(vectorList);
                body.createFixture(shape, 0.0f);
                shape.dispose();
                return body;
        }
    }
}
