/*
 * Builds a dynamic Box2D roof body from two fixtures. The first is a thin eight-sided cap at y 1.1
 * to 1.16. The second is a lower part from y 0 to 1.1: a trapezoid for layout 1, or a rectangle
 * for any other layout. The vector that FixtureFactory.addFixture returns for the cap fills vertex
 * 0 of the lower polygon. Each layout uses its own density, and the worked figures below bring
 * both layouts to about 73 mass units in total. The slot and draw indices are fixed at 16 and 21.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import util.FixtureFactory;

public final class VehicleRoof extends PhysicsObject
{
	public VehicleRoof(World world, int i, float fSpriteWidth, float fSpriteHeight)
	{
		this(world, i, fSpriteWidth, fSpriteHeight, 0.0f);
	}
	
	public VehicleRoof(World world, int i, float fSpriteWidth, float fSpriteHeight, float fOffset)
	{
		// The second super argument is fixed at 14; the other arguments are passed through
		// unchanged.
		super(world, 14, i, fSpriteWidth, fSpriteHeight, fOffset);
	}
	
		@Override
		public final int getSlotIndex()
	{
		return 16;
	}
	
		@Override
		public final int getDrawIndex()
	{
		return 21;
	}
	
		@Override
		public final Body createBody(World world, int i)
	{
		switch(i)
		{
			case 1:
			{
				// Layout 1 sets yRotation here, not in the constructor, so the value changes only
				// when a body is built.
				this.yRotation = 90.0f;
				BodyDef def = new BodyDef();
				def.type = BodyDef.BodyType.DynamicBody;
				def.position.set(0.0F, 0.0F);
				Body body = world.createBody(def);
				// The cap uses eight vertices, Box2D's default per-polygon maximum. It is 0.52
				// wide and 0.06 tall, with a 0.03 by 0.01 triangle cut off each corner.
				Vector2[] avector = new Vector2[8];
				avector[0] = new Vector2(-0.23F, 1.16F);
				avector[1] = new Vector2(-0.26F, 1.15F);
				avector[2] = new Vector2(-0.26F, 1.11F);
				avector[3] = new Vector2(-0.23F, 1.1F);
				avector[4] = new Vector2(0.23F, 1.1F);
				avector[5] = new Vector2(0.26F, 1.11F);
				avector[6] = new Vector2(0.26F, 1.15F);
				avector[7] = new Vector2(0.23F, 1.16F);
				PolygonShape polygonshape = new PolygonShape();
				polygonshape.set(avector);
				FixtureDef fixturedef = new FixtureDef();
				fixturedef.shape = polygonshape;
				// At density 104.87, the trapezoid's area of (0.75 + 0.46) / 2 × 1.1 = 0.6655
				// gives about 69.79 mass units. The cap's area of 0.0312 − 0.0006 = 0.0306 gives
				// about 3.21, so the total is close to 73.
				float fOuterOuterDensity = 104.86999F;
				fixturedef.density = fOuterOuterDensity;
				fixturedef.friction = 1.0F;
				fixturedef.restitution = 0.1F;
				Vector2 avector1[] = new Vector2[4];
				avector1[0] = FixtureFactory.addFixture(body, fixturedef, polygonshape, -0.23F, 1.1F);
				avector1[1] = new Vector2(-0.375F, 0.0F);
				avector1[2] = new Vector2(0.375F, 0.0F);
				avector1[3] = new Vector2(0.23F, 1.1F);
				PolygonShape polygonshape1 = new PolygonShape();
				polygonshape1.set(avector1);
				FixtureDef fixturedef1 = new FixtureDef();
				fixturedef1.shape = polygonshape1;
				fixturedef1.density = fOuterOuterDensity;
				fixturedef1.friction = 1.0F;
				fixturedef1.restitution = 0.0F;
				body.createFixture(fixturedef1);
				// Box2D copies the shape into the fixture, so the shape can be disposed as soon as
				// the fixture exists.
				polygonshape1.dispose();
				return body;
			}
			
			default:
			{
				BodyDef def = new BodyDef();
				def.type = BodyDef.BodyType.DynamicBody;
				def.position.set(0.0F, 0.0F);
				Body body = world.createBody(def);
				Vector2[] avectors = new Vector2[8];
				avectors[0] = new Vector2(-0.67F, 1.16F);
				avectors[1] = new Vector2(-0.7F, 1.15F);
				avectors[2] = new Vector2(-0.7F, 1.11F);
				avectors[3] = new Vector2(-0.67F, 1.1F);
				avectors[4] = new Vector2(0.67F, 1.1F);
				avectors[5] = new Vector2(0.7F, 1.11F);
				avectors[6] = new Vector2(0.7F, 1.15F);
				avectors[7] = new Vector2(0.67F, 1.16F);
				PolygonShape polygonshape = new PolygonShape();
				polygonshape.set(avectors);
				FixtureDef fixturedef = new FixtureDef();
				fixturedef.shape = polygonshape;
				// At density 46.873, the 1.34 × 1.1 rectangle (area 1.474) gives about 69.09 mass
				// units. The 1.4 × 0.06 cap, less its four corners of 0.00015 each, has an area of
				// 0.0834 and gives about 3.91, so the total is again close to 73.
				float fOuterRoofDensity = 46.872993F;
				fixturedef.density = fOuterRoofDensity;
				fixturedef.friction = 1.0F;
				fixturedef.restitution = 0.1F;
				Vector2 avector[] = new Vector2[4];
				avector[0] = FixtureFactory.addFixture(body, fixturedef, polygonshape, -0.67F, 1.1F);
				avector[1] = new Vector2(-0.67F, 0.0F);
				avector[2] = new Vector2(0.67F, 0.0F);
				avector[3] = new Vector2(0.67F, 1.1F);
				PolygonShape polygonshape1 = new PolygonShape();
				polygonshape1.set(avector);
				FixtureDef fixturedef1 = new FixtureDef();
				fixturedef1.shape = polygonshape1;
				fixturedef1.density = fOuterRoofDensity;
				fixturedef1.friction = 1.0F;
				fixturedef1.restitution = 0.0F;
				body.createFixture(fixturedef1);
				// The lower shape is disposed after its fixture is created, as in layout 1.
				polygonshape1.dispose();
				return body;
			}
		}
	}
}
