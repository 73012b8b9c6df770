/*
 * Builds the static Box2D walls and terrain for a level layout, records the layout's bounds in
 * public fields, and draws a background quad, then this body's own mesh, then one selected
 * composite object. createBody picks the geometry by layout number and hands layouts 2, 3, 4 and 7
 * to three helper methods; every path sets the bound fields before it returns, so callers can read
 * them right after. The objects array and currentIndex are shared state: draw, the view and
 * position getters, checkCollision and isOpen all read the element at currentIndex, while
 * setActive reaches every element. getSlotIndex and getDrawIndex each map the inherited slotIndex
 * to a fixed number through a switch.
 */
package app.bodies;

import android.opengl.GLES10;
import android.opengl.GLES11;

import app.level.BackflipGame;
import app.level.GameData;
import util.FixtureFactory;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A static physics enclosure for one of several layouts, plus a list of CompositeObjects of which
 * only the one at currentIndex is drawn and queried. initSegments must run before draw, setActive or
 * any getter that reads objects.
 */
public final class Stage extends PhysicsObject {
	/**
	 * Height of the ceiling edge and the upper end of both side walls in layouts built from these
	 * fields; layout 0 records 70 here but builds its own box with a top at 11.
	 */
	public float topY;
	/**
	 * Height of the floor edge: 0 in most layouts, 1 in the default and small layouts.
	 */
	public float floorY;
	/**
	 * Lower end of the side walls, so the walls reach below the floor; in the default layout they
	 * run from 100 down to -3 while the floor sits at 1.
	 */
	public float bottomY;
	/**
	 * Together with rightX, the x of the side walls and of the floor's ends; not always symmetric,
	 * for example -20 and 16 in the default layout and -35 and 33 in the ramp layout.
	 */
	public float leftX;
	public float rightX;
	/**
	 * Null until initSegments assigns the caller's array, which is kept by reference, not copied.
	 */
	public CompositeObject[] objects;
	/**
	 * Reset to 0 by initSegments and changed nowhere in this class; every single-object read
	 * indexes with it and no bounds check, so it must stay below objects.length.
	 */
	public int currentIndex;
	/**
	 * Copy of objects.length taken in initSegments; no method here reads it.
	 */
	public int objectCount;
	/**
	 * Texture bound for the background quad; initSegments treats -1 as no texture and then sets no
	 * request flag.
	 */
	public int backgroundTexture;
	/**
	 * Horizontal span rightX - leftX, recomputed by every geometry path, for example 16 - (-20) =
	 * 36 for the default layout.
	 */
	public float width;
	/**
	 * Chooses between the A and B fields in the view getters and between the two background
	 * transforms in draw: values below 1 use viewScale alone, 1 and above use viewRatio.
	 */
	public float viewRatio;
	public float viewScale;

