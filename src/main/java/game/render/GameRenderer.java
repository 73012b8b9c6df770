/*
 * Sets up and drives OpenGL ES 1.x drawing for a BackflipGame, and on a fresh game also builds the
 * whole game world. onSurfaceCreated sets fixed GL state and decides whether vertex buffer objects
 * are used. While game.mode is still 0 it creates the Box2D world, the two-sided ragdoll walker,
 * player progress, particles, the level, the replay list and one merged vertex buffer, then
 * uploads buffers and textures to the new context. onSurfaceChanged, which GLSurfaceView calls
 * after onSurfaceCreated, builds the projection, derives the camera limits from the stage and the
 * walker created earlier, and moves a fresh game to mode 1. onDrawFrame hands each frame to
 * game.render while holding renderLock, the same object held around camera changes here.
 */
package game.render;

import app.level.BackflipGame;
import app.level.EntityList;
import app.level.GameData;
import app.level.LevelBuilder;
import app.level.LevelTracker;
import app.level.MeshBuffers;
import app.level.PlayerProgress;

import app.bodies.PhysicsObject;
import app.bodies.RagdollJoint;
import app.bodies.RagdollPart;
import app.bodies.Stage;
import app.bodies.Walker;

import particles.Particle;
import particles.ParticleGroup;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES10;
import android.opengl.GLES11;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Handler;
import android.util.Log;

import com.solnolio.backflipmadness.GameActivity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/** GL renderer for level */
public final class GameRenderer implements GLSurfaceView.Renderer {

    public static final float AMBIENT[] = { 0.6f, 0.6f, 0.6f, 1f };
    public static final float DIFFUSE[] = { 1f, 1f, 1f, 1f };
    /**
     * The fourth component of 0 makes LIGHT0 a directional light shining along (-0.5, 1, 1) rather
     * than a point light at that spot.
     */
    public static final float LIGHT_POSITION[] = { -0.5f, 1, 1, 0f };

    /**
     * Set again on every onSurfaceCreated, and passed both to game.render each frame and to each
     * body's prepareDraw, so drawing and preparation follow the same choice.
     */
    public boolean useVbo;
    public final BackflipGame game;
    /**
     * Held around every render and around the camera setup in onSurfaceChanged, so game state read
     * during a frame is not changed halfway through by another thread holding the same object.
     */
    public final Object renderLock;

    /**
     * Only stores references, because GL calls are valid only inside the renderer callbacks where
     * a context is current.
     */
    public GameRenderer(BackflipGame game, Object renderLock) {
        this.game = game;
        this.renderLock = renderLock;
    }

    // Called to draw the current frame.
    @Override
    public final void onDrawFrame(GL10 gl) {
        // the game thread updates under the same lock
        synchronized (renderLock) {
            // The current useVbo is passed every frame, so a value decided by a later surface
            // creation takes effect on the next draw.
            game.render(gl, useVbo);
        }
    }

