/*
 * Describes a static upright stem 3.723 tall, topped by a circle of radius 0.3 centred at height
 * 4, drawn at depth 4 from model slot 11 and draw slot 11. The constructor passes a null world, so
 * no body is built there, and createBody adds its two fixtures only when called with a World.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public final class Pendulum extends PhysicsObject {

    public Pendulum(float posX) {
        super(null, 12, -1, posX, 0.0f, 4.0f);
    }

    @Override
    public final int getSlotIndex() {
        return 11;
    }

    @Override
    public final int getDrawIndex() {
        return 11;
    }

    @Override
    public final Body createBody(World world, int levelIndex) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(0.0f, 0.0f);
        Body body = world.createBody(bodyDef);

        // The circle's lowest point, 4 − 0.3 = 3.7, lies 0.023 below the stem's top at 3.723, so
        // the two fixtures overlap.
        CircleShape circleShape = new CircleShape();
        circleShape.setPosition(new Vector2(0.0f, 4.0f));
        circleShape.setRadius(0.3f);
        body.createFixture(circleShape, 0.0f);
        circleShape.dispose();

        // The stem tapers from width 0.2 at y 0 to width 0.1 at its top.
        Vector2[] vertices = new Vector2[4];
        vertices[0] = new Vector2(-0.05f, 3.723f);
        vertices[1] = new Vector2(-0.1f, 0.0f);
        vertices[2] = new Vector2(0.1f, 0.0f);
        vertices[3] = new Vector2(0.05f, 3.723f);
        PolygonShape polygonShape = new PolygonShape();
        polygonShape.set(vertices);
        body.createFixture(polygonShape, 0.0f);
        polygonShape.dispose();

        return body;
    }
}
