/*
 * Serves as a Box2D query callback. The caller sets queryPoint, runs the query and reads fixture,
 * which then holds the first dynamic fixture that contains the point. fixture is never cleared
 * here, so the caller must reset it before each query to tell a miss from an earlier hit.
 */
package app.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;

/**
 * World query callback that finds the fixture of a moving body under a touch.
 */
public final class LevelTracker implements QueryCallback {

	/** The touched point in world coordinates, set before each query. */
	public final Vector2 queryPoint = new Vector2();
	/** The fixture found, or null. */
	public Fixture fixture;

	@Override
	public boolean reportFixture(Fixture fixture) {
		// The query only tests bounding boxes, so testPoint is needed to check that the point
		// really lies inside the fixture.
		if(fixture.getBody().getType() == BodyDef.BodyType.DynamicBody && fixture.testPoint(queryPoint)) {
			this.fixture = fixture;
			// The first hit ends the query.
			return false;
		}
		return true;
	}
}
