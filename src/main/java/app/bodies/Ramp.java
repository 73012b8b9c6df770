/*
 * Builds a static body of two small squares, mirrored across x = 0 by levelIndex, and registers
 * model slot 18 and draw slot 23. The base constructor passes levelIndex to createBody, where
 * value 1 also sets yRotation to 180 and so turns the drawn model half a turn about Y. Each body
 * has a 0.08-wide square from y 2.0 to 2.08 centred on x = 0 and a 0.04 square at ground level one
 * unit to the side.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import util.FixtureFactory;

public final class Ramp extends PhysicsObject {

    public Ramp(World world, int levelIndex, float x) {
        super(world, 16, levelIndex, x, 0.0f, 0.0f);
    }

    @Override
    public final int getSlotIndex() {
        return 18;
    }

    @Override
    public final int getDrawIndex() {
        return 23;
    }

    @Override
    public final Body createBody(World world, int levelIndex) {
        switch (levelIndex) {
            case 1:
                yRotation = 180.0f;

                BodyDef bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                Body body = world.createBody(bodyDef);

                Vector2[] vertices = new Vector2[4];
                // Case 1 puts the lower square at x 1.0 to 1.04, while the upper square sits at x
                // −0.04 to 0.04 and y 2.0 to 2.08.
                vertices[0] = new Vector2(-0.04f, 2.08f);
                vertices[1] = new Vector2(-0.04f, 2.0f);
                vertices[2] = new Vector2(0.04f, 2.0f);
                vertices[3] = new Vector2(0.04f, 2.08f);
                PolygonShape shape = new PolygonShape();
                shape.set(vertices);
                vertices = new Vector2[4];
                // The top square goes to FixtureFactory.fixtureVertex with density 0 and the next
                // square's first corner; only the second square is attached and disposed in this
                // method.
                vertices[0] = FixtureFactory.fixtureVertex(body, shape, 0.0f, 1.0f, 0.04f);
                vertices[1] = new Vector2(1.0f, 0.0f);
                vertices[2] = new Vector2(1.04f, 0.0f);
                vertices[3] = new Vector2(1.04f, 0.04f);
                PolygonShape shape2 = new PolygonShape();
                shape2.set(vertices);

                body.createFixture(shape2, 0.0f);
                shape2.dispose();

                return body;
            // Default, for any levelIndex other than 1: the lower square moves to x −1.04 to −1.0,
            // and yRotation stays 0.
            default:
                bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                body = world.createBody(bodyDef);

                vertices = new Vector2[4];
                vertices[0] = new Vector2(-0.04f, 2.08f);
                vertices[1] = new Vector2(-0.04f, 2.0f);
                vertices[2] = new Vector2(0.04f, 2.0f);
                vertices[3] = new Vector2(0.04f, 2.08f);
                shape = new PolygonShape();
                shape.set(vertices);
                vertices = new Vector2[4];
                vertices[0] = FixtureFactory.fixtureVertex(body, shape, 0.0f, -1.04f, 0.04f);
                vertices[1] = new Vector2(-1.04f, 0.0f);
                vertices[2] = new Vector2(-1.0f, 0.0f);
                vertices[3] = new Vector2(-1.0f, 0.04f);
                shape2 = new PolygonShape();
                shape2.set(vertices);

                body.createFixture(shape2, 0.0f);
                shape2.dispose();

                return body;
        }
    }
}
