/*
 * Builds a dynamic Box2D chassis body in one of three layouts chosen by the integer i. Any i other
 * than 1 or 2 gives a symmetric frame: a wide top block, a plank and two posts. Layouts 1 and 2
 * give side frames, and the vertices listed for layout 1 are those of layout 2 with x negated.
 * Each layout chains its polygons: the vector that FixtureFactory.addFixture returns for one
 * fixture fills vertex 0 of the next polygon, and only the last polygon is attached directly with
 * createFixture. The constructor also turns the inherited yRotation to 90 or 270 for the side
 * layouts, and both index getters return 0.
 */
package app.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import util.FixtureFactory;

public final class VehicleChassis extends PhysicsObject
{
	public VehicleChassis(World world, int i, float fSpriteWidth)
	{
		// Passes 0 as the last argument, which the four-argument constructor hands to super as its
		// sixth argument.
		this(world, i, fSpriteWidth, 0.0f);
	}
	
	public VehicleChassis(World world, int i, float fSpriteWidth, float fSpriteHeight)
	{
		// The second super argument is fixed at 11 and the fifth is always 0, while fSpriteHeight
		// goes into the sixth position.
		super(world, 11, i, fSpriteWidth, 0.0f, fSpriteHeight);
		// Layout 2 sets yRotation to 270 and layout 1 sets it to 90. For any other i, yRotation
		// keeps whatever value the super constructor left.
		switch (i)
		{
			case 2:
			this.yRotation = 270.0f;
			return;
			
			case 1:
			{
				// This is the last case, so no break is needed; execution simply leaves the
				// switch.
				yRotation = 90.0f;
			}
		}
	}
	
		@Override
		public final int getSlotIndex()
	{
		return 0;
	}
	
		@Override
		public final int getDrawIndex()
	{
		return 0;
	}
	
