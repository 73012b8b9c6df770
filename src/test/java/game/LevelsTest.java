/*
 * Opens each level in the game screen, lets it run, and checks under the activity's lock several
 * things: the enabled models and textures loaded, the ragdoll stands on segment zero with its
 * motors on, no life was lost, and the GL view drew frames. A second test lets level 1's weights
 * settle on the floor.
 */
package game;

import app.bodies.PhysicsObject;
import app.bodies.Weight;
import app.level.BackflipGame;
import app.level.GameData;
import app.level.LevelBuilder;

import com.badlogic.gdx.physics.box2d.Body;

import device.ShadowGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import support.GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Each level is built by the renderer from its models and textures, and its world steps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class LevelsTest {

    @Test
    public void everyLevelBuildsAndTheRagdollStandsOnItsFirstSegment() {
        // Turned off first so level 0 starts playing instead of waiting on the training dialog.
        LevelBuilder.showTrainingDialog = false;
        // Nine levels, 0 through 8; each screen is closed in finally so a failed level does not
        // leak into the next.
        for (int level = 0; level <= 8; level++) {
            GameScreen screen = GameScreen.playing(level);
            try {
                BackflipGame game = screen.activity.game;
                // Read before play so a life lost during the first second shows as a mismatch
                // below.
                int lives = game.lives;
                screen.play(1000);
                synchronized (screen.activity.lock) {
                    for (int i = 0; i < LevelBuilder.modelFiles.length; i++)
                        if (LevelBuilder.modelEnabled[i])
                            assertTrue(level + ": " + LevelBuilder.modelFiles[i],
                                    LevelBuilder.modelVertexCounts[i] > 0);
                    // Texture index 36 is exempt from the loaded-id check.
                    for (int i = 0; i < GameData.textureNames.length; i++)
                        if (GameData.textureEnabled[i] && i != 36)
                            assertTrue(level + ": " + GameData.textureNames[i], GameData.textureIds[i] != 0);
                    // State 1 is what the message calls standing.
                    assertEquals("standing on level " + level, 1, game.walker.currentState);
                    assertTrue(game.walker.motorsOn);
                    assertEquals(lives, game.lives);
                    assertEquals(0, game.track.currentIndex);
                }
                // The shadow counts the frames the GL view drew; more than 10 in a second of play
                // means rendering kept running.
                ShadowGLSurfaceView view = Shadow.extract(screen.activity.glView);
                assertTrue(view.getFramesDrawn() > 10);
            } finally {
                screen.close();
            }
        }
    }

    @Test
    public void weightsAboveTheFloorComeToRestOnIt() {
        LevelBuilder.showTrainingDialog = false;
        GameScreen screen = GameScreen.playing(1);
        try {
            screen.play(3000);
            int weights = 0;
            synchronized (screen.activity.lock) {
                for (PhysicsObject object : screen.activity.game.bodies) {
                    // Objects other than Weight, and weights without a body, are neither checked
                    // nor counted.
                    if (!(object instanceof Weight) || object.body == null)
                        continue;
                    weights++;
                    Body body = object.body;
                    // Below 0.05 units per second counts as at rest after three seconds.
                    assertTrue(body.getLinearVelocity().len() < 0.05f);
                    // The floor of level 1 is at y 1; the weights are at least 0.3 high.
                    assertTrue(body.getPosition().y > 1.25f);
                }
            }
            assertNotNull(screen.activity.game.world);
            assertEquals(5, weights);
        } finally {
            screen.close();
        }
    }
}
