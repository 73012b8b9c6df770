/*
 * Builds a static Box2D body in one of three outlines chosen by variant, and registers model slot
 * 10 and draw slot 9 through the base constructor. The base constructor stores variant as its slot
 * index and hands it to createBody, which uses case 1, case 2 or the default outline for any other
 * value. Each outline is a stack of convex polygons. Every piece except the last goes to
 * FixtureFactory.fixtureVertex with the first vertex of the next piece, and only the last piece is
 * attached and disposed directly. The body sits at (posX, 0), and swingOffset only shifts the
 * drawn depth.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import util.FixtureFactory;

public final class Cradle extends PhysicsObject {
  
    public Cradle(World world, int variant, float posX) {
        this(world, variant, posX, 0.0f);
    }
    
    public Cradle(World world, int variant, float posX, float swingOffset) {
        // Variant 1 adds 4.457 to the depth: swingOffset 0 gives posZ 4.457, while any other
        // variant gives posZ equal to swingOffset.
        super(world, 9, variant, posX, 0.0f, swingOffset + (variant == 1 ? 4.457f : 0.0f));
    }

    @Override
    public final int getSlotIndex() {
        return 10;
    }

    @Override
    public final int getDrawIndex() {
        return 9;
    }

    /**
     * Runs inside the base constructor, before Cradle's own constructor body, and every outline
     * here is a StaticBody, so simulated stays false. Box2D polygons must be convex with at most
     * eight vertices. Each outline is therefore split into pieces whose shared edges line up, such
     * as y 12.224 between the first two pieces of case 1.
     */
    @Override
    public final Body createBody(World world, int variant) {
        switch (variant) {
            case 1:
                BodyDef bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                Body body = world.createBody(bodyDef);

                // Case 1, top to bottom: a 0.18-tall strip from y 12.224 to 12.404 across x −5.151
                // to 5.152, a block down to 9.395, a six-vertex piece with cut lower corners down
                // to 8.273, and the tallest piece reaching y −0.641.
                Vector2[] vertices = new Vector2[4];
                vertices[0] = new Vector2(-5.151f, 12.404f);
                vertices[1] = new Vector2(-5.151f, 12.224f);
                vertices[2] = new Vector2(5.152f, 12.224f);
                vertices[3] = new Vector2(5.152f, 12.404f);
                PolygonShape shape = new PolygonShape();
                shape.set(vertices);
                vertices = new Vector2[4];
                // The previous shape goes to FixtureFactory.fixtureVertex with density 0 and the
                // next piece's first corner, and the returned vector becomes vertex 0.
                vertices[0] = FixtureFactory.fixtureVertex(body, shape, 0.0f, -5.103f, 12.224f);
                vertices[1] = new Vector2(-5.103f, 9.395f);
                vertices[2] = new Vector2(5.114f, 9.395f);
                vertices[3] = new Vector2(5.114f, 12.224f);
                PolygonShape shape2 = new PolygonShape();
                shape2.set(vertices);
                vertices = new Vector2[6];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape2, 0.0f, -5.34f, 9.395f);
                vertices[1] = new Vector2(-5.34f, 8.575f);
                vertices[2] = new Vector2(-5.165f, 8.273f);
                vertices[3] = new Vector2(5.094f, 8.273f);
                vertices[4] = new Vector2(5.27f, 8.575f);
                vertices[5] = new Vector2(5.27f, 9.395f);
                PolygonShape shape3 = new PolygonShape();
                shape3.set(vertices);
                vertices = new Vector2[6];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape3, 0.0f, -5.165f, 8.273f);
                vertices[1] = new Vector2(-5.165f, 3.477f);
                vertices[2] = new Vector2(-5.13f, -0.641f);
                vertices[3] = new Vector2(5.051f, -0.641f);
                vertices[4] = new Vector2(5.094f, 3.254f);
                vertices[5] = new Vector2(5.094f, 8.273f);
                PolygonShape shape4 = new PolygonShape();
                shape4.set(vertices);

                // Only the last piece is attached here, so it is the only shape disposed in this
                // method.
                body.createFixture(shape4, 0.0f);
                shape4.dispose();

                return body;
            case 2:
                // yRotation is a base field, so the value set here during construction is what
                // draw later uses to turn the model 270 degrees about the Y axis.
                yRotation = 270.0f;

                bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                body = world.createBody(bodyDef);

                // Case 2 outline: a five-vertex cap between x 1.844 and 6.787 above y 10.874, a
                // block from 9.036 to 11.087, small side pieces near x −1.073 and x 6.673 between
                // y 8.273 and 9.395, and a main piece from 9.036 down to about −0.646.
                vertices = new Vector2[5];
                vertices[0] = new Vector2(4.457f, 12.404f);
                vertices[1] = new Vector2(1.844f, 11.064f);
                vertices[2] = new Vector2(1.901f, 10.908f);
                vertices[3] = new Vector2(6.744f, 10.874f);
                vertices[4] = new Vector2(6.787f, 11.025f);
                shape = new PolygonShape();
                shape.set(vertices);
                vertices = new Vector2[4];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape, 0.0f, 2.214f, 11.087f);
                vertices[1] = new Vector2(2.214f, 9.036f);
                vertices[2] = new Vector2(6.426f, 9.036f);
                vertices[3] = new Vector2(6.426f, 11.087f);
                shape2 = new PolygonShape();
                shape2.set(vertices);
                vertices = new Vector2[5];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape2, 0.0f, -1.073f, 9.395f);
                vertices[1] = new Vector2(-1.073f, 8.575f);
                vertices[2] = new Vector2(-0.89f, 8.273f);
                vertices[3] = new Vector2(-0.552f, 9.036f);
                vertices[4] = new Vector2(-0.552f, 9.395f);
                shape3 = new PolygonShape();
                shape3.set(vertices);
                vertices = new Vector2[4];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape3, 0.0f, 6.282f, 9.395f);
                vertices[1] = new Vector2(6.489f, 8.273f);
                vertices[2] = new Vector2(6.673f, 8.575f);
                vertices[3] = new Vector2(6.673f, 9.395f);
                shape4 = new PolygonShape();
                shape4.set(vertices);
                vertices = new Vector2[4];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape4, 0.0f, -0.89f, 9.036f);
                vertices[1] = new Vector2(-0.849f, -0.646f);
                vertices[2] = new Vector2(6.455f, -0.641f);
                vertices[3] = new Vector2(6.489f, 9.036f);
                PolygonShape shape5 = new PolygonShape();
                shape5.set(vertices);

                body.createFixture(shape5, 0.0f);
                shape5.dispose();

                return body;
            default:
                bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                body = world.createBody(bodyDef);

                // Default outline, used for any variant other than 1 or 2: two 0.82-tall tabs at x
                // −5.548 to −5.081 and 5.097 to 5.536, a six-vertex strip from y 8.273 to 9.036,
                // and the main piece down to about −0.646.
                vertices = new Vector2[4];
                vertices[0] = new Vector2(-5.548f, 9.395f);
                vertices[1] = new Vector2(-5.548f, 8.575f);
                vertices[2] = new Vector2(-5.081f, 8.575f);
                vertices[3] = new Vector2(-5.081f, 9.395f);
                shape = new PolygonShape();
                shape.set(vertices);
                vertices = new Vector2[4];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape, 0.0f, 5.097f, 9.395f);
                vertices[1] = new Vector2(5.097f, 8.575f);
                vertices[2] = new Vector2(5.536f, 8.575f);
                vertices[3] = new Vector2(5.536f, 9.395f);
                shape2 = new PolygonShape();
                shape2.set(vertices);
                vertices = new Vector2[6];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape2, 0.0f, -5.548f, 9.036f);
                vertices[1] = new Vector2(-5.548f, 8.575f);
                vertices[2] = new Vector2(-5.364f, 8.273f);
                vertices[3] = new Vector2(5.352f, 8.273f);
                vertices[4] = new Vector2(5.536f, 8.575f);
                vertices[5] = new Vector2(5.536f, 9.036f);
                shape3 = new PolygonShape();
                shape3.set(vertices);
                vertices = new Vector2[4];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape3, 0.0f, -5.364f, 8.273f);
                vertices[1] = new Vector2(-5.314f, -0.646f);
                vertices[2] = new Vector2(5.261f, -0.645f);
                vertices[3] = new Vector2(5.353f, 8.273f);
                shape4 = new PolygonShape();
                shape4.set(vertices);

                body.createFixture(shape4, 0.0f);
                shape4.dispose();

                return body;
        }
    }
}
