/*
 * Converts a pinch into camera distance. onScale divides cameraVelZ by the gesture's scale factor,
 * clamps the result, stores it and saves the view through GestureHandler.keepCamera.
 */
package app.level;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom: moves the camera's target distance between MIN_DISTANCE and the farthest distance
 * that still fits the stage.
 */
public final class ScaleHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	/** The nearest camera distance a pinch reaches. */
	private static final float MIN_DISTANCE = 3.0f;

	private final BackflipGame game;

	public ScaleHandler(BackflipGame game) {
		this.game = game;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		BackflipGame game = this.game;
		// Spreading the fingers gives a factor above 1 and moves the camera nearer; for example,
		// 10 / 2 = 5. The maximum is applied before MIN_DISTANCE, so if maxCameraDistance is below
		// 3 the result is 3.
		float distance = game.cameraVelZ / detector.getScaleFactor();
		if(distance > game.maxCameraDistance)
			distance = game.maxCameraDistance;
		if(distance < MIN_DISTANCE)
			distance = MIN_DISTANCE;
		game.cameraVelZ = distance;
		GestureHandler.keepCamera(game);
		return true;
	}
}
