/*
 * Builds one of three thin platform bodies, chosen by configId in createBody: a dynamic platform
 * 1.2 wide that also sets yRotation to 90, a static one 2 wide, and, as the default, a dynamic one
 * 2 wide. Each shape is a quad 0.1 high whose bottom edge lies on the body's local y = 0. The body
 * origin is therefore at the bottom centre rather than in the middle. The constructors forward
 * their arguments to the superclass, and the shorter one passes zeros for v and v2.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public final class Platform extends PhysicsObject {

    @Override
    public final int getSlotIndex() {
        return 17;
    }

    @Override
    public final int getDrawIndex() {
        return 22;
    }

    @Override
    public final Body createBody(World world, int configId) {
        switch (configId) {
            case 2: {
                // Only this configuration changes yRotation; the other branches leave it as it
                // was.
                this.yRotation = 90.0f;
                BodyDef bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.DynamicBody;
                bodyDef.position.set(0.0f, 0.0f);
                Body body = world.createBody(bodyDef);
                Vector2[] vertices = {
                    new Vector2(-0.6f, 0.1f),
                    new Vector2(-0.6f, 0.0f),
                    new Vector2(0.6f, 0.0f),
                    new Vector2(0.6f, 0.1f)
                };
                PolygonShape shape = new PolygonShape();
                shape.set(vertices);
                FixtureDef fixtureDef = new FixtureDef();
                fixtureDef.shape = shape;
                // The area is 1.2 × 0.1 = 0.12, and 0.12 × 166.66667 ≈ 20, the same mass the
                // default 2 × 0.1 platform reaches with density 100.
                fixtureDef.density = 166.66667f;
                fixtureDef.friction = 1.0f;
                fixtureDef.restitution = 0.1f;
                body.createFixture(fixtureDef);
                // Disposing right after createFixture is allowed because the fixture holds its own
                // copy of the shape.
                shape.dispose();
                return body;
            }
            case 1: {
                BodyDef bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyDef.position.set(0.0f, 0.0f);
                Body body = world.createBody(bodyDef);
                Vector2[] vertices = {
                    new Vector2(-1.0f, 0.1f),
                    new Vector2(-1.0f, 0.0f),
                    new Vector2(1.0f, 0.0f),
                    new Vector2(1.0f, 0.0f + 0.1f)
                };
                PolygonShape shape = new PolygonShape();
                shape.set(vertices);
                // Density 0 fits a static body, which Box2D never moves and gives no mass.
                body.createFixture(shape, 0.0f);
                shape.dispose();
                return body;
            }
            default: {
                BodyDef bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.DynamicBody;
                bodyDef.position.set(0.0f, 0.0f);
                Body body = world.createBody(bodyDef);
                Vector2[] vertices = {
                    new Vector2(-1.0f, 0.1f),
                    new Vector2(-1.0f, 0.0f),
                    new Vector2(1.0f, 0.0f),
                    new Vector2(1.0f, 0.0f + 0.1f)
                };
                PolygonShape shape = new PolygonShape();
                shape.set(vertices);
                FixtureDef fixtureDef = new FixtureDef();
                fixtureDef.shape = shape;
                // 2 × 0.1 = 0.2 in area, and 0.2 × 100 = 20, which matches the mass of
                // configuration 2.
                fixtureDef.density = 100.0f;
                fixtureDef.friction = 1.0f;
                fixtureDef.restitution = 0.1f;
                body.createFixture(fixtureDef);
                shape.dispose();
                return body;
            }
        }
    }

    public Platform(World world, int num, float difficulty) {
        this(world, num, difficulty, 0.0f, 0.0f);
    }

    public Platform(World world, int num, float difficulty, float v, float v2) {
        super(world, 15, num, difficulty, v, v2);
    }
}
