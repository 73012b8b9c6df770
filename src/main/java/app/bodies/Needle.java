/*
 * Models a small dynamic needle: a slender shaft with a pointed tip on a wider flat base, both
 * heavy (density 50) and bouncy (restitution 0.5). It is built without a world and with reference
 * -1, and createBody ignores the reference, so every needle gets the same outline.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import util.FixtureFactory;

public final class Needle extends PhysicsObject {
    /**
     * Constructor
     * @param needleX X coordinate of the object
     * @param needleY Y coordinate of the object
     * @param needleZ Z coordinate of the object
     */
    public Needle(float needleX, float needleY, float needleZ) {
        // The 0.375 lift equals half the body's height, since createBody's shape spans local y
        // -0.375 to 0.375, so the given Y lines up with the base's bottom edge.
        super(null, 6, -1, needleX, needleY + 0.375f, needleZ);
    }

    @Override
    public final int getSlotIndex() {
        return 2;
    }

    @Override
    public final int getDrawIndex() {
        return 3;
    }

    @Override
    public final Body createBody(World world, int needleRef) {
        BodyDef bodyDef;
        Body body;
        Vector2[] vectorList;
        Vector2 fromVector;
        PolygonShape needleShape, jointShape;
        FixtureDef fixtureDef;

        // Physics body
        bodyDef = new BodyDef();
        // Dynamic rather than static, so gravity and contacts move it, with mass taken from the
        // fixture densities.
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(0.0f, 0.0f);
        body = world.createBody(bodyDef);

        // Needle
        vectorList = new Vector2[]{
                new Vector2(0.0f, 0.375f),
                new Vector2(-0.04f, 0.36f),
                new Vector2(-0.04f, -0.34f),
                new Vector2(0.04f, -0.34f),
                new Vector2(0.04f, 0.36f)
        };
        needleShape = new PolygonShape();
        needleShape.set(vectorList);
        fixtureDef = new FixtureDef();
        fixtureDef.shape = needleShape;
        fixtureDef.density = 50.0f;
        fixtureDef.friction = 0.5f;
        fixtureDef.restitution = 0.5f;
        // The shaft is attached with its full fixture settings, and the returned vertex, taken at
        // (-0.04, -0.34) where the shaft meets the base, opens the six-vertex base polygon.
        fromVector = FixtureFactory.addFixtureDef(body, fixtureDef, needleShape, -0.04f, -0.34f);
        vectorList = new Vector2[]{
                fromVector,
                new Vector2(-0.08f, -0.365f),
                new Vector2(-0.08f, -0.375f),
                new Vector2(0.08f, -0.375f),
                new Vector2(0.08f, -0.365f),
                new Vector2(0.04f, -0.34f)
        };
        jointShape = new PolygonShape();
        jointShape.set(vectorList);
        fixtureDef = new FixtureDef();
        fixtureDef.shape = jointShape;
        fixtureDef.density = 50.0f;
        fixtureDef.friction = 0.5f;
        fixtureDef.restitution = 0.5f;
        body.createFixture(fixtureDef);
        jointShape.dispose();

        return body;
    }
}