		@Override
		public final com.badlogic.gdx.physics.box2d.Body createBody(World world, int i)
	{
		// Each branch creates a new dynamic body at the world origin and attaches every polygon
		// below to it in body-local coordinates.
		switch(i)
		{
			case 2:
			{
				BodyDef def = new BodyDef();
				def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
				def.position.set(0.0F, 0.0F);
				Body body = world.createBody(def);
				// The first polygon is a slanted quad. Its bottom edge runs from (0.274, 0.569) to
				// (0.344, 0.569) and it rises to (0.42, 0.877) and (0.37, 0.927).
				Vector2[] avectors = new Vector2[4];
				avectors[0] = new Vector2(0.37F, 0.927F);
				avectors[1] = new Vector2(0.274F, 0.569F);
				avectors[2] = new Vector2(0.344F, 0.569F);
				avectors[3] = new Vector2(0.42F, 0.877F);
				PolygonShape polygonshape = new PolygonShape();
				polygonshape.set(avectors);
				FixtureDef fixturedef = new FixtureDef();
				fixturedef.shape = polygonshape;
				fixturedef.density = 400F;
				fixturedef.friction = 0.8F;
				fixturedef.restitution = 0.1F;
				// In Box2D, fixtures that share a negative groupIndex never collide with each
				// other. Fixtures of one body never collide anyway, so -2 matters only against
				// fixtures of other bodies that also use -2.
				fixturedef.filter.groupIndex = -2;
				Vector2 avector1[] = new Vector2[4];
				// addFixture receives this definition, its shape and a point. Its return value
				// must be stored before the next polygon's set() call, because it becomes that
				// polygon's vertex 0.
				avector1[0] = FixtureFactory.addFixture(body, fixturedef, polygonshape, 0.274F, 0.569F);
				avector1[1] = new Vector2(0.25F, 0.382F);
				avector1[2] = new Vector2(0.32F, 0.382F);
				avector1[3] = new Vector2(0.344F, 0.569F);
				PolygonShape polygonshape1 = new PolygonShape();
				polygonshape1.set(avector1);
				FixtureDef fixturedef1 = new FixtureDef();
				fixturedef1.shape = polygonshape1;
				fixturedef1.density = 400F;
				fixturedef1.friction = 0.8F;
				fixturedef1.restitution = 0.1F;
				fixturedef1.filter.groupIndex = -2;
				Vector2 avector2[] = new Vector2[4];
				avector2[0] = FixtureFactory.addFixture(body, fixturedef1, polygonshape1, 0.25F, 0.382F);
				avector2[1] = new Vector2(0.25F, 0.15F);
				avector2[2] = new Vector2(0.32F, 0.15F);
				avector2[3] = new Vector2(0.32F, 0.382F);
				PolygonShape polygonshape2 = new PolygonShape();
				polygonshape2.set(avector2);
				FixtureDef fixturedef2 = new FixtureDef();
				fixturedef2.shape = polygonshape2;
				fixturedef2.density = 400F;
				fixturedef2.friction = 0.8F;
				fixturedef2.restitution = 0.1F;
				fixturedef2.filter.groupIndex = -2;
				// This six-vertex plate is widest at y 0, where it spans x -0.25 to 0.42. It
				// narrows slightly by y 0.05 and reaches its top edge at y 0.15.
				Vector2 avector3[] = new Vector2[6];
				avector3[0] = FixtureFactory.addFixture(body, fixturedef2, polygonshape2, 0.25F, 0.15F);
				avector3[1] = new Vector2(-0.24F, 0.05F);
				avector3[2] = new Vector2(-0.25F, 0.0F);
				avector3[3] = new Vector2(0.42F, 0.0F);
				avector3[4] = new Vector2(0.41F, 0.05F);
				avector3[5] = new Vector2(0.32F, 0.15F);
				PolygonShape polygonshape3 = new PolygonShape();
				polygonshape3.set(avector3);
				FixtureDef fixturedef3 = new FixtureDef();
				fixturedef3.shape = polygonshape3;
				fixturedef3.density = 400F;
				fixturedef3.friction = 0.8F;
				fixturedef3.restitution = 0.1F;
				fixturedef3.filter.groupIndex = -2;
				Vector2 avector4[] = new Vector2[4];
				// The next polygon is a 0.05-thick plate spanning y 0.332 to 0.382, directly under
				// the top plank.
				avector4[0] = FixtureFactory.addFixture(body, fixturedef3, polygonshape3, -0.25F, 0.382F);
				avector4[1] = new Vector2(-0.2F, 0.332F);
				avector4[2] = new Vector2(0.25F, 0.332F);
				avector4[3] = new Vector2(0.25F, 0.382F);
				PolygonShape polygonshape4 = new PolygonShape();
				polygonshape4.set(avector4);
				FixtureDef fixturedef4 = new FixtureDef();
				fixturedef4.shape = polygonshape4;
				fixturedef4.density = 400F;
				fixturedef4.friction = 0.8F;
				fixturedef4.restitution = 0.1F;
				fixturedef4.filter.groupIndex = -2;
				Vector2 avector5[] = new Vector2[4];
				avector5[0] = FixtureFactory.addFixture(body, fixturedef4, polygonshape4, 0.322F, 0.94F);
				avector5[1] = new Vector2(0.226F, 0.582F);
				avector5[2] = new Vector2(0.274F, 0.569F);
				avector5[3] = new Vector2(0.37F, 0.927F);
				PolygonShape polygonshape5 = new PolygonShape();
				polygonshape5.set(avector5);
				// fixturedef5 and fixturedef6 leave groupIndex at Box2D's default of 0. These two
				// fixtures are therefore filtered by category and mask bits, not by the group -2
				// rule.
				FixtureDef fixturedef5 = new FixtureDef();
				fixturedef5.shape = polygonshape5;
				fixturedef5.density = 400F;
				fixturedef5.friction = 0.8F;
				fixturedef5.restitution = 0.1F;
				// The top plank is 0.5 wide and 0.05 thick, giving an area of 0.025. At density
				// 400 it adds 10 mass units.
				Vector2 avector6[] = new Vector2[4];
				avector6[0] = FixtureFactory.addFixture(body, fixturedef5, polygonshape5, -0.25F, 0.432F);
				avector6[1] = new Vector2(-0.25F, 0.382F);
				avector6[2] = new Vector2(0.25F, 0.382F);
				avector6[3] = new Vector2(0.25F, 0.432F);
				PolygonShape polygonshape6 = new PolygonShape();
				polygonshape6.set(avector6);
				FixtureDef fixturedef6 = new FixtureDef();
				fixturedef6.shape = polygonshape6;
				fixturedef6.density = 400F;
				fixturedef6.friction = 0.8F;
				fixturedef6.restitution = 0.1F;
				// The final polygon is attached here rather than through addFixture. Box2D copies
				// the shape into the fixture, so the native PolygonShape can be disposed right
				// after.
				body.createFixture(fixturedef6);
				polygonshape6.dispose();
				return body;
			}
			
			// Layout 1 uses the same densities, friction and restitution as layout 2. The same two
			// fixtures are left out of group -2.
			case 1:
			{
				BodyDef def = new BodyDef();
				def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
				def.position.set(0.0F, 0.0F);
				Body body = world.createBody(def);
				Vector2[] avectors = new Vector2[4];
				avectors[0] = new Vector2(-0.37F, 0.927F);
				avectors[1] = new Vector2(-0.42F, 0.877F);
				avectors[2] = new Vector2(-0.344F, 0.569F);
				avectors[3] = new Vector2(-0.274F, 0.569F);
				PolygonShape polygonshape = new PolygonShape();
				polygonshape.set(avectors);
				FixtureDef fixturedef = new FixtureDef();
				fixturedef.shape = polygonshape;
				fixturedef.density = 400F;
				fixturedef.friction = 0.8F;
				fixturedef.restitution = 0.1F;
				fixturedef.filter.groupIndex = -2;
				Vector2 avector1[] = new Vector2[4];
				avector1[0] = FixtureFactory.addFixture(body, fixturedef, polygonshape, -0.344F, 0.569F);
				avector1[1] = new Vector2(-0.32F, 0.382F);
				avector1[2] = new Vector2(-0.25F, 0.382F);
				avector1[3] = new Vector2(-0.274F, 0.569F);
				PolygonShape polygonshape1 = new PolygonShape();
				polygonshape1.set(avector1);
				FixtureDef fixturedef1 = new FixtureDef();
				fixturedef1.shape = polygonshape1;
				fixturedef1.density = 400F;
				fixturedef1.friction = 0.8F;
				fixturedef1.restitution = 0.1F;
				fixturedef1.filter.groupIndex = -2;
				Vector2 avector2[] = new Vector2[4];
				avector2[0] = FixtureFactory.addFixture(body, fixturedef1, polygonshape1, -0.32F, 0.382F);
				avector2[1] = new Vector2(-0.32F, 0.15F);
				avector2[2] = new Vector2(-0.25F, 0.15F);
				avector2[3] = new Vector2(-0.25F, 0.382F);
				PolygonShape polygonshape2 = new PolygonShape();
				polygonshape2.set(avector2);
				FixtureDef fixturedef2 = new FixtureDef();
				fixturedef2.shape = polygonshape2;
				fixturedef2.density = 400F;
				fixturedef2.friction = 0.8F;
				fixturedef2.restitution = 0.1F;
				fixturedef2.filter.groupIndex = -2;
				Vector2 avector3[] = new Vector2[6];
				avector3[0] = FixtureFactory.addFixture(body, fixturedef2, polygonshape2, -0.32F, 0.15F);
				avector3[1] = new Vector2(-0.41F, 0.05F);
				avector3[2] = new Vector2(-0.42F, 0.0F);
				avector3[3] = new Vector2(0.25F, 0.0F);
				avector3[4] = new Vector2(0.24F, 0.05F);
				avector3[5] = new Vector2(-0.25F, 0.15F);
				PolygonShape polygonshape3 = new PolygonShape();
				polygonshape3.set(avector3);
				FixtureDef fixturedef3 = new FixtureDef();
				fixturedef3.shape = polygonshape3;
				fixturedef3.density = 400F;
				fixturedef3.friction = 0.8F;
				fixturedef3.restitution = 0.1F;
				fixturedef3.filter.groupIndex = -2;
				Vector2 avector4[] = new Vector2[4];
				avector4[0] = FixtureFactory.addFixture(body, fixturedef3, polygonshape3, -0.25F, 0.382F);
				avector4[1] = new Vector2(-0.25F, 0.332F);
				avector4[2] = new Vector2(0.2F, 0.332F);
				avector4[3] = new Vector2(0.25F, 0.382F);
				PolygonShape polygonshape4 = new PolygonShape();
				polygonshape4.set(avector4);
				FixtureDef fixturedef4 = new FixtureDef();
				fixturedef4.shape = polygonshape4;
				fixturedef4.density = 400F;
				fixturedef4.friction = 0.8F;
				fixturedef4.restitution = 0.1F;
				fixturedef4.filter.groupIndex = -2;
				Vector2 avector5[] = new Vector2[4];
				avector5[0] = FixtureFactory.addFixture(body, fixturedef4, polygonshape4, -0.37F, 0.927F);
				avector5[1] = new Vector2(-0.274F, 0.569F);
				avector5[2] = new Vector2(-0.226F, 0.582F);
				avector5[3] = new Vector2(-0.322F, 0.94F);
				PolygonShape polygonshape5 = new PolygonShape();
				polygonshape5.set(avector5);
				FixtureDef fixturedef5 = new FixtureDef();
				fixturedef5.shape = polygonshape5;
				fixturedef5.density = 400F;
				fixturedef5.friction = 0.8F;
				fixturedef5.restitution = 0.1F;
				Vector2 avector6[] = new Vector2[4];
				avector6[0] = FixtureFactory.addFixture(body, fixturedef5, polygonshape5, -0.25F, 0.432F);
				avector6[1] = new Vector2(-0.25F, 0.382F);
				avector6[2] = new Vector2(0.25F, 0.382F);
				avector6[3] = new Vector2(0.25F, 0.432F);
				PolygonShape polygonshape6 = new PolygonShape();
				polygonshape6.set(avector6);
				FixtureDef fixturedef6 = new FixtureDef();
				fixturedef6.shape = polygonshape6;
				fixturedef6.density = 400F;
				fixturedef6.friction = 0.8F;
				fixturedef6.restitution = 0.1F;
				body.createFixture(fixturedef6);
				polygonshape6.dispose();
				return body;
			}
			
			// The symmetric frame uses density 100. The listed vertices give a 1.6-wide plank at y
			// 0.382 to 0.432, two 0.1-wide posts from y 0 to 0.382 near x ±0.6 to 0.7, and a top
			// block spanning y 0.569 to 0.94.
			default:
			{
				BodyDef def = new BodyDef();
				def.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
				def.position.set(0.0F, 0.0F);
				Body body = world.createBody(def);
				Vector2[] avectors = new Vector2[4];
				avectors[0] = new Vector2(-0.8F, 0.432F);
				avectors[1] = new Vector2(-0.8F, 0.382F);
				avectors[2] = new Vector2(0.8F, 0.382F);
				avectors[3] = new Vector2(0.8F, 0.432F);
				PolygonShape polygonshape = new PolygonShape();
				polygonshape.set(avectors);
				FixtureDef fixturedef = new FixtureDef();
				fixturedef.shape = polygonshape;
				fixturedef.density = 100F;
				fixturedef.friction = 0.8F;
				fixturedef.restitution = 0.1F;
				Vector2 avector1[] = new Vector2[4];
				avector1[0] = FixtureFactory.addFixture(body, fixturedef, polygonshape, -0.7F, 0.382F);
				avector1[1] = new Vector2(-0.7F, 0.0F);
				avector1[2] = new Vector2(-0.6F, 0.0F);
				avector1[3] = new Vector2(-0.6F, 0.382F);
				PolygonShape polygonshape1 = new PolygonShape();
				polygonshape1.set(avector1);
				FixtureDef fixturedef1 = new FixtureDef();
				fixturedef1.shape = polygonshape1;
				fixturedef1.density = 100F;
				fixturedef1.friction = 0.8F;
				fixturedef1.restitution = 0.1F;
				Vector2 avector2[] = new Vector2[4];
				avector2[0] = FixtureFactory.addFixture(body, fixturedef1, polygonshape1, 0.6F, 0.382F);
				avector2[1] = new Vector2(0.6F, 0.0F);
				avector2[2] = new Vector2(0.7F, 0.0F);
				avector2[3] = new Vector2(0.7F, 0.382F);
				PolygonShape polygonshape2 = new PolygonShape();
				polygonshape2.set(avector2);
				FixtureDef fixturedef2 = new FixtureDef();
				fixturedef2.shape = polygonshape2;
				fixturedef2.density = 100F;
				fixturedef2.friction = 0.8F;
				fixturedef2.restitution = 0.1F;
				// The top block's area is 1.6 × 0.371 = 0.5936, so at density 100 it weighs about
				// 59.4 mass units. By comparison, the plank weighs 8 and each post 3.82.
				Vector2 avector3[] = new Vector2[4];
				avector3[0] = FixtureFactory.addFixture(body, fixturedef2, polygonshape2, -0.8F, 0.94F);
				avector3[1] = new Vector2(-0.8F, 0.569F);
				avector3[2] = new Vector2(0.8F, 0.569F);
				avector3[3] = new Vector2(0.8F, 0.94F);
				PolygonShape polygonshape3 = new PolygonShape();
				polygonshape3.set(avector3);
				FixtureDef fixturedef3 = new FixtureDef();
				fixturedef3.shape = polygonshape3;
				fixturedef3.density = 100F;
				fixturedef3.friction = 0.8F;
				fixturedef3.restitution = 0.1F;
				// In this layout only the top block joins group -2; the plank and posts keep
				// groupIndex 0.
				fixturedef3.filter.groupIndex = -2;
				body.createFixture(fixturedef3);
				polygonshape3.dispose();
				return body;
			}
		}
		
	}
}
