/*
 * Static helpers for Box2D bodies: each attaches a fixture, immediately frees the shape's native
 * memory, and returns a new vector so a caller can build the next piece from it. The two extra
 * names are plain aliases of the two overloads.
 */
package util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * Builds polygon chains piece by piece: each call attaches the previous shape to the body, frees
 * the shape and returns the first vertex of the next one.
 */
public final class FixtureFactory {

    /**
     * Private so the class is only used through its static methods.
     */
    private FixtureFactory() {
    }

    /**
     * Attaches shape to body with the given density, frees the shape and returns (x, y).
     */
    public static Vector2 addFixture(Body body, Shape shape, float density, float x, float y) {
        body.createFixture(shape, density);
        // Box2D copies the shape into the fixture, so disposing it here is allowed; the shape must
        // not be used again afterwards.
        shape.dispose();
        return new Vector2(x, y);
    }

    /**
     * Attaches the fixture def, whose shape is shape, to body, frees the shape and returns (x, y).
     */
    public static Vector2 addFixture(Body body, FixtureDef def, Shape shape, float x, float y) {
        body.createFixture(def);
        shape.dispose();
        return new Vector2(x, y);
    }

    /**
     * Same as addFixture with a fixture def.
     */
    public static Vector2 addFixtureDef(Body body, FixtureDef def, Shape shape, float x, float y) {
        return addFixture(body, def, shape, x, y);
    }

    /**
     * Same as addFixture with a density.
     */
    public static Vector2 fixtureVertex(Body body, Shape shape, float density, float x, float y) {
        return addFixture(body, shape, density, x, y);
    }
}