    // Called if the geometry of the view changes, for example when the device's screen
    // orientation changes.
    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Forcing a zero size to 1 keeps aspect finite and above zero, so aspectX stays positive
        // for the division that gives maxCameraDistance, and glViewport never gets an empty area.
        if (width == 0) {
            width = 1;
        }
        if (height == 0) {
            height = 1;
        }
        float screenWidth = width;
        float screenHeight = height;
        // Example: a 1920 by 1080 surface gives aspect 1920 / 1080 ≈ 1.778.
        float aspect = screenWidth / screenHeight;
        // the game thread reads the camera under the same lock
        synchronized (renderLock) {
            // tangents of the half field of view, vertical then horizontal
            game.aspectY = (float) Math.tan(Math.toRadians(22.5));
            // The atan, times 2, over 2 round trip leaves aspectX equal to aspectY * aspect.
            // Example: tan(22.5°) ≈ 0.4142 on a 16:9 screen (aspect ≈ 1.778) gives ≈ 0.7364.
            game.aspectX = (float) Math.tan((float) Math.atan(game.aspectY * aspect) * 2.0f / 2.0f);
            // farthest camera distance that still shows the whole stage width
            game.maxCameraDistance = game.track.width / 2.0f / game.aspectX;
            // A stage 100 units wide with aspectX ≈ 0.7364 gives 50 / 0.7364 ≈ 67.9. Wider stages
            // are held to 80.
            if (game.maxCameraDistance > 80.0f) {
                game.maxCameraDistance = 80.0f;
            }
            // The same origin and size are copied into game.viewport below, and the two must stay
            // equal for any code that maps between screen and scene using that copy.
            GLES10.glViewport(0, 0, width, height);
            GLES10.glMatrixMode(GL10.GL_PROJECTION);
            GLES10.glLoadIdentity();
            // The 45° vertical field of view must stay twice the 22.5° half angle used for
            // aspectY, or the camera limits computed above stop matching what is drawn.
            GLU.gluPerspective(gl, 45.0f, aspect, 1.0f, 250.0f);
            GLES10.glMatrixMode(GL10.GL_MODELVIEW);
            GLES10.glLoadIdentity();
            // Read back right after loading, so projectionMatrix holds the 45° perspective and
            // viewMatrix holds the identity.
            GLES11.glGetFloatv(GL11.GL_PROJECTION_MATRIX, game.projectionMatrix, 0);
            GLES11.glGetFloatv(GL11.GL_MODELVIEW_MATRIX, game.viewMatrix, 0);
            game.screenWidth = screenWidth;
            game.screenHeight = screenHeight;
            // Slots are x, y, width and height, in the order glViewport takes them.
            int[] viewport = game.viewport;
            viewport[0] = 0;
            viewport[1] = 0;
            viewport[2] = width;
            viewport[3] = height;
            // Read once into a local so that the check after setMode(1) below still sees 0 and
            // sends the first-start message.
            int mode = game.mode;
            // default camera on first start
            if (mode == 0) {
                // The cameraVel fields are offsets from the walker, and Z is the camera distance:
                // 8 units back and 1 unit above the walker.
                game.cameraVelZ = 8.0f;
                game.cameraVelX = 0.0f;
                game.cameraVelY = 1.0f;
            }
            // The clamps below use viewWidth and viewHeight as they were before this call.
            // They are recomputed for the new distance only afterwards.
            if (game.cameraVelZ > game.maxCameraDistance) {
                game.cameraVelZ = game.maxCameraDistance;
            }
            // keep the camera inside the stage bounds
            PhysicsObject walker = game.walker;
            float sceneX = walker.posX;
            float sceneY = walker.posY;
            Stage track = game.track;
            // Stops the right edge of the view, which is the camera x plus the half-width
            // viewWidth, from passing the stage's right side. Example: rightX 50, viewWidth 10 and
            // walker x 45 give a limit of -5, so the camera sits at 40 and its right edge at 50.
            // The left check runs only when this one did not apply, so on a stage narrower than
            // the view the right limit wins.
            float rightLimit = track.rightX - game.viewWidth - sceneX;
            if (game.cameraVelX > rightLimit) {
                game.cameraVelX = rightLimit;
            } else {
                float leftLimit = track.leftX + game.viewWidth - sceneX;
                if (game.cameraVelX < leftLimit) {
                    game.cameraVelX = leftLimit;
                }
            }
            // Same rule vertically: the top limit is tested first, and the bottom limit is tested
            // only when the top one did not clamp.
            float topLimit = track.topY - game.viewHeight - sceneY;
            if (game.cameraVelY > topLimit) {
                game.cameraVelY = topLimit;
            } else {
                float bottomLimit = track.bottomY + game.viewHeight - sceneY;
                if (game.cameraVelY < bottomLimit) {
                    game.cameraVelY = bottomLimit;
                }
            }
            // The absolute camera position is the walker position plus the clamped offsets.
            game.cameraX = sceneX + game.cameraVelX;
            game.cameraY = sceneY + game.cameraVelY;
            game.cameraZ = game.cameraVelZ;
            // These two values are reciprocals. A 1920 by 1080 surface gives viewRatio ≈ 1.778 and
            // viewScale 0.5625.
            track.viewRatio = aspect;
            track.viewScale = screenHeight / screenWidth;
            // These are half extents, because aspectX and aspectY are tangents of half angles.
            // Example: 0.7364 × 8 ≈ 5.89 units from the centre to the side edge at distance 8.
            game.viewWidth = game.aspectX * game.cameraVelZ;
            game.viewHeight = game.aspectY * game.cameraVelZ;
            if (mode == 0) {
                // After this, later surface changes keep the current camera, and later surface
                // creations skip world building and only upload GL data again.
                game.setMode(1);
                game.handler.sendEmptyMessage(0);
            }
            // The stage's view values replace the offsets only after the camera position was
            // computed, so they act on the next camera update rather than on this one.
            if (game.smoothCamera && game.cameraSnap) {
                game.cameraVelX = game.track.getViewX();
                game.cameraVelY = game.track.getViewY();
                game.cameraVelZ = game.track.getViewZ();
            }
        }
    }

    // Called when the surface is created or recreated.
    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // lowQualityGraphics picks the faster hints and no dithering, and turns lighting off for
        // every game, since lightingEnabled is static.
        if (LevelBuilder.lowQualityGraphics) {
            GLES10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GLES10.GL_FASTEST);
            GLES10.glDisable(GL10.GL_DITHER);
            BackflipGame.lightingEnabled = false;
        } else {
            GLES10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GLES10.GL_NICEST);
            GLES10.glEnable(GL10.GL_DITHER);
            BackflipGame.lightingEnabled = true;
        }
        // The surface is cleared to opaque black.
        GLES10.glClearColor(0, 0, 0, 1);
        GLES10.glShadeModel(GL10.GL_SMOOTH);
        GLES10.glEnable(GL10.GL_DEPTH_TEST);
        // With LEQUAL, a fragment at exactly the stored depth still passes, so geometry drawn
        // again at the same depth is not rejected.
        GLES10.glDepthFunc(GL10.GL_LEQUAL);
        GLES10.glEnable(GL10.GL_TEXTURE_2D);
        // With MODULATE, the texture colour is multiplied by the vertex or lit colour, so the
        // glColor4f white set below leaves textures unchanged.
        GLES10.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); // clear color and depth buffers
        GLES10.glColor4f(1, 1, 1, 1);
        // ONE and ONE_MINUS_SRC_ALPHA expect colours already multiplied by alpha. This method does
        // not turn blending on, so the blend function applies only where GL_BLEND is enabled.
        GLES10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Back faces are culled and counterclockwise winding counts as front, so a mesh wound the
        // other way is not drawn.
        GLES10.glEnable(GL10.GL_CULL_FACE);
        GLES10.glFrontFace(GL10.GL_CCW);
        // init and enable lighting
        if (BackflipGame.lightingEnabled) {
            GLES10.glEnable(GL10.GL_LIGHTING);
            GLES10.glEnable(GL10.GL_LIGHT0);
            // ambient 0x99999999
            GLES10.glLightModelfv(GL10.GL_LIGHT_MODEL_AMBIENT, AMBIENT, 0);
            // diffuse 0xFFFFFFFF
            GLES10.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, DIFFUSE, 0);
            // position -0.5, 1, 1
            GLES10.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, LIGHT_POSITION, 0);
        }
        // vertex, texture coordinate and normal arrays
        GLES10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // These client states stay on for the life of the context, so every draw must supply
        // texture coordinate and normal arrays as well as vertices.
        GLES10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        GLES10.glEnableClientState(GL10.GL_NORMAL_ARRAY);

        // determine if VBO is supported
        String extensions = GLES10.glGetString(GL10.GL_EXTENSIONS);
        String version = GLES10.glGetString(GL10.GL_VERSION);
        // safeMode is folded into the software renderer flag, so setting it turns buffer objects
        // off just as PixelFlinger does.
        boolean isSoftwareRenderer = GLES10.glGetString(GL10.GL_RENDERER).contains("PixelFlinger") || LevelBuilder.safeMode;
        boolean isGl1 = version.contains("1.0");
        // Vertex buffer objects are off for the PixelFlinger software renderer and when safeMode
        // is set. On GL 1.0 they are off unless the vertex_buffer_object extension is reported.
        useVbo = !(isSoftwareRenderer || (isGl1 && !extensions.contains("vertex_buffer_object")));

        GameActivity activity = game.activity;
        int currentLevel = game.levelIndex;

        // Everything in this block runs only for a fresh game. After the context is lost and
        // recreated, the existing world and Java side buffers are reused. Only the GL ids below
        // are made again, which is why the buffer and texture uploads sit outside this block.
        if (game.mode == 0) {
            Handler handler = game.handler;

            // creating random number generator for world start
            game.random = new Random();

            // prebuild and cache models for level
            LevelBuilder.modelEnabled = new boolean[32];
            // All four model tables have 32 slots, matching the 32 slot loops that merge the model
            // vertices below.
            LevelBuilder.modelVertices = new float[32][];
            LevelBuilder.modelVertexCounts = new int[32];
            LevelBuilder.modelOffsets = new int[32];

            // Create Box2D World
            Vector2 gravity = new Vector2(0f, -9.8f);
            // The second argument lets Box2D put resting bodies to sleep.
            game.world = new World(gravity, true);
            // With automatic clearing off, Box2D keeps applied forces after a step, and they build
            // up until clearForces is called on the world.
            game.world.setAutoClearForces(false);
            // The game object receives contact callbacks from the world.
            game.world.setContactListener(game);
            game.bodies = new ArrayList<PhysicsObject>();

            // creating track
            game.track = new Stage(game.world, 2, currentLevel);

            // creating walker
            Walker walker = new Walker(0);
            // Each side has 16 parts joined by 15 joints, one fewer than the parts, so each side
            // forms a single tree of parts.
            RagdollPart[] rightParts = new RagdollPart[16];
            walker.rightLimbs = rightParts;
            RagdollPart[] leftParts = new RagdollPart[16];
            walker.leftLimbs = leftParts;
            RagdollJoint[] rightJoints = new RagdollJoint[15];
            walker.rightJoints = rightJoints;
            RagdollJoint[] leftJoints = new RagdollJoint[15];
            walker.leftJoints = leftJoints;
            // The left set starts as the active parts and joints.
            walker.parts = leftParts;
            walker.activeJoints = leftJoints;
            walker.leftStep = 0;
            walker.rightStep = 0;
            int[] sequence = new int[6];
            walker.sequence = sequence;
            sequence[0] = 1;
            sequence[1] = 2;
            sequence[2] = 3;
            sequence[3] = Walker.LEFT_STATES[0];
            sequence[4] = Walker.RIGHT_STATES[0];
            sequence[5] = 9;
            walker.sequenceLength = 5;
            // both part sets, the left one numbered after the right one
            for (int i = 0; i < 16; i++) {
                // Example: left part 9 gets id 25, and right part 9 gets id 9.
                leftParts[i] = new RagdollPart(game.world, i + 16);
                rightParts[i] = new RagdollPart(game.world, i);
            }

            // joints between parts
            rightJoints[0] = new RagdollJoint(game.world, rightParts[9].body, rightParts[8].body, 0, true);
            rightJoints[1] = new RagdollJoint(game.world, rightParts[8].body, rightParts[6].body, 1, true);
            rightJoints[2] = new RagdollJoint(game.world, rightParts[6].body, rightParts[7].body, 2, true);
            rightJoints[3] = new RagdollJoint(game.world, rightParts[7].body, rightParts[10].body, 3, true);
            rightJoints[4] = new RagdollJoint(game.world, rightParts[7].body, rightParts[3].body, 4, true);
            rightJoints[5] = new RagdollJoint(game.world, rightParts[10].body, rightParts[12].body, 5, true);
            rightJoints[6] = new RagdollJoint(game.world, rightParts[12].body, rightParts[11].body, 6, true);
            rightJoints[7] = new RagdollJoint(game.world, rightParts[3].body, rightParts[5].body, 7, true);
            rightJoints[8] = new RagdollJoint(game.world, rightParts[5].body, rightParts[4].body, 8, true);
            rightJoints[9] = new RagdollJoint(game.world, rightParts[8].body, rightParts[13].body, 9, true);
            rightJoints[10] = new RagdollJoint(game.world, rightParts[8].body, rightParts[0].body, 10, true);
            rightJoints[11] = new RagdollJoint(game.world, rightParts[13].body, rightParts[14].body, 11, true);
            rightJoints[12] = new RagdollJoint(game.world, rightParts[14].body, rightParts[15].body, 12, true);
            rightJoints[13] = new RagdollJoint(game.world, rightParts[0].body, rightParts[1].body, 13, true);
            rightJoints[14] = new RagdollJoint(game.world, rightParts[1].body, rightParts[2].body, 14, true);

            // Same tree as the right side, but joint numbers 3 to 8 walk the chains from 7 in the
            // other order: 3, 5, 4 before 10, 12, 11. Joint numbers 9 to 14 likewise take 0, 1, 2
            // before 13, 14, 15. A given joint number therefore reaches the mirrored chain on each
            // side.
            leftJoints[0] = new RagdollJoint(game.world, leftParts[9].body, leftParts[8].body, 0, false);
            leftJoints[1] = new RagdollJoint(game.world, leftParts[8].body, leftParts[6].body, 1, false);
            leftJoints[2] = new RagdollJoint(game.world, leftParts[6].body, leftParts[7].body, 2, false);
            leftJoints[3] = new RagdollJoint(game.world, leftParts[7].body, leftParts[3].body, 3, false);
            leftJoints[4] = new RagdollJoint(game.world, leftParts[7].body, leftParts[10].body, 4, false);
            leftJoints[5] = new RagdollJoint(game.world, leftParts[3].body, leftParts[5].body, 5, false);
            leftJoints[6] = new RagdollJoint(game.world, leftParts[5].body, leftParts[4].body, 6, false);
            leftJoints[7] = new RagdollJoint(game.world, leftParts[10].body, leftParts[12].body, 7, false);
            leftJoints[8] = new RagdollJoint(game.world, leftParts[12].body, leftParts[11].body, 8, false);
            leftJoints[9] = new RagdollJoint(game.world, leftParts[8].body, leftParts[0].body, 9, false);
            leftJoints[10] = new RagdollJoint(game.world, leftParts[8].body, leftParts[13].body, 10, false);
            leftJoints[11] = new RagdollJoint(game.world, leftParts[0].body, leftParts[1].body, 11, false);
            leftJoints[12] = new RagdollJoint(game.world, leftParts[1].body, leftParts[2].body, 12, false);
            leftJoints[13] = new RagdollJoint(game.world, leftParts[13].body, leftParts[14].body, 13, false);
            leftJoints[14] = new RagdollJoint(game.world, leftParts[14].body, leftParts[15].body, 14, false);

            walker.setFacing(true);
            // bind motors
            for (int i = 0; i < 15; i++) {
                // Motors are set on all 15 joints of each side, each call carrying the side flag
                // that matches how its joints were built.
                rightJoints[i].applyMotor(1, true);
            }
            for (int i = 0; i < 15; i++) {
                leftJoints[i].applyMotor(1, false);
            }
            // enable physics
            walker.simulated = true;
            // simulated is set before applyState(1), and the walker is published to the game only
            // after that.
            walker.applyState(1);
            game.walker = walker;

            // read player level
            PlayerProgress lpl = new PlayerProgress();
            // The progress values come from the private preferences file "player_level".
            SharedPreferences prefs = activity.getSharedPreferences("player_level", Context.MODE_PRIVATE);
            // read saved player level or default to 1st level
            lpl.level = prefs.getInt("level", 1);
            // cap the level at 2
            if (lpl.level > 2)
                lpl.level = 2;

            // read saved experience to advance to next level
            lpl.experience = prefs.getInt("experience", 0);
            // calculate experience needed to level up
            lpl.experienceNeeded = lpl.level * 1000 * lpl.level;

            // save in game
            game.progress = lpl;
            game.walker.setStiffness(lpl.level);

            // Message 18 carries the level in arg1. Message 5, with experience and experience
            // needed as its two arguments, is sent only when the level is not 2, so the top level
            // shows no progress. Example: level 1 with 250 experience sends 250 and 1 × 1000 × 1 =
            // 1000, while level 2 would need 4000.
            handler.sendMessage(handler.obtainMessage(18, game.progress.level, 0));
            if (game.progress.level != 2) {
                handler.sendMessage(handler.obtainMessage(5, game.progress.experience, game.progress.experienceNeeded));
            }

            game.walker.setStiffness(game.progress.level);

            // allocate particle groups
            if (game.particlesEnabled) {
                // Four groups of 32 particles gives 128 particles in all. Texture slot 2 is marked
                // before the texture loop below runs, so the particle texture gets loaded.
                game.particleGroups = new ParticleGroup[4];

                for (int i = 0; i < game.particleGroups.length; i++) {
                    ParticleGroup particleGroup = new ParticleGroup(0);
                    GameData.textureEnabled[2] = true;

                    // fill with particles
                    particleGroup.particles = new Particle[32];
                    for (int j = 0; j < 32; j++)
                        ((Particle[]) particleGroup.particles)[j] = new Particle();
                    // register this group
                    game.particleGroups[i] = particleGroup;
                }
            }

            // build level
            LevelBuilder.buildLevel(currentLevel, game.world, game.bodies, game.track, game.walker);

            // allocate history for physics objects
            if (game.replayEnabled) {
                // Only simulated bodies get history arrays and join the replay list.
                EntityList entities = new EntityList();
                entities.items = new ArrayList<PhysicsObject>();
                for (PhysicsObject body : game.bodies) {
                    if (body.simulated) {
                        body.allocateHistory();
                        entities.items.add(body);
                    }
                }

                game.replay = entities;
            }

            // notify handler whether the walker is ready
            handler.sendMessage(handler.obtainMessage(13, game.walker.facingRight ? 1 : 0, 0));
            // creating collision tracker callback
            game.queryCallback = new LevelTracker();

            // the base mesh is built again for each game, since GameActivity.onDestroy clears it
            MeshBuffers.build();
            // loading level assets
            int indicesCount = MeshBuffers.indices.length;
            try {
                indicesCount = LevelBuilder.loadModels(activity, indicesCount);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Slot 0 holds the base mesh, and slot 1 holds every enabled model joined in slot
            // order. Example: enabled slots 3 with 300 floats and 7 with 150 floats give 450
            // floats, with slot 3's data first. Each model array is dropped once copied, so only
            // the merged copy is kept.
            float[][] meshesSet = new float[2][];
            {
                meshesSet[0] = MeshBuffers.vertices;

                // count of floats to represent all meshes
                int totalFloats = 0;
                for (int i = 0; i < 32; i++) {
                    if (LevelBuilder.modelEnabled[i]) {
                        totalFloats += LevelBuilder.modelVertices[i].length;
                    }
                }

                // copy all meshes, one by one
                float[] floats = new float[totalFloats];
                int dst = 0;
                for (int i = 0; i < 32; i++) {
                    if (LevelBuilder.modelEnabled[i]) {
                        int length = LevelBuilder.modelVertices[i].length;
                        for (int j = 0; j < length; j++) {
                            floats[dst] = LevelBuilder.modelVertices[i][j];
                            dst++;
                        }
                    }
                    LevelBuilder.modelVertices[i] = null;
                }
                LevelBuilder.modelVertices = null;

                meshesSet[1] = floats;
            }

            int totalFloats = 0;
            for (int i = 0; i < meshesSet.length; i++) {
                totalFloats += meshesSet[i].length;
            }

            // Four bytes per float in native byte order, in a direct buffer that GL can read.
            // Example: 1000 base floats plus 450 model floats give 5800 bytes.
            ByteBuffer vbb = ByteBuffer.allocateDirect(totalFloats * 4);
            vbb.order(ByteOrder.nativeOrder());
            FloatBuffer vertexBuffer = vbb.asFloatBuffer();
            {
                for (int i = 0; i < meshesSet.length; i++) {
                    vertexBuffer.put(meshesSet[i]);
                }
                vertexBuffer.position(0);
                MeshBuffers.vertexBuffer = vertexBuffer;

                for (int i = 0; i < meshesSet.length; i++) {
                    meshesSet[i] = null;
                }
            }

            // INDICES
            if (useVbo) {
                // Built only when buffer objects are used. Entry k holds k, so drawing walks the
                // vertices in the order they were stored, each index taking 2 bytes as an unsigned
                // 16-bit value.
                char[] indicesBuffer = new char[indicesCount];
                for (char i = 0; i < indicesCount; i++) {
                    indicesBuffer[i] = (char)i;
                }

                ByteBuffer ibb = ByteBuffer.allocateDirect(indicesCount * 2);
                ibb.order(ByteOrder.nativeOrder());
                CharBuffer indexBuffer = ibb.asCharBuffer();
                indexBuffer.put(indicesBuffer);
                indexBuffer.position(0);
                MeshBuffers.indexBuffer = indexBuffer;
            }
        }

        // gen and bind buffers if VBO is supported
        if (useVbo) {
            // The Java side buffers outlive the context, so their data is uploaded again into new
            // ids each time the surface is created. The sizes are float count × 4 and index count
            // × 2 bytes.
            int[] buffers = new int[1];

            // vertices buffer
            GLES11.glGenBuffers(1, buffers, 0);
            MeshBuffers.vertexBufferId = buffers[0];
            GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, MeshBuffers.vertexBufferId);
            GLES11.glBufferData(GLES11.GL_ARRAY_BUFFER, MeshBuffers.vertexBuffer.capacity() * 4, MeshBuffers.vertexBuffer, GLES11.GL_STATIC_DRAW);
            // Each buffer is unbound after upload, since while one is bound, GL takes array
            // pointer arguments as offsets into it instead of client memory.
            GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, 0);

            // indices buffer
            int[] ids = new int[1];
            GLES11.glGenBuffers(1, ids, 0);
            MeshBuffers.indexBufferId = ids[0];
            GLES11.glBindBuffer(GLES11.GL_ELEMENT_ARRAY_BUFFER, MeshBuffers.indexBufferId);
            GLES11.glBufferData(GLES11.GL_ELEMENT_ARRAY_BUFFER, MeshBuffers.indexBuffer.capacity() * 2, MeshBuffers.indexBuffer, GLES11.GL_STATIC_DRAW);
            GLES11.glBindBuffer(GLES11.GL_ELEMENT_ARRAY_BUFFER, 0);
        }

        // loading textures
        String[] textureNames = GameData.textureNames;
        // In the switch below, 2 selects the low set, 0 the default names, and any other value the
        // medium set. lowQualityGraphics always forces the low set.
        int quality = (LevelBuilder.lowQualityGraphics) ? 2 : LevelBuilder.textureQuality;
        {
            // choose texture name set
            switch (quality) {
                case 2: {
                    textureNames = GameData.textureNamesLow;
                    break;
                }
                case 0: {
                    textureNames = GameData.textureNames;
                    break;
                }
                default: {
                    textureNames = GameData.textureNamesMedium;
                    break;
                }
            }

            // The hint asks for the best quality when mipmaps are generated for the textures set
            // up below.
            GLES10.glHint(GLES11.GL_GENERATE_MIPMAP_HINT, GLES10.GL_NICEST);

            // Only slots marked enabled, either by level setup or by the particle setup above, are
            // loaded.
            for (int i = 0; i < 38; i++) {
                if (GameData.textureEnabled[i]) {
                    // slot 10 takes the alternative texture 36 if enabled
                    int index = i;
                    // When ninjaEnabled is set, slot 10 loads the file named for entry 36, but
                    // its id is stored back under slot 10. Drawing code keeps using slot 10, and
                    // textureIds[36] is not written here.
                    if (i == 10 && LevelBuilder.ninjaEnabled)
                        index = 36;
                    String name = textureNames[index];
                    if (index == 36)
                        index = 10;
                    // read beginning of stream  to bytes
                    try {
                        // Each texture is a directory of assets. Several files are joined in
                        // listing order to form one image, and a single file is read whole.
                        String[] textureFiles = activity.getAssets().list("textures/" + name);
                        int chunks = textureFiles.length;
                        byte[] data;
                        if (chunks > 1) {
                            // The first pass only measures the chunks, and the second reads them
                            // into one array. Example: chunks of 1000 and 500 bytes give 1500
                            // bytes, with the second chunk starting at offset 1000.
                            int arraySize = 0;
                            int[] chunkLengths = new int[textureFiles.length];
                            for (int x = 0; x < chunks; x++) {
                                InputStream is = activity.getAssets().open("textures/" + name + "/" + textureFiles[x]);
                                int size = is.available();
                                arraySize += size;
                                chunkLengths[x] = size;
                                is.close();
                            }
                            data = new byte[arraySize];
                            int offset = 0;
                            for (int x = 0; x < chunks; x++) {
                                InputStream is = activity.getAssets().open("textures/" + name + "/" + textureFiles[x]);
                                int chunkSize = chunkLengths[x];
                                new DataInputStream(is).readFully(data, offset, chunkSize);
                                offset += chunkSize;
                                is.close();
                            }
                        } else {
                            InputStream is = activity.getAssets().open("textures/" + name + "/" + textureFiles[0]);
                            Log.i("", "textures/" + name + "/" + textureFiles[0]);
                            int bytes = is.available();
                            data = new byte[bytes];
                            new DataInputStream(is).readFully(data);
                            is.close();
                        }
                        // build buffer
                        ByteBuffer vbb = ByteBuffer.allocateDirect(52);
                        vbb.order(ByteOrder.nativeOrder());
                        vbb.put(data, 0, 52);
                        vbb.position(0);
                        IntBuffer header = vbb.asIntBuffer();
                        int textureHeight = header.get(1);
                        int textureWidth = header.get(2);
                        int bpp = header.get(6);
                        boolean hasAlpha = (header.get(10) != 0);

                        Log.i("", "textures width = " + textureWidth + " height " + textureHeight + " bpp = " + bpp + " hasAlpha " + hasAlpha);
                        // calculate texture format
                        int pixelType;
                        int format;
                        // With alpha, 16 bits per pixel means RGBA 4444; without alpha it means
                        // RGB 565. Any other depth is sent as one unsigned byte per channel.
                        if (hasAlpha) {
                            format =  GL10.GL_RGBA;
                            if(bpp == 16)
                                pixelType = GL10.GL_UNSIGNED_SHORT_4_4_4_4;
                            else
                                pixelType = GL10.GL_UNSIGNED_BYTE;
                        }
                        else {
                            format = GL10.GL_RGB;
                            if(bpp == 16)
                                pixelType = GL10.GL_UNSIGNED_SHORT_5_6_5;
                            else
                                pixelType = GL10.GL_UNSIGNED_BYTE;
                        }
                        // read and pass texture data
                        vbb = ByteBuffer.allocateDirect(data.length);
                        vbb.order(ByteOrder.nativeOrder());
                        vbb.put(data, 52, data.length - 52);
                        vbb.position(0);
                        // generate texture
                        int[] texture = new int[1];
                        GLES10.glGenTextures(1, texture, 0);

                        // bind to next slot
                        int textureId = texture[0];
                        GLES10.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
                        // Records the most recently bound texture id in GameData.
                        GameData.lastTextureId = textureId;

                        // limit textures
                        if (index == 13 || index == 14 || index == 15) {
                            if (index != 31) {
                                // configure filters no mipmap
                                GLES11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
                                GLES11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
                                // configure clamp to edge
                                GLES11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
                                GLES11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
                                // set texture data
                                GLES10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
                                // send buffer as texture
                                GLES10.glTexImage2D(GL10.GL_TEXTURE_2D, 0, format, textureWidth, textureHeight, 0, format, pixelType, vbb);
                            }
                        } else {
                            // configure filters with mipmap
                            GLES11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
                            GLES11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR_MIPMAP_LINEAR);
                            // configure clamp to edge
                            GLES11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
                            GLES11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
                            // set texture data
                            GLES10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
                            GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES11.GL_GENERATE_MIPMAP, GLES10.GL_TRUE);
                            // send buffer as texture
                            GLES10.glTexImage2D(GL10.GL_TEXTURE_2D, 0, format, textureWidth, textureHeight, 0, format, pixelType, vbb);
                        }
                        // store
                        GameData.textureIds[index] = textureId;
                    } catch (IOException e) {
                    }
                    // A collection is requested after each enabled texture, so the large byte
                    // arrays from one image can be freed before the next one is read.
                    System.gc();
                }
            }
        }

        // prepare bodies for rendering after loading textures and models
        for (PhysicsObject body : game.bodies) {
            // Runs on every surface creation, after buffers and textures exist, with the useVbo
            // just decided, so bodies can prepare against the new context.
            body.prepareDraw(useVbo);
        }
    }
}
