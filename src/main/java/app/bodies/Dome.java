/*
 * Builds a static Box2D body in one of four outlines and turns the drawn model about the Y axis,
 * registering model slot 28 and draw slot 32. The base constructor stores the levelIndex given to
 * the three-argument constructor and passes it to createBody while it runs. The Dome constructor
 * body then sets yRotation to 180, 90 or 270 degrees for values 1, 2 and 3, and leaves 0
 * otherwise. Each outline is a chain of convex pieces: every piece but the last goes to
 * FixtureFactory.fixtureVertex with the next piece's first vertex. The six-argument constructor
 * skips the rotation switch.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import util.FixtureFactory;

public final class Dome extends PhysicsObject {

    /**
     * The body and the model and draw flags are already set up by super before the switch below,
     * so the rotation only affects drawing.
     */
    public Dome(World world, int levelIndex, float x) {
        super(world, 23, levelIndex, x, 0.0f, 0.0f);

        switch (levelIndex) {
            case 1:
                yRotation = 180.0f;
                return;
            case 2:
                yRotation = 90.0f;
                return;
            case 3:
                yRotation = 270.0f;
                return;
            default:
                return;
        }
    }

    @Override
    public final int getSlotIndex() {
        return 28;
    }

    @Override
    public final int getDrawIndex() {
        return 32;
    }

    /**
     * Default and case 1 are mirror images across x = 0; for example, (0.506, 1.618) becomes
     * (−0.506, 1.618). Cases 2 and 3 list the same points, with the cap's vertices starting at a
     * different corner, so they yield the same body and differ only in the yRotation the
     * constructor sets.
     */
    @Override
    public final Body createBody(World world, int levelIndex) {
        Body body;
        Vector2[] vertices;
        PolygonShape shape;

        switch (levelIndex) {
            case 1:
                // Every case builds a StaticBody at the origin, and the base constructor then
                // moves it to (x, 0) and leaves simulated false.
                BodyDef bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                body = world.createBody(bodyDef);

                // The case 1 top piece spans x −1.161 to 1.377 between y 1.05 and 1.618.
                // PolygonShape.set builds the convex hull of the points, so the listed order need
                // not follow the outline.
                vertices = new Vector2[8];
                vertices[0] = new Vector2(-0.506f, 1.618f);
                vertices[1] = new Vector2(-0.232f, 1.608f);
                vertices[2] = new Vector2(-0.106f, 1.579f);
                vertices[3] = new Vector2(0.435f, 1.506f);
                vertices[4] = new Vector2(0.785f, 1.376f);
                vertices[5] = new Vector2(1.377f, 1.05f);
                vertices[6] = new Vector2(-1.161f, 1.576f);
                vertices[7] = new Vector2(-0.826f, 1.614f);
                shape = new PolygonShape();
                shape.set(vertices);
                // The second piece forms the broad lower body from y 0.2 up to 1.05 and reaches
                // from x −1.791 to 2.037.
                vertices = new Vector2[8];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape, 0.0f, 1.377f, 1.05f);
                vertices[1] = new Vector2(1.878f, 0.828f);
                vertices[2] = new Vector2(2.036f, 0.564f);
                vertices[3] = new Vector2(2.037f, 0.224f);
                vertices[4] = new Vector2(1.756f, 0.211f);
                vertices[5] = new Vector2(-0.859f, 0.2f);
                vertices[6] = new Vector2(-1.791f, 0.287f);
                vertices[7] = new Vector2(-1.791f, 0.339f);
                PolygonShape shape2 = new PolygonShape();
                shape2.set(vertices);

                // Reassigning shape makes the next fixtureVertex call receive the second piece
                // rather than the first.
                shape = shape2;
                vertices = new Vector2[6];
                // The third piece closes the left flank between x −1.818 and −1.161, linking the
                // top piece's corner at y 1.576 with the lower piece's corner at y 0.339.
                vertices[0] = FixtureFactory.fixtureVertex(body, shape, 0.0f, -1.161f, 1.576f);
                vertices[1] = new Vector2(-1.791f, 0.339f);
                vertices[2] = new Vector2(-1.818f, 0.477f);
                vertices[3] = new Vector2(-1.808f, 0.54f);
                vertices[4] = new Vector2(-1.797f, 1.105f);
                vertices[5] = new Vector2(-1.589f, 1.508f);
                shape2 = new PolygonShape();
                shape2.set(vertices);

                // Only this last piece is attached and disposed directly here; the two earlier
                // pieces went through fixtureVertex.
                body.createFixture(shape2, 0.0f);
                shape2.dispose();

                return body;
            case 2:
                bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                body = world.createBody(bodyDef);

                // Case 2 stacks four pieces, each symmetric about x = 0: a cap from y 1.495 to
                // 1.6, a taper to half-width 0.772 at y 1.022, a band down to 0.746, and a base
                // down to 0.2 that is widest, at half-width 0.852, at y 0.661.
                vertices = new Vector2[7];
                vertices[0] = new Vector2(0.0f, 1.6f);
                vertices[1] = new Vector2(-0.484f, 1.587f);
                vertices[2] = new Vector2(-0.576f, 1.559f);
                vertices[3] = new Vector2(-0.62f, 1.495f);
                vertices[4] = new Vector2(0.62f, 1.495f);
                vertices[5] = new Vector2(0.576f, 1.559f);
                vertices[6] = new Vector2(0.484f, 1.587f);
                shape = new PolygonShape();
                shape.set(vertices);
                vertices = new Vector2[4];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape, 0.0f, -0.62f, 1.495f);
                vertices[1] = new Vector2(-0.772f, 1.022f);
                vertices[2] = new Vector2(0.772f, 1.022f);
                vertices[3] = new Vector2(0.62f, 1.495f);
                shape2 = new PolygonShape();
                shape2.set(vertices);
                vertices = new Vector2[6];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape2, 0.0f, -0.772f, 1.022f);
                vertices[1] = new Vector2(-0.823f, 0.896f);
                vertices[2] = new Vector2(-0.823f, 0.746f);
                vertices[3] = new Vector2(0.823f, 0.746f);
                vertices[4] = new Vector2(0.823f, 0.896f);
                vertices[5] = new Vector2(0.772f, 1.022f);
                PolygonShape shape3 = new PolygonShape();
                shape3.set(vertices);

                // As in case 1, the reassignment makes shape2 name the newest piece before it is
                // passed on.
                shape2 = shape3;
                vertices = new Vector2[6];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape2, 0.0f, -0.823f, 0.746f);
                vertices[1] = new Vector2(-0.852f, 0.661f);
                vertices[2] = new Vector2(-0.806f, 0.2f);
                vertices[3] = new Vector2(0.806f, 0.2f);
                vertices[4] = new Vector2(0.852f, 0.661f);
                vertices[5] = new Vector2(0.823f, 0.746f);
                shape3 = new PolygonShape();
                shape3.set(vertices);

                body.createFixture(shape3, 0.0f);
                shape3.dispose();

                return body;
            case 3:
                bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                body = world.createBody(bodyDef);

                // Same points as case 2; only the cap's vertex order differs.
                vertices = new Vector2[7];
                vertices[0] = new Vector2(-0.484f, 1.587f);
                vertices[1] = new Vector2(-0.576f, 1.559f);
                vertices[2] = new Vector2(-0.62f, 1.495f);
                vertices[3] = new Vector2(0.62f, 1.495f);
                vertices[4] = new Vector2(0.576f, 1.559f);
                vertices[5] = new Vector2(0.484f, 1.587f);
                vertices[6] = new Vector2(0.0f, 1.6f);
                shape = new PolygonShape();
                shape.set(vertices);
                vertices = new Vector2[4];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape, 0.0f, -0.62f, 1.495f);
                vertices[1] = new Vector2(-0.772f, 1.022f);
                vertices[2] = new Vector2(0.772f, 1.022f);
                vertices[3] = new Vector2(0.62f, 1.495f);
                shape2 = new PolygonShape();
                shape2.set(vertices);
                vertices = new Vector2[6];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape2, 0.0f, -0.772f, 1.022f);
                vertices[1] = new Vector2(-0.823f, 0.896f);
                vertices[2] = new Vector2(-0.823f, 0.746f);
                vertices[3] = new Vector2(0.823f, 0.746f);
                vertices[4] = new Vector2(0.823f, 0.896f);
                vertices[5] = new Vector2(0.772f, 1.022f);
                shape3 = new PolygonShape();
                shape3.set(vertices);

                shape2 = shape3;
                vertices = new Vector2[6];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape2, 0.0f, -0.823f, 0.746f);
                vertices[1] = new Vector2(-0.852f, 0.661f);
                vertices[2] = new Vector2(-0.806f, 0.2f);
                vertices[3] = new Vector2(0.806f, 0.2f);
                vertices[4] = new Vector2(0.852f, 0.661f);
                vertices[5] = new Vector2(0.823f, 0.746f);
                shape3 = new PolygonShape();
                shape3.set(vertices);

                body.createFixture(shape3, 0.0f);
                shape3.dispose();

                return body;
            default:
                bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                body = world.createBody(bodyDef);

                // Default outline for any levelIndex other than 1, 2 or 3: the case 1 outline with
                // every x negated.
                vertices = new Vector2[8];
                vertices[0] = new Vector2(0.506f, 1.618f);
                vertices[1] = new Vector2(0.232f, 1.608f);
                vertices[2] = new Vector2(0.106f, 1.579f);
                vertices[3] = new Vector2(-0.435f, 1.506f);
                vertices[4] = new Vector2(-0.785f, 1.376f);
                vertices[5] = new Vector2(-1.377f, 1.05f);
                vertices[6] = new Vector2(1.161f, 1.576f);
                vertices[7] = new Vector2(0.826f, 1.614f);
                shape = new PolygonShape();
                shape.set(vertices);
                vertices = new Vector2[8];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape, 0.0f, -1.377f, 1.05f);
                vertices[1] = new Vector2(-1.878f, 0.828f);
                vertices[2] = new Vector2(-2.036f, 0.564f);
                vertices[3] = new Vector2(-2.037f, 0.224f);
                vertices[4] = new Vector2(-1.756f, 0.211f);
                vertices[5] = new Vector2(0.859f, 0.2f);
                vertices[6] = new Vector2(1.791f, 0.287f);
                vertices[7] = new Vector2(1.791f, 0.339f);
                shape2 = new PolygonShape();
                shape2.set(vertices);

                shape = shape2;
                vertices = new Vector2[6];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape, 0.0f, 1.161f, 1.576f);
                vertices[1] = new Vector2(1.791f, 0.339f);
                vertices[2] = new Vector2(1.818f, 0.477f);
                vertices[3] = new Vector2(1.808f, 0.54f);
                vertices[4] = new Vector2(1.797f, 1.105f);
                vertices[5] = new Vector2(1.589f, 1.508f);
                shape2 = new PolygonShape();
                shape2.set(vertices);

                body.createFixture(shape2, 0.0f);
                shape2.dispose();

                return body;
        }
    }

    /**
     * Passes typeId and levelIndex straight through and leaves yRotation at 0; getSlotIndex and
     * getDrawIndex still return 28 and 32.
     */
    public Dome(World world, int typeId, int levelIndex, float x, float y, float z) {
        super(world, typeId, levelIndex, x, y, z);
    }
}