	/**
	 * Chooses the geometry by layout number. Layout 0 is a small closed box with a thin ledge; 2,
	 * 3 and 4, and 7 go to helpers; 5 and 6 are plain four-edge enclosures of two widths; 8 is a
	 * 200-wide field with closed chain outlines; 1 and every value not listed, negatives included,
	 * fall to the default. Each branch sets the bound fields first, then attaches every fixture
	 * with density 0 and returns the new static body.
	 */
	@Override
	public final Body createBody(World world, int layout) {
		switch (layout) {
		case 0: {
			this.rightX = 18.0F;
			this.leftX = -18.0F;
			this.topY = 70.0F;
			this.bottomY = -2.0F;
			this.floorY = 0.0F;
			this.width = this.rightX - this.leftX;
			// The body sits static at the origin, so every vertex below is already in world
			// coordinates.
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.StaticBody;
			def.position.set(0.0F, 0.0F);
			Body body = world.createBody(def);
			// One EdgeShape is reset and reused for each wall; Box2D copies the shape into every
			// fixture, so disposing it after the last createFixture leaves the walls in place.
			EdgeShape edge = new EdgeShape();
			// This box uses literals, x from -15 to 15 and height 11, rather than the leftX,
			// rightX and topY just recorded.
			edge.set(new Vector2(-15.0F, this.floorY), new Vector2(15.0F, this.floorY));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(-15.0F, 11.0F), new Vector2(-15.0F, this.floorY));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(-15.0F, 11.0F), new Vector2(15.0F, 11.0F));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(15.0F, 11.0F), new Vector2(15.0F, this.floorY));
			body.createFixture(edge, 0.0F);
			edge.dispose();
			// Thin slab from x -1 to 1 and y 6.9 to 7.0, only 0.1 thick, floating inside the box.
			Vector2[] points = new Vector2[] { new Vector2(-1.0F, 7.0F), new Vector2(-1.0F, 6.9F),
					new Vector2(1.0F, 6.9F), new Vector2(1.0F, 7.0F) };
			PolygonShape polygon = new PolygonShape();
			polygon.set(points);
			body.createFixture(polygon, 0.0F);
			polygon.dispose();
			return body;
		}
		// Layout 2 gets the same geometry as the default branch, through createSmallBody.
		case 2:
			return this.createSmallBody(world);
		// Layouts 3 and 4 share one enclosure.
		case 3:
		case 4:
			return this.createMediumBody(world);
		case 5: {
			this.rightX = 33.0F;
			this.leftX = -33.0F;
			this.topY = 100.0F;
			this.bottomY = -4.0F;
			this.floorY = 0.0F;
			this.width = this.rightX - this.leftX;
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.StaticBody;
			def.position.set(0.0F, 0.0F);
			Body body = world.createBody(def);
			EdgeShape edge = new EdgeShape();
			edge.set(new Vector2(this.leftX, this.floorY), new Vector2(this.rightX, this.floorY));
			body.createFixture(edge, 0.0F);
			// Each side wall runs from topY down to bottomY, 4 units below the floor here, so the
			// floor's ends meet the walls part way along them.
			edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.leftX, this.bottomY));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.rightX, this.topY));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(this.rightX, this.topY), new Vector2(this.rightX, this.bottomY));
			body.createFixture(edge, 0.0F);
			edge.dispose();
			return body;
		}
		// Same four-edge enclosure as layout 5, widened to 100 units (50 - (-50)).
		case 6: {
			this.rightX = 50.0F;
			this.leftX = -50.0F;
			this.topY = 100.0F;
			this.bottomY = -4.0F;
			this.floorY = 0.0F;
			this.width = this.rightX - this.leftX;
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.StaticBody;
			def.position.set(0.0F, 0.0F);
			Body body = world.createBody(def);
			EdgeShape edge = new EdgeShape();
			edge.set(new Vector2(this.leftX, this.floorY), new Vector2(this.rightX, this.floorY));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.leftX, this.bottomY));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.rightX, this.topY));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(this.rightX, this.topY), new Vector2(this.rightX, this.bottomY));
			body.createFixture(edge, 0.0F);
			edge.dispose();
			return body;
		}
		case 7:
			return this.createRampBody(world);
		// Largest enclosure, 200 wide and 150 tall, with a low-friction floor and a row of closed
		// chain outlines whose bases rest on y = 0.
		case 8: {
			this.rightX = 100.0F;
			this.leftX = -100.0F;
			this.topY = 150.0F;
			this.bottomY = -5.0F;
			this.floorY = 0.0F;
			this.width = this.rightX - this.leftX;
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.StaticBody;
			def.position.set(0.0F, 0.0F);
			Body body = world.createBody(def);
			EdgeShape edge = new EdgeShape();
			// Only the floor goes through this FixtureDef, so only it gets friction 0.01; the
			// other three walls use createFixture(shape, density) and keep the library default
			// friction.
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.density = 0.0F;
			fixtureDef.friction = 0.01F;
			fixtureDef.restitution = 0.0F;
			// The def holds a reference to edge, so edge.set has to come before
			// createFixture(fixtureDef) for the floor segment to be the one attached.
			fixtureDef.shape = edge;
			edge.set(new Vector2(this.leftX, this.floorY), new Vector2(this.rightX, this.floorY));
			body.createFixture(fixtureDef);
			edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.leftX, this.bottomY));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.rightX, this.topY));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(this.rightX, this.topY), new Vector2(this.rightX, this.bottomY));
			body.createFixture(edge, 0.0F);
			edge.dispose();
			// Each chain is built with createLoop, which joins the last vertex back to the first,
			// so every outline is closed; the flat strips here stand 0.5 or 0.3 units high.
			Vector2[] points = new Vector2[] { new Vector2(-78.794876F, 0.0F), new Vector2(-78.794876F, 0.5F),
					new Vector2(-99.38889F, 0.5F), new Vector2(-99.38889F, 0.0F) };
			ChainShape chain = new ChainShape();
			chain.createLoop(points);
			body.createFixture(chain, 0.0F);
			chain.dispose();
			points = new Vector2[] { new Vector2(99.38889F, 0.0F), new Vector2(99.38889F, 0.5F),
					new Vector2(68.78787F, 0.5F), new Vector2(68.78787F, 0.0F) };
			chain = new ChainShape();
			chain.createLoop(points);
			body.createFixture(chain, 0.0F);
			chain.dispose();
			points = new Vector2[] { new Vector2(-58.912464F, 0.0F), new Vector2(-58.965916F, 0.3000002F),
					new Vector2(-67.46904F, 0.3000002F), new Vector2(-67.488846F, 0.0F) };
			chain = new ChainShape();
			chain.createLoop(points);
			body.createFixture(chain, 0.0F);
			chain.dispose();
			// Irregular outline given as one closed loop whose first and last points lie on y = 0;
			// the vertices follow the contour in order, and reordering them would change which
			// edges the loop contains.
			points = new Vector2[] { new Vector2(-33.058838F, 0.0F), new Vector2(-33.020626F, 1.3432862F),
					new Vector2(-32.88165F, 2.7323377F), new Vector2(-32.640007F, 4.1741366F),
					new Vector2(-32.303215F, 5.6650453F), new Vector2(-31.880459F, 7.2011595F),
					new Vector2(-31.382421F, 8.778267F), new Vector2(-30.820919F, 10.391861F),
					new Vector2(-30.20872F, 12.037189F), new Vector2(-29.557035F, 13.714012F),
					new Vector2(-28.893972F, 15.441924F), new Vector2(-28.281086F, 17.219667F),
					new Vector2(-27.605568F, 19.03184F), new Vector2(-26.871304F, 20.85967F),
					new Vector2(-26.111158F, 22.686783F), new Vector2(-25.363165F, 24.499561F),
					new Vector2(-24.661777F, 26.28682F), new Vector2(-24.036158F, 28.042347F),
					new Vector2(-23.508287F, 29.762093F), new Vector2(-23.086212F, 31.44631F),
					new Vector2(-24.617184F, 31.436117F), new Vector2(-26.244902F, 31.305717F),
					new Vector2(-27.963633F, 31.097044F), new Vector2(-28.704515F, 31.013052F),
					new Vector2(-29.782135F, 30.892921F), new Vector2(-29.283484F, 32.830452F),
					new Vector2(-29.143913F, 33.380344F), new Vector2(-28.791815F, 34.783348F),
					new Vector2(-28.249987F, 36.823612F), new Vector2(-27.730461F, 38.836773F),
					new Vector2(-27.282913F, 40.749252F), new Vector2(-26.929087F, 42.529667F),
					new Vector2(-28.806847F, 42.368717F), new Vector2(-28.893595F, 42.36365F),
					new Vector2(-30.940186F, 42.346897F), new Vector2(-33.105175F, 42.279266F),
					new Vector2(-34.410614F, 42.17507F), new Vector2(-35.368557F, 42.121063F),
					new Vector2(-37.77165F, 41.891994F), new Vector2(-39.86911F, 41.148525F),
					new Vector2(-40.387844F, 41.10187F), new Vector2(-40.67219F, 39.290047F),
					new Vector2(-40.81509F, 37.38387F), new Vector2(-41.01883F, 35.424767F),
					new Vector2(-41.574314F, 33.461384F), new Vector2(-42.164787F, 31.595129F),
					new Vector2(-42.486256F, 29.661001F), new Vector2(-42.883972F, 29.525887F),
					new Vector2(-44.693436F, 28.6244F), new Vector2(-46.118984F, 27.927053F),
					new Vector2(-47.070263F, 27.510004F), new Vector2(-49.318977F, 27.468601F),
					new Vector2(-51.40731F, 27.415554F), new Vector2(-52.251865F, 27.26574F),
					new Vector2(-53.36733F, 27.047771F), new Vector2(-55.21174F, 26.691252F),
					new Vector2(-55.33207F, 25.266254F), new Vector2(-55.34034F, 23.853788F),
					new Vector2(-55.23182F, 22.45102F), new Vector2(-55.021465F, 21.049736F),
					new Vector2(-54.78143F, 19.909698F), new Vector2(-54.726673F, 19.642553F),
					new Vector2(-54.375637F, 18.224972F), new Vector2(-53.9815F, 16.784035F),
					new Vector2(-53.565212F, 15.313237F), new Vector2(-53.13882F, 13.810741F),
					new Vector2(-52.732315F, 12.297843F), new Vector2(-52.467148F, 11.189436F),
					new Vector2(-52.37749F, 10.806075F), new Vector2(-52.064785F, 9.382128F),
					new Vector2(-51.79761F, 8.027029F), new Vector2(-51.566082F, 6.6879854F),
					new Vector2(-51.365246F, 5.350421F), new Vector2(-51.20018F, 4.012858F),
					new Vector2(-51.07704F, 2.6752937F), new Vector2(-51.000813F, 1.3377299F),
					new Vector2(-50.97502F, 0.0F) };
			chain = new ChainShape();
			chain.createLoop(points);
			body.createFixture(chain, 0.0F);
			chain.dispose();
			points = new Vector2[] { new Vector2(-6.146137F, 0.0F), new Vector2(-6.146684F, 0.8421049F),
					new Vector2(-6.148222F, 1.6842103F), new Vector2(-6.1440907F, 2.528692F),
					new Vector2(-6.1144366F, 2.7505875F), new Vector2(-6.0183845F, 3.4180694F),
					new Vector2(-5.7292004F, 4.36672F), new Vector2(-5.2796392F, 5.3723483F),
					new Vector2(-4.895447F, 6.050789F), new Vector2(-4.675853F, 6.4295793F),
					new Vector2(-3.9376974F, 7.52765F), new Vector2(-3.5601149F, 8.032682F),
					new Vector2(-3.1089272F, 8.653191F), new Vector2(-2.2154427F, 9.789236F),
					new Vector2(-2.1928027F, 9.816612F), new Vector2(-1.3463407F, 10.904634F),
					new Vector2(-0.79729754F, 11.606392F), new Vector2(-0.7187582F, 12.010176F),
					new Vector2(-0.514907F, 13.08953F), new Vector2(-0.3316813F, 14.15119F),
					new Vector2(-0.18028861F, 15.189772F), new Vector2(-0.06799096F, 16.198961F),
					new Vector2(-0.05440516F, 16.384237F), new Vector2(0.00073847175F, 17.162735F),
					new Vector2(0.02852121F, 18.083185F), new Vector2(0.018458664F, 18.956446F),
					new Vector2(-1.0587299F, 18.84582F), new Vector2(-2.2019758F, 18.674532F),
					new Vector2(-2.5725656F, 18.60711F), new Vector2(-3.4176989F, 18.445637F),
					new Vector2(-4.7049828F, 18.1822F), new Vector2(-6.055828F, 17.900284F),
					new Vector2(-7.4552116F, 17.609158F), new Vector2(-8.8801775F, 17.315147F),
					new Vector2(-9.280795F, 17.230595F), new Vector2(-10.31458F, 17.007519F),
					new Vector2(-11.716005F, 16.70414F), new Vector2(-13.020218F, 16.430159F),
					new Vector2(-14.167304F, 16.22633F), new Vector2(-14.830999F, 16.155243F),
					new Vector2(-15.178753F, 16.123346F), new Vector2(-16.082336F, 16.124607F),
					new Vector2(-16.722242F, 16.18772F), new Vector2(-16.92505F, 16.213314F),
					new Vector2(-17.772896F, 16.309267F), new Vector2(-18.30264F, 16.355503F),
					new Vector2(-18.664364F, 16.390581F), new Vector2(-18.620201F, 15.537863F),
					new Vector2(-18.597029F, 14.670367F), new Vector2(-18.592545F, 13.790228F),
					new Vector2(-18.600534F, 12.899926F), new Vector2(-18.611307F, 12.002392F),
					new Vector2(-18.611523F, 11.876546F), new Vector2(-18.610989F, 11.103057F),
					new Vector2(-18.585129F, 10.206923F), new Vector2(-18.516064F, 9.318354F),
					new Vector2(-18.39084F, 8.44174F), new Vector2(-18.21111F, 7.5814314F),
					new Vector2(-18.02468F, 6.736842F), new Vector2(-17.848503F, 5.894737F),
					new Vector2(-17.68593F, 5.0526314F), new Vector2(-17.540867F, 4.210526F),
					new Vector2(-17.416817F, 3.3684206F), new Vector2(-17.316868F, 2.5263157F),
					new Vector2(-17.243542F, 1.6842103F), new Vector2(-17.198761F, 0.8421049F),
					new Vector2(-17.1837F, 0.0F) };
			chain = new ChainShape();
			chain.createLoop(points);
			body.createFixture(chain, 0.0F);
			chain.dispose();
			points = new Vector2[] { new Vector2(6.009175F, 0.0F), new Vector2(6.0033154F, 0.3000002F),
					new Vector2(0.92609644F, 0.3000002F), new Vector2(0.91010094F, 0.0F) };
			chain = new ChainShape();
			chain.createLoop(points);
			body.createFixture(chain, 0.0F);
			chain.dispose();
			points = new Vector2[] { new Vector2(21.629164F, 0.0F), new Vector2(21.77454F, 1.276607F),
					new Vector2(22.056055F, 2.3810487F), new Vector2(22.403992F, 3.290925F),
					new Vector2(22.766727F, 4.035495F), new Vector2(23.039059F, 4.745666F),
					new Vector2(23.149317F, 5.519926F), new Vector2(23.165154F, 6.3751974F),
					new Vector2(22.238205F, 6.330204F), new Vector2(20.72185F, 6.4782653F),
					new Vector2(19.208326F, 6.56241F), new Vector2(19.147554F, 6.561419F),
					new Vector2(18.018705F, 6.417533F), new Vector2(17.77387F, 6.3692093F),
					new Vector2(18.19707F, 7.560654F), new Vector2(18.43453F, 8.620292F),
					new Vector2(18.490898F, 9.572114F), new Vector2(17.524223F, 9.430603F),
					new Vector2(15.779465F, 9.061623F), new Vector2(13.990304F, 8.615974F),
					new Vector2(13.949607F, 8.605887F), new Vector2(12.303312F, 8.214953F),
					new Vector2(12.228601F, 8.199599F), new Vector2(10.825314F, 7.982746F),
					new Vector2(10.729383F, 7.9759007F), new Vector2(9.602175F, 7.9504175F),
					new Vector2(9.322184F, 7.9458733F), new Vector2(8.356703F, 7.932605F),
					new Vector2(7.9335055F, 7.928475F), new Vector2(7.1469755F, 7.922944F),
					new Vector2(7.1189537F, 7.0370374F), new Vector2(7.0984917F, 6.15622F),
					new Vector2(7.167675F, 5.2790184F), new Vector2(7.303944F, 4.4037695F),
					new Vector2(7.484007F, 3.5287957F), new Vector2(7.685498F, 2.6524174F),
					new Vector2(7.8851175F, 1.7729431F), new Vector2(8.041357F, 0.88867027F),
					new Vector2(8.108158F, 0.0F) };
			chain = new ChainShape();
			chain.createLoop(points);
			body.createFixture(chain, 0.0F);
			chain.dispose();
			points = new Vector2[] { new Vector2(34.223885F, 0.0F), new Vector2(34.39305F, 0.63043153F),
					new Vector2(34.453434F, 1.5111455F), new Vector2(34.474834F, 2.3941257F),
					new Vector2(34.511654F, 3.2808228F), new Vector2(34.204487F, 3.2816143F),
					new Vector2(33.46882F, 3.284722F), new Vector2(32.478134F, 3.246692F),
					new Vector2(31.499743F, 3.232062F), new Vector2(30.486736F, 3.3092449F),
					new Vector2(30.428322F, 3.3144908F), new Vector2(29.438545F, 3.385534F),
					new Vector2(28.368153F, 3.3756542F), new Vector2(27.283287F, 3.3534594F),
					new Vector2(26.196537F, 3.384136F), new Vector2(26.196537F, 0.0F) };
			chain = new ChainShape();
			chain.createLoop(points);
			body.createFixture(chain, 0.0F);
			chain.dispose();
			points = new Vector2[] { new Vector2(39.58298F, 0.0F), new Vector2(39.581913F, 0.2101331F),
					new Vector2(39.023132F, 0.25816858F), new Vector2(38.997623F, 0.2594856F),
					new Vector2(38.565437F, 0.2876843F), new Vector2(38.52224F, 0.28842017F),
					new Vector2(37.88935F, 0.3000002F), new Vector2(35.950256F, 0.3000002F),
					new Vector2(35.939304F, 0.0F) };
			chain = new ChainShape();
			chain.createLoop(points);
			body.createFixture(chain, 0.0F);
			chain.dispose();
			// This loop and the next share the vertical edge at x = 56.390568 from y 0 to
			// 7.9004035, so the two outlines touch with no gap.
			points = new Vector2[] { new Vector2(56.390568F, 0.0F), new Vector2(56.390568F, 7.9004035F),
					new Vector2(54.634373F, 6.4628205F), new Vector2(54.52729F, 6.376052F),
					new Vector2(52.80726F, 5.363604F), new Vector2(52.58733F, 5.2610044F),
					new Vector2(51.018444F, 4.594095F), new Vector2(50.707188F, 4.47994F),
					new Vector2(49.364914F, 4.1166863F), new Vector2(49.110638F, 4.070549F),
					new Vector2(47.795956F, 3.8916605F), new Vector2(47.673077F, 3.8825436F),
					new Vector2(45.925816F, 4.044907F), new Vector2(45.759193F, 4.0679636F),
					new Vector2(44.273674F, 4.3295197F), new Vector2(44.522453F, 3.179505F),
					new Vector2(44.79948F, 2.1269004F), new Vector2(44.96513F, 1.2386212F),
					new Vector2(44.969345F, 0.4713413F), new Vector2(44.8474F, 0.0F) };
			chain = new ChainShape();
			chain.createLoop(points);
			// A fresh FixtureDef gives this one loop zero friction, unlike the other chains, which
			// take the default friction through createFixture(shape, density).
			fixtureDef = new FixtureDef();
			fixtureDef.shape = chain;
			fixtureDef.density = 0.0F;
			fixtureDef.friction = 0.0F;
			fixtureDef.restitution = 0.0F;
			body.createFixture(fixtureDef);
			chain.dispose();
			points = new Vector2[] { new Vector2(65.193535F, 0.0F), new Vector2(65.36297F, 0.59122324F),
					new Vector2(65.84338F, 2.0967453F), new Vector2(66.38348F, 3.8210504F),
					new Vector2(66.59104F, 5.536989F), new Vector2(66.37186F, 6.702733F),
					new Vector2(66.3417F, 7.0350304F), new Vector2(66.14568F, 8.195696F),
					new Vector2(65.26803F, 8.383016F), new Vector2(64.576866F, 8.431673F),
					new Vector2(64.669495F, 9.410154F), new Vector2(64.95963F, 10.2926F),
					new Vector2(65.385506F, 11.112238F), new Vector2(65.778885F, 11.926286F),
					new Vector2(66.12659F, 12.874155F), new Vector2(66.578896F, 14.047079F),
					new Vector2(66.77481F, 15.252162F), new Vector2(66.69532F, 16.333586F),
					new Vector2(65.058395F, 16.618523F), new Vector2(64.98818F, 16.627022F),
					new Vector2(62.833744F, 16.71186F), new Vector2(62.49032F, 16.679943F),
					new Vector2(61.072014F, 16.632362F), new Vector2(59.426083F, 16.587067F),
					new Vector2(59.64013F, 15.541226F), new Vector2(59.88329F, 14.348469F),
					new Vector2(59.784843F, 13.177123F), new Vector2(59.572437F, 12.180115F),
					new Vector2(59.57511F, 11.307669F), new Vector2(59.65072F, 10.425399F),
					new Vector2(59.722862F, 9.474506F), new Vector2(59.7923F, 8.432643F),
					new Vector2(59.24925F, 8.392497F), new Vector2(58.271587F, 8.303618F),
					new Vector2(56.63402F, 8.000952F), new Vector2(56.390568F, 7.9004035F),
					new Vector2(56.390568F, 0.0F) };
			chain = new ChainShape();
			chain.createLoop(points);
			body.createFixture(chain, 0.0F);
			chain.dispose();
			return body;
		}
		// Builds exactly what createSmallBody builds: a 36-wide enclosure with the floor raised to
		// y = 1.
		default: {
			this.rightX = 16.0F;
			this.leftX = -20.0F;
			this.topY = 100.0F;
			this.bottomY = -3.0F;
			this.floorY = 1.0F;
			this.width = this.rightX - this.leftX;
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.StaticBody;
			def.position.set(0.0F, 0.0F);
			Body body = world.createBody(def);
			EdgeShape edge = new EdgeShape();
			edge.set(new Vector2(this.leftX, this.floorY), new Vector2(this.rightX, this.floorY));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.leftX, this.bottomY));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.rightX, this.topY));
			body.createFixture(edge, 0.0F);
			edge.set(new Vector2(this.rightX, this.topY), new Vector2(this.rightX, this.bottomY));
			body.createFixture(edge, 0.0F);
			edge.dispose();
			// A 1 by 0.5 block from x 15 to 16, sitting on the floor at y 1 next to the right wall
			// at 16.
			Vector2[] points = new Vector2[] { new Vector2(15.0F, 1.5F), new Vector2(15.0F, 1.0F),
					new Vector2(16.0F, 1.0F), new Vector2(16.0F, 1.5F) };
			PolygonShape polygon = new PolygonShape();
			polygon.set(points);
			body.createFixture(polygon, 0.0F);
			polygon.dispose();
			return body;
		}
		}
	}

	/**
	 * A 36-wide enclosure whose floor is raised to y = 1 while the side walls reach down to -3,
	 * plus a 1 by 0.5 block in the right corner; it matches the default branch of createBody.
	 */
	public final Body createSmallBody(World world) {
		this.rightX = 16.0F;
		this.leftX = -20.0F;
		this.topY = 100.0F;
		this.bottomY = -3.0F;
		this.floorY = 1.0F;
		this.width = this.rightX - this.leftX;
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
		def.position.set(0.0F, 0.0F);
		Body body = world.createBody(def);
		EdgeShape edge = new EdgeShape();
		edge.set(new Vector2(this.leftX, this.floorY), new Vector2(this.rightX, this.floorY));
		body.createFixture(edge, 0.0F);
		edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.leftX, this.bottomY));
		body.createFixture(edge, 0.0F);
		edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.rightX, this.topY));
		body.createFixture(edge, 0.0F);
		edge.set(new Vector2(this.rightX, this.topY), new Vector2(this.rightX, this.bottomY));
		body.createFixture(edge, 0.0F);
		edge.dispose();
		Vector2[] points = new Vector2[] { new Vector2(15.0F, 1.5F), new Vector2(15.0F, 1.0F), new Vector2(16.0F, 1.0F),
				new Vector2(16.0F, 1.5F) };
		PolygonShape polygon = new PolygonShape();
		polygon.set(points);
		body.createFixture(polygon, 0.0F);
		polygon.dispose();
		return body;
	}

	/**
	 * Plain 50-wide enclosure with no extra shapes: floor at 0, walls from 100 down to -4.
	 */
	public final Body createMediumBody(World world) {
		this.rightX = 25.0F;
		this.leftX = -25.0F;
		this.topY = 100.0F;
		this.bottomY = -4.0F;
		this.floorY = 0.0F;
		this.width = this.rightX - this.leftX;
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
		def.position.set(0.0F, 0.0F);
		Body body = world.createBody(def);
		EdgeShape edge = new EdgeShape();
		edge.set(new Vector2(this.leftX, this.floorY), new Vector2(this.rightX, this.floorY));
		body.createFixture(edge, 0.0F);
		edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.leftX, this.bottomY));
		body.createFixture(edge, 0.0F);
		edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.rightX, this.topY));
		body.createFixture(edge, 0.0F);
		edge.set(new Vector2(this.rightX, this.topY), new Vector2(this.rightX, this.bottomY));
		body.createFixture(edge, 0.0F);
		edge.dispose();
		return body;
	}

	/**
	 * Draws in three passes: the background quad, transformed only by the projection matrix; then
	 * this body's mesh, using the inherited drawIndex texture and the drawMode, vertexOffset and
	 * vertexCount fields; then the selected composite object. indexed picks glDrawElements over
	 * glDrawArrays in every pass.
	 */
	@Override
	public final void draw(boolean indexed) {
		// Background quad in its own projection, without lighting and depth test
		GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
		// Both matrices are pushed so that the identity loads below leave the caller's modelview
		// and projection unchanged once they are popped.
		GLES10.glPushMatrix();
		GLES10.glLoadIdentity();
		GLES10.glMatrixMode(GLES10.GL_PROJECTION);
		GLES10.glPushMatrix();
		GLES10.glLoadIdentity();
		// Lighting is switched off only when the game flag says it is in use, and switched back on
		// under the same flag below.
		if (BackflipGame.lightingEnabled) {
			GLES10.glDisable(GLES10.GL_LIGHTING);
		}

		// Depth test is turned off here and on again after the quad in every case, so it is on
		// after draw whatever its earlier state.
		GLES10.glDisable(GLES10.GL_DEPTH_TEST);
		GameData.bindTexture(this.backgroundTexture);
		// The projection matrix is current, so these calls act on it, and vertices are scaled
		// first and then shifted. Example: viewRatio 0.8 with viewScale 0.9 shifts up by 0.3 and
		// scales by 0.81 across and 0.9 down; viewRatio 1.5 with viewScale 2 shifts by 0.5 and
		// scales by 3 and 1.5.
		if (this.viewRatio < 1.0F) {
			GLES10.glTranslatef(0.0F, this.viewScale / 3.0F, 0.0F);
			GLES10.glScalef(this.viewScale * this.viewScale, this.viewScale, 1.0F);
		} else {
			GLES10.glTranslatef(0.0F, this.viewRatio / 3.0F, 0.0F);
			GLES10.glScalef(this.viewScale * this.viewRatio, this.viewRatio, 1.0F);
		}

		// The quad is a four-vertex strip. The indexed call's last argument is a byte offset into
		// the bound element buffer, so 160 bytes of unsigned shorts start at index 80, the same
		// start the array path uses.
		if (indexed) {
			GLES11.glDrawElements(GLES11.GL_TRIANGLE_STRIP, 4, GLES11.GL_UNSIGNED_SHORT, 160);
		} else {
			GLES10.glDrawArrays(GLES10.GL_TRIANGLE_STRIP, 80, 4);
		}

		// Projection is still the current matrix, so it is popped first and modelview second,
		// reversing the push order.
		GLES10.glPopMatrix();
		GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
		GLES10.glPopMatrix();
		if (BackflipGame.lightingEnabled) {
			GLES10.glEnable(GLES10.GL_LIGHTING);
		}

		GLES10.glEnable(GLES10.GL_DEPTH_TEST);
		// Second pass: the body's own mesh, with depth testing back on.
		GameData.bindTexture(this.drawIndex);
		if (indexed) {
			GLES11.glDrawElements(this.drawMode, this.vertexCount, GLES11.GL_UNSIGNED_SHORT, this.vertexOffset);
		} else {
			GLES10.glDrawArrays(this.drawMode, this.vertexOffset, this.vertexCount);
		}

		// Throws if objects is null or currentIndex is out of range, for example after initSegments
		// with an empty array.
		this.objects[this.currentIndex].draw(indexed);
	}

	/**
	 * Maps the inherited slotIndex to a fixed value: 1 and 2 share a result, as do 3 and 4; 5, 6,
	 * 7 and 8 each have their own; anything else, 0 included, gets the default.
	 */
	@Override
	public final int getSlotIndex() {
		switch (this.slotIndex) {
		case 1:
		case 2:
			return 9;
		case 3:
		case 4:
			return 23;
		case 5:
			return 26;
		case 6:
			return 27;
		case 7:
			return 20;
		case 8:
			return 31;
		default:
			return 12;
		}
	}

	/**
	 * Same input as getSlotIndex but grouped more coarsely: 5 and 6 share a result here, so those
	 * two differ in slot value but agree in draw value.
	 */
	@Override
	public final int getDrawIndex() {
		switch (this.slotIndex) {
		case 1:
		case 2:
			return 8;
		case 3:
		case 4:
			return 28;
		case 5:
		case 6:
			return 31;
		case 7:
			return 25;
		case 8:
			return 37;
		default:
			return 19;
		}
	}

	/**
	 * Applies the flag to this body first and then to every composite object, not only the current
	 * one; an empty array changes only the body, and a null array throws after the body has
	 * already been updated.
	 */
	@Override
	public final void setActive(boolean active) {
		super.setActive(active);
		CompositeObject[] all = this.objects;
		int count = all.length;

		for (int index = 0; index < count; ++index) {
			CompositeObject object = all[index];
			object.setActive(active);
		}

	}

	/**
	 * Each view getter returns the current object's A field when viewRatio is below 1 and its B
	 * field otherwise, the same test draw uses, so a ratio of exactly 1 takes the B side.
	 */
	public final float getViewX() {
		CompositeObject current = this.objects[this.currentIndex];
		return this.viewRatio < 1.0F ? current.offsetA : current.offsetB;
	}

	public final float getViewY() {
		CompositeObject current = this.objects[this.currentIndex];
		return this.viewRatio < 1.0F ? current.scaleA : current.scaleB;
	}

	public final float getViewZ() {
		CompositeObject current = this.objects[this.currentIndex];
		return this.viewRatio < 1.0F ? current.strengthA : current.strengthB;
	}

	/**
	 * Position of the current object only; getCurrentY is its partner.
	 */
	public final float getCurrentX() {
		return this.objects[this.currentIndex].posX;
	}

	public final float getCurrentY() {
		return this.objects[this.currentIndex].posY;
	}

	/**
	 * A 68-wide enclosure (33 - (-35)) with eight polygon blocks; the first seven are passed to
	 * FixtureFactory.addFixture while the next array is being built, and only the last is attached
	 * and disposed directly here.
	 */
	public final Body createRampBody(World world) {
		this.rightX = 33.0F;
		this.leftX = -35.0F;
		this.topY = 100.0F;
		this.bottomY = -5.0F;
		this.floorY = 0.0F;
		this.width = this.rightX - this.leftX;
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
		def.position.set(0.0F, 0.0F);
		Body body = world.createBody(def);
		EdgeShape edge = new EdgeShape();
		edge.set(new Vector2(this.leftX, this.floorY), new Vector2(this.rightX, this.floorY));
		body.createFixture(edge, 0.0F);
		edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.leftX, this.bottomY));
		body.createFixture(edge, 0.0F);
		edge.set(new Vector2(this.leftX, this.topY), new Vector2(this.rightX, this.topY));
		body.createFixture(edge, 0.0F);
		edge.set(new Vector2(this.rightX, this.topY), new Vector2(this.rightX, this.bottomY));
		body.createFixture(edge, 0.0F);
		edge.dispose();
		// Each helper call attaches the previous shape to the body and yields the first vertex of the next one
		Vector2[] points = new Vector2[] { new Vector2(-13.0F, 8.0F), new Vector2(-13.0F, 0.0F), new Vector2(-7.0F, 0.0F),
				new Vector2(-7.0F, 8.0F) };
		// First block: a 6 by 8 rectangle from x -13 to -7, standing on the floor.
		PolygonShape shape1 = new PolygonShape();
		shape1.set(points);
		points = new Vector2[] { FixtureFactory.addFixture(body, shape1, 0.0F, -23.0F, 16.0F), new Vector2(-23.0F, 14.0F),
				new Vector2(-17.0F, 14.0F), new Vector2(-17.0F, 16.0F) };
		PolygonShape shape2 = new PolygonShape();
		shape2.set(points);
		// The third block is the tall column from x 15 to 29, rising from the floor to y 30.
		points = new Vector2[] { FixtureFactory.addFixture(body, shape2, 0.0F, 15.0F, 30.0F), new Vector2(15.0F, 0.0F),
				new Vector2(29.0F, 0.0F), new Vector2(29.0F, 30.0F) };
		PolygonShape shape3 = new PolygonShape();
		shape3.set(points);
		points = new Vector2[] { FixtureFactory.addFixture(body, shape3, 0.0F, 13.0F, 26.0F), new Vector2(13.0F, 25.0F),
				new Vector2(15.0F, 24.0F), new Vector2(15.0F, 26.0F) };
		PolygonShape shape4 = new PolygonShape();
		shape4.set(points);
		// This block has five vertices; it is the only one in the layout that is not a
		// quadrilateral.
		points = new Vector2[] { FixtureFactory.addFixture(body, shape4, 0.0F, 9.0F, 14.0F), new Vector2(9.0F, 13.5F),
				new Vector2(13.0F, 12.0F), new Vector2(15.0F, 12.0F), new Vector2(15.0F, 14.0F) };
		PolygonShape shape5 = new PolygonShape();
		shape5.set(points);
		points = new Vector2[] { FixtureFactory.addFixture(body, shape5, 0.0F, 13.0F, 12.0F), new Vector2(13.5F, 10.0F),
				new Vector2(15.0F, 10.0F), new Vector2(15.0F, 12.0F) };
		PolygonShape shape6 = new PolygonShape();
		shape6.set(points);
		points = new Vector2[] { FixtureFactory.addFixture(body, shape6, 0.0F, 13.0F, 12.0F), new Vector2(13.0F, 10.0F),
				new Vector2(15.0F, 10.0F), new Vector2(15.0F, 12.0F) };
		PolygonShape shape7 = new PolygonShape();
		shape7.set(points);
		// Last block: a column 3 wide and 26 tall from x -33 to -30, just inside the left wall at
		// -35.
		points = new Vector2[] { FixtureFactory.addFixture(body, shape7, 0.0F, -33.0F, 26.0F), new Vector2(-33.0F, 0.0F),
				new Vector2(-30.0F, 0.0F), new Vector2(-30.0F, 26.0F) };
		PolygonShape shape8 = new PolygonShape();
		shape8.set(points);
		// shape8 has no block after it, so it is attached here with density 0 and then disposed.
		body.createFixture(shape8, 0.0F);
		shape8.dispose();
		return body;
	}

	/**
	 * Reports a hit only if the current object is visible, the walker is in state 1, and the
	 * midpoint of walker parts 4 and 11 lies strictly inside a box around the object's centre with
	 * half-width halfSpacing + 0.1 and half-height 0.5. Example: centerX 10, halfSpacing 1 and
	 * centerY 5 accept midX in (8.9, 11.1) and midY in (4.5, 5.5); a midpoint exactly on an edge
	 * gives false.
	 */
	public final boolean checkCollision(Walker walker) {
		CompositeObject current = this.objects[this.currentIndex];
		if (current.visible && walker.currentState == 1) {
			float midX = (walker.parts[4].posX + walker.parts[11].posX) / 2.0F;
			float midY = (walker.parts[4].posY + walker.parts[11].posY) / 2.0F;
			if (midX > current.centerX - current.halfSpacing - 0.1F && midX < current.centerX + current.halfSpacing + 0.1F
					&& midY > current.centerY - 0.5F && midY < current.centerY + 0.5F) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the current object's mirrored flag; nothing in this class changes it.
	 */
	public final boolean isOpen() {
		return this.objects[this.currentIndex].mirrored;
	}

	/**
	 * An empty array is accepted, but it leaves currentIndex 0 out of range, so every later
	 * single-object read fails.
	 */
	public final void initSegments(int texture, CompositeObject[] objects) {
		this.backgroundTexture = texture;
		this.objects = objects;
		this.currentIndex = 0;
		this.objectCount = objects.length;
		// Any value other than -1 must be a valid index into GameData.textureRequested, or this
		// line throws.
		if (texture != -1) {
			GameData.textureRequested[texture] = true;
		} else {
			String[] names = GameData.textureNames;
		}

	}

	/**
	 * Passes world, type and index unchanged to PhysicsObject's constructor.
	 */
	public Stage(World world, int type, int index) {
		super(world, type, index);
	}
}
