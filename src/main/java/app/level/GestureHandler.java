/*
 * Turns a one-finger drag into a camera offset. onScroll converts the drag from pixels to world
 * units and adds it to cameraVelX and cameraVelY. It then clamps the result so the view stays
 * inside the stage around the walker. Finally keepCamera saves the offsets so that a reset keeps
 * the player's chosen view.
 */
package app.level;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.bodies.Stage;

/**
 * Drag pan: moves the camera's target offsets from the player, keeping the view inside the
 * stage. onDown keeps the default false, so the scale detector sees every event.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {

	private final BackflipGame game;

	public GestureHandler(BackflipGame game) {
		this.game = game;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// A second finger is a pinch, left to the scale detector.
		if(e2.getPointerCount() > 1)
			return false;
		BackflipGame game = this.game;
		// viewWidth and viewHeight are half the view, so the screen spans twice them.
		float offsetX = game.cameraVelX + distanceX * 2.0f * game.viewWidth / game.screenWidth;
		float offsetY = game.cameraVelY - distanceY * 2.0f * game.viewHeight / game.screenHeight;
		Stage stage = game.track;
		// The limits are offsets from the walker's position. Clamping to them keeps the view
		// center at least viewWidth (or viewHeight) inside each stage edge.
		float rightLimit = stage.rightX - game.viewWidth - game.walker.posX;
		float leftLimit = stage.leftX + game.viewWidth - game.walker.posX;
		if(offsetX > rightLimit)
			offsetX = rightLimit;
		else if(offsetX < leftLimit)
			offsetX = leftLimit;
		float topLimit = stage.topY - game.viewHeight - game.walker.posY;
		float bottomLimit = stage.bottomY + game.viewHeight - game.walker.posY;
		if(offsetY > topLimit)
			offsetY = topLimit;
		else if(offsetY < bottomLimit)
			offsetY = bottomLimit;
		game.cameraVelX = offsetX;
		game.cameraVelY = offsetY;
		keepCamera(game);
		return true;
	}

	/**
	 * Saves the camera the player set, so that reset restores it instead of the segment's camera.
	 * @param game
	 */
	static void keepCamera(BackflipGame game) {
		// Pinch zoom calls this too, so all three axes are saved even when only one of them
		// changed.
		game.savedVelX = game.cameraVelX;
		game.savedVelY = game.cameraVelY;
		game.savedVelZ = game.cameraVelZ;
		game.airTime = true;
		game.cameraSnap = false;
	}
}
