/*
 * Exercises the replay button, camera control by pinch, drag and keys, and grabbing the limp
 * ragdoll with a touch. All of it is done by feeding synthetic MotionEvents and KeyEvents to the
 * activity. The camera checks compare velocities before and after each gesture and confirm that
 * the saved copies match. The ragdoll test projects a body's world centre to screen pixels so that
 * the touch lands on it.
 */
package game.controls;

import android.opengl.GLU;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.level.BackflipGame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.demo.backflipmadness.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The replay of the last jump; the camera's pinch, pan and keys; dragging the limp ragdoll. */
@RunWith(RobolectricTestRunner.class)
public class ReplayCameraTest {

    /**
     * ACTION_POINTER_DOWN (5) with pointer index 1 in the index bits (shift 8) gives 5 | 256 =
     * 261, a second finger going down.
     */
    private static final int POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    private GameScreen screen;

    @Before
    public void settings() {
        Settings.defaults();
    }

    @After
    public void close() {
        if (screen != null)
            screen.close();
    }

    @Test
    public void replayPlaysTheLastJumpBack() {
        screen = GameScreen.freePlay(1);
        GameActivity a = screen.activity;
        // Four taps 500 ms apart run crouch, jump, flip and land.
        for (int i = 0; i < 4; i++) {
            screen.tap();
            screen.play(500);
        }
        assertTrue(Settings.playUntil(screen, () -> a.replayButton.getVisibility() == View.VISIBLE, 3000));
        screen.click(R.id.button_replay);
        assertEquals(View.VISIBLE, a.replayText.getVisibility());
        // Mode is 2 while replaying and goes back to 1 once the replay text hides, which may take
        // up to 30 s.
        assertEquals(2, a.game.mode);
        assertTrue(Settings.playUntil(screen, () -> a.replayText.getVisibility() == View.GONE, 30000));
        assertEquals(1, a.game.mode);
    }

    @Test
    public void pinchZoomsTheCamera() {
        screen = GameScreen.playing(1);
        GameActivity a = screen.activity;
        BackflipGame game = a.game;
        float before = game.cameraVelZ;
        a.onTouchEvent(Settings.touch(MotionEvent.ACTION_DOWN, 0, 200, 300));
        a.onTouchEvent(Settings.touch(POINTER_DOWN, 10, 200, 300, 500, 300));
        // The fingers start 300 px apart at x 200 and 500 and spread by 20 px each per move,
        // ending 500 px apart; spreading lowers cameraVelZ.
        for (int i = 1; i <= 5; i++)
            a.onTouchEvent(Settings.touch(MotionEvent.ACTION_MOVE, 10 + 20 * i, 200 - 20 * i, 300, 500 + 20 * i, 300));
        assertTrue(game.cameraVelZ < before);
        assertEquals(game.cameraVelZ, game.savedVelZ, 0f);
    }

    @Test
    public void dragPansTheCamera() {
        screen = GameScreen.playing(1);
        GameActivity a = screen.activity;
        BackflipGame game = a.game;
        float before = game.cameraVelX;
        a.onTouchEvent(Settings.touch(MotionEvent.ACTION_DOWN, 0, 300, 200));
        // Dragging left 20 px per move, from x 300 to 200, raises cameraVelX.
        for (int i = 1; i <= 5; i++)
            a.onTouchEvent(Settings.touch(MotionEvent.ACTION_MOVE, 20 * i, 300 - 20 * i, 200));
        a.onTouchEvent(Settings.touch(MotionEvent.ACTION_UP, 120, 200, 200));
        assertTrue(game.cameraVelX > before);
        assertEquals(game.cameraVelX, game.savedVelX, 0f);
    }

    @Test
    public void keysMoveAndZoomTheCameraAndTap() {
        screen = GameScreen.playing(1);
        GameActivity a = screen.activity;
        BackflipGame game = a.game;
        float x = game.cameraVelX, y = game.cameraVelY, z = game.cameraVelZ;
        int[] keys = { KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_EQUALS, KeyEvent.KEYCODE_MINUS,
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT };
        // Each key is consumed; two presses one way and one the other net one unit on each axis,
        // with plus and equals lowering z.
        for (int key : keys)
            assertTrue(a.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        assertEquals(z - 1, game.cameraVelZ, 1e-5f);
        assertEquals(y + 1, game.cameraVelY, 1e-5f);
        assertEquals(x + 1, game.cameraVelX, 1e-5f);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
        // Space acts as a tap: the standing ragdoll moves to state 2.
        assertEquals(2, game.walker.currentState);
    }

    @Test
    public void touchDragsTheLimpRagdoll() {
        screen = GameScreen.playing(1);
        GameActivity a = screen.activity;
        BackflipGame game = a.game;
        // Crouch, jump and flip, but no landing: the ragdoll crashes and goes limp.
        screen.tap();
        screen.play(300);
        screen.tap();
        screen.play(300);
        screen.tap();
        // motorsOn turning false marks the crash; another 500 ms lets the body settle before it is
        // located.
        assertTrue(Settings.playUntil(screen, () -> !game.walker.motorsOn, 5000));
        screen.play(500);
        float[] win = new float[3];
        synchronized (a.lock) {
            Vector2 centre = game.walker.parts[8].body.getWorldCenter();
            // Projects the part's world centre into window pixels with the game's current matrices
            // and viewport.
            GLU.gluProject(centre.x, centre.y, 0, game.viewMatrix, 0, game.projectionMatrix, 0, game.viewport, 0, win, 0);
        }
        // GL window y grows upward from the bottom and touch y grows downward from the top, hence
        // the flip.
        float touchX = win[0], touchY = game.screenHeight - win[1];
        a.onTouchEvent(Settings.touch(MotionEvent.ACTION_DOWN, 0, touchX, touchY));
        // The touch must create a mouse joint whose second body is one of the ragdoll's parts.
        Body body = game.mouseJoint.getBodyB();
        assertTrue(Arrays.stream(game.walker.parts).anyMatch(part -> part.body == body));
        float y = body.getPosition().y;
        // Moving the finger 200 px up the screen must pull the part up by more than 0.5 world
        // units within 500 ms.
        a.onTouchEvent(Settings.touch(MotionEvent.ACTION_MOVE, 20, touchX, touchY - 200));
        screen.play(500);
        synchronized (a.lock) {
            assertTrue(body.getPosition().y > y + 0.5f);
        }
        a.onTouchEvent(Settings.touch(MotionEvent.ACTION_UP, 40, touchX, touchY - 200));
        // Lifting the finger removes the joint.
        assertNull(game.mouseJoint);
    }
}
