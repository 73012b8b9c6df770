/*
 * Builds the physical and visual contents of each game level, and loads 3D model assets into flat
 * vertex arrays. buildLevel picks a level by index. Each level fills an array of CompositeObject
 * segments, tunes them and hands them to stage.initSegments. It then appends the stage, the
 * level's bodies and finally the walker to the caller's object list. The walker is reset from the
 * stage's current position, so that call must come after initSegments. loadModels is separate: it
 * parses every enabled model file and writes its interleaved vertex data, vertex count and running
 * offset into the public static arrays, which must be allocated beforehand.
 */
package app.level;

import app.bodies.ArchWall;
import app.bodies.BallPart;
import app.bodies.Barrel;
import app.bodies.BlendedSprite;
import app.bodies.BumperBody;
import app.bodies.CabinBody;
import app.bodies.CompositeObject;
import app.bodies.Cradle;
import app.bodies.Crate;
import app.bodies.Dome;
import app.bodies.Pendulum;
import app.bodies.Pillar;
import app.bodies.Plank;
import app.bodies.Platform;
import app.bodies.Ramp;
import app.bodies.Spectator;
import app.bodies.Stage;
import app.bodies.Stand;
import app.bodies.TruckBody;
import app.bodies.VehicleChassis;
import app.bodies.VehicleRoof;
import app.bodies.Walker;
import app.bodies.Weight;

import com.solnolio.backflipmadness.GameActivity;
import com.badlogic.gdx.physics.box2d.World;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Declared abstract and made only of static members, so everything here is reached through the
 * class name rather than through an instance.
 */
public abstract class LevelBuilder
{
	/**
	 * Three label strings; nothing in this class reads them or checks the difficulty field against
	 * this array's range.
	 */
	public static final String [] difficultyNames = {"NORMAL", "EASY", "VERY EASY"};
	/**
	 * Holds 32 asset names, and a name's position here is the model index used everywhere else.
	 * loadModels loops over exactly 32 indices and builds each path as "models/" plus the name at
	 * that index, so adding or removing a name means changing that loop bound and the sizes of the
	 * parallel arrays below.
	 */
	public static final String [] modelFiles = {"bench.obj", "block_of_flats.obj", "bollard.obj", "container.obj", "trashcan_huge.obj", "trashcan_medium.obj", "trashcan_small.obj", "palette.obj", "drum.obj", "stage1.obj", "house.obj", "lamppost.obj", "stage_training_building.obj", "stage_training_windows.obj", "bilboard_bfm.obj", "soccer_ball.obj", "vaulting_box.obj", "mat.obj", "goal.obj", "basket.obj", "stage_canyon.obj", "cactus.obj", "bridge.obj", "stage_house.obj", "tree.obj", "tree_flat.obj", "stage_blocks1.obj", "stage_blocks2.obj", "honda.obj", "van.obj", "block_of_flats_small.obj", "Arctic.obj"};
	/**
	 * Per-model flattened vertex data written by loadModels, 8 floats per vertex: position,
	 * texture coordinate, normal. Entries for models whose modelEnabled flag is false are never
	 * written by this class.
	 */
	public static float [][] modelVertices;
	/**
	 * Vertices per loaded model, three per triangle face, so a model with 12 faces records 36.
	 * Indexed like modelFiles.
	 */
	public static int [] modelVertexCounts;
	/**
	 * Start of each loaded model within one combined vertex sequence, counted in vertices rather
	 * than floats. It begins at the offset passed to loadModels and grows by each enabled model's
	 * vertex count in index order.
	 */
	public static int [] modelOffsets;
	
	/**
	 * These settings fields are only declared here; no method in this class reads or writes them,
	 * except modelEnabled, which loadModels reads.
	 */
	public static boolean bloodEnabled;
	public static boolean musicEnabled;
	public static boolean ninjaEnabled;
	public static boolean replayEnabled;
	public static boolean safeMode;
	public static boolean soundEnabled;
	/**
	 * Read by loadModels to decide which of the 32 model indices to parse; it must hold at least
	 * 32 entries or the loop there throws ArrayIndexOutOfBoundsException.
	 */
	public static boolean [] modelEnabled;
	public static int difficulty;
	public static boolean lowQualityGraphics;
	public static int textureQuality;
	public static boolean improvedCamera;
	public static boolean showTrainingDialog;
	
	/**
	 * Handles level indices 0 to 8. Levels 0 to 2 go to their own methods and 3 to 8 are built
	 * inline, all in the same order: segments, initSegments, stage, bodies, walker reset, walker.
	 * Any other index matches no case and leaves the list, stage and walker untouched. The method
	 * only appends to objects, so entries already in the list stay ahead of the new ones. The list
	 * is a raw ArrayList, so it takes any object type without a compile-time check.
	 */
	public static void buildLevel(int level, World physicsWorld, ArrayList objects, Stage stage, Walker walker)
	{
		switch (level)
		{
			case 0:
				buildStage0(physicsWorld, objects, stage, walker);
				break;
			case 1:
				buildStage1(physicsWorld, objects, stage, walker);
				break;
			case 2:
				buildStage2(physicsWorld, objects, stage, walker);
				break;
			case 3:
				
				// Eight segments for this level. Only entries 1 to 7 get their offset, scale and
				// strength fields assigned below, so entry 0 keeps whatever the constructor gives.
				// Entry 4 uses the longer constructor that takes two more arguments, a float and a
				// boolean.
				CompositeObject [] stage3Segments = new CompositeObject [8];
				stage3Segments[0] = new CompositeObject(-1.0f, 0.0f, true, -1.0f, 0.0f, 0.9f);
				stage3Segments[1] = new CompositeObject(0.3f, 0.432f, true, -1.0f, 0.0f, 0.9f);
				stage3Segments[2] = new CompositeObject(5.8f, 1.6f, true, 3.9f, 0.0f, 1.0f);
				stage3Segments[3] = new CompositeObject(6.95f, 9.41f, true, 3.5f, 0.0f, 1.0f);
				stage3Segments[4] = new CompositeObject(12.42f, 9.05f, true, 12.42f, 9.036f, 1.0f, 0.5f, false);
				stage3Segments[5] = new CompositeObject(-11.62f, 12.404f, true, -15.3f, 9.036f, 1.0f);
				stage3Segments[6] = new CompositeObject(-11.5f, 12.404f, false, -6.0f, 0.0f, 1.0f);
				stage3Segments[7] = new CompositeObject(-11.47f, 12.404f, true, -1.0f, 0.0f, 1.1f);
				// Each tuned segment gets an A and B value for offset, scale and strength,
				// assigned after construction because the constructors used here do not take them.
				stage3Segments[1].offsetA = -0.848f;
				stage3Segments[1].offsetB = -0.546f;
				stage3Segments[1].scaleA = 1.0f;
				stage3Segments[1].scaleB = 1.0f;
				stage3Segments[1].strengthA = 8.0f;
				stage3Segments[1].strengthB = 8.0f;
				stage3Segments[2].offsetA = -1.41f;
				stage3Segments[2].offsetB = -0.842f;
				stage3Segments[2].scaleA = 0.12f;
				stage3Segments[2].scaleB = -0.037f;
				stage3Segments[2].strengthA = 10.264f;
				stage3Segments[2].strengthB = 8.0f;
				stage3Segments[3].offsetA = -2.388f;
				stage3Segments[3].offsetB = -2.252f;
				stage3Segments[3].scaleA = -3.437f;
				stage3Segments[3].scaleB = -3.987f;
				stage3Segments[3].strengthA = 17.856f;
				stage3Segments[3].strengthB = 16.773f;
				// Segment 4's values are set explicitly to 0, 1 and 8 for both A and B. The same
				// triple is given to segment 5 in buildStage0.
				stage3Segments[4].offsetA = 0.0f;
				stage3Segments[4].offsetB = 0.0f;
				stage3Segments[4].scaleA = 1.0f;
				stage3Segments[4].scaleB = 1.0f;
				stage3Segments[4].strengthA = 8.0f;
				stage3Segments[4].strengthB = 8.0f;
				stage3Segments[5].offsetA = -2.046f;
				stage3Segments[5].offsetB = -1.758f;
				stage3Segments[5].scaleA = -0.871f;
				stage3Segments[5].scaleB = -1.509f;
				stage3Segments[5].strengthA = 14.0f;
				stage3Segments[5].strengthB = 8.0f;
				stage3Segments[6].offsetA = 3.052f;
				stage3Segments[6].offsetB = 4.355f;
				stage3Segments[6].scaleA = -5.978f;
				stage3Segments[6].scaleB = -6.092f;
				stage3Segments[6].strengthA = 20.336f;
				stage3Segments[6].strengthB = 18.805f;
				stage3Segments[7].offsetA = 5.742f;
				stage3Segments[7].offsetB = 6.657f;
				stage3Segments[7].scaleA = -2.0f;
				stage3Segments[7].scaleB = -6.1f;
				stage3Segments[7].strengthA = 35.0f;
				stage3Segments[7].strengthB = 18.825f;
				// The stage receives the integer and the finished segment array only after every
				// field above is set; the integer passed differs by level (15 here, 14, 13, 14,
				// 13, 13 for levels 4 to 8).
				stage.initSegments(15, stage3Segments);
				// The stage goes into the list first, so it precedes every body added for this
				// level.
				objects.add(stage);
				objects.add(new BlendedSprite(-13.0f, 3.98f, -25.1f));
				objects.add(new BlendedSprite(3.0f, 3.0f, -23.0f));
				objects.add(new BlendedSprite(1.0f, 0.0f, -10.0f));
				objects.add(new BlendedSprite(-3.0f, 0.0f, -10.0f));
				objects.add(new BlendedSprite(-4.0f, 0.0f, -9.0f));
				objects.add(new BlendedSprite(-9.0f, 0.0f, -9.5f));
				objects.add(new BlendedSprite(-5.0f, 0.0f, -6.0f));
				objects.add(new BlendedSprite(-3.5f, 0.0f, -5.0f));
				// Bodies are built either with physicsWorld or with null in the world slot. The
				// null calls pass the world-free overloads, for example VehicleChassis with an
				// extra trailing float, so the two forms are separate constructor calls and cannot
				// be swapped by changing only the first argument.
				objects.add(new Cradle(physicsWorld, 0, 12.42f));
				objects.add(new Cradle(physicsWorld, 2, -16.0f, -4.0f));
				objects.add(new VehicleChassis(physicsWorld, 2, 0.5f));
				objects.add(new VehicleChassis(null, 2, 0.5f, -5.0f));
				objects.add(new VehicleChassis(physicsWorld, 1, -2.5f));
				objects.add(new Dome(physicsWorld, 2, 5.9f));
				// The walker is placed from the X, Y and open state the stage reports after
				// initSegments has run. Moving this line above initSegments would read the stage
				// before its segments are set.
				walker.resetPose(stage.getCurrentX(), stage.getCurrentY(), stage.isOpen());
				// The walker is added after the stage and most bodies; in this level the
				// spectators follow it in list order.
				objects.add(walker);
				objects.add(new Spectator(physicsWorld, -4.5f, 0.0f, 0.0f));
				objects.add(new Spectator(physicsWorld, -8.0f, 0.0f, 0.0f));
				objects.add(new Spectator(null, -3.5f, 0.0f, 2.5f));
				objects.add(new Spectator(null, -11.0f, 0.0f, 3.0f));
				objects.add(new Spectator(null, 13.5f, 0.0f, 3.5f));
				
				break;
			case 4:
				
				// Same layout as level 3: eight segments, with entry 0 untuned. Entries 2, 4, 6
				// and 7 pass false as the third constructor argument, where level 3 mostly passed
				// true.
				CompositeObject [] stage4Segments = new CompositeObject [8];
				stage4Segments[0] = new CompositeObject(-1.0f, 0.0f, true, -1.0f, 0.0f, 0.9f);
				stage4Segments[1] = new CompositeObject(0.3f, 0.432f, true, -1.0f, 0.0f, 0.9f);
				stage4Segments[2] = new CompositeObject(1.448f, 9.395f, false, 2.827f, 9.036f, 1.0f);
				stage4Segments[3] = new CompositeObject(6.41f, 12.404f, true, 2.827f, 9.036f, 1.2f);
				stage4Segments[4] = new CompositeObject(-3.268f, 12.404f, false, 2.827f, 9.036f, 1.2f);
				stage4Segments[5] = new CompositeObject(1.0f, 9.395f, true, -1.0f, 0.0f, 1.1f);
				stage4Segments[6] = new CompositeObject(6.47f, 12.404f, false, 12.0f, 0.0f, 1.1f);
				stage4Segments[7] = new CompositeObject(6.5f, 12.404f, false, 16.0f, 0.0f, 1.5f);
				stage4Segments[1].offsetA = -0.881f;
				stage4Segments[1].offsetB = -1.15f;
				stage4Segments[1].scaleA = 0.7f;
				stage4Segments[1].scaleB = 0.7f;
				stage4Segments[1].strengthA = 9.0f;
				stage4Segments[1].strengthB = 8.0f;
				stage4Segments[2].offsetA = 1.044f;
				stage4Segments[2].offsetB = 0.829f;
				stage4Segments[2].scaleA = 0.7f;
				stage4Segments[2].scaleB = 0.7f;
				stage4Segments[2].strengthA = 9.0f;
				stage4Segments[2].strengthB = 8.0f;
				stage4Segments[3].offsetA = -2.245f;
				stage4Segments[3].offsetB = -2.825f;
				stage4Segments[3].scaleA = -0.129f;
				stage4Segments[3].scaleB = -1.704f;
				stage4Segments[3].strengthA = 14.25f;
				stage4Segments[3].strengthB = 8.0f;
				stage4Segments[4].offsetA = 3.49f;
				stage4Segments[4].offsetB = 3.72f;
				stage4Segments[4].scaleA = -0.396f;
				stage4Segments[4].scaleB = -1.565f;
				stage4Segments[4].strengthA = 22.0f;
				stage4Segments[4].strengthB = 8.0f;
				stage4Segments[5].offsetA = -1.506f;
				stage4Segments[5].offsetB = -1.83f;
				stage4Segments[5].scaleA = -3.673f;
				stage4Segments[5].scaleB = -4.493f;
				stage4Segments[5].strengthA = 18.191f;
				stage4Segments[5].strengthB = 15.306f;
				stage4Segments[6].offsetA = 2.785f;
				stage4Segments[6].offsetB = 2.197f;
				stage4Segments[6].scaleA = -5.497f;
				stage4Segments[6].scaleB = -6.058f;
				stage4Segments[6].strengthA = 22.165f;
				stage4Segments[6].strengthB = 18.829f;
				stage4Segments[7].offsetA = 5.137f;
				stage4Segments[7].offsetB = 2.197f;
				stage4Segments[7].scaleA = -2.873f;
				stage4Segments[7].scaleB = -6.058f;
				stage4Segments[7].strengthA = 30.052f;
				stage4Segments[7].strengthB = 18.829f;
				// Fourteen is the integer passed for this level; the segment array still has eight
				// entries, so this number is not the array length.
				stage.initSegments(14, stage4Segments);
				objects.add(stage);
				objects.add(new BlendedSprite(-13.0f, 3.98f, -25.1f));
				objects.add(new BlendedSprite(3.0f, 3.0f, -23.0f));
				objects.add(new BlendedSprite(1.0f, 0.0f, -10.0f));
				objects.add(new BlendedSprite(-3.0f, 0.0f, -10.0f));
				objects.add(new BlendedSprite(-4.0f, 0.0f, -9.0f));
				objects.add(new Cradle(physicsWorld, 1, -8.42f));
				objects.add(new Cradle(physicsWorld, 2, 2.0f, -3.5f));
				objects.add(new VehicleChassis(physicsWorld, 2, 0.5f));
				objects.add(new VehicleChassis(null, 2, 0.5f, -6.0f));
				objects.add(new VehicleChassis(physicsWorld, 1, -2.5f));
				// TruckBody and BallPart here take the world and a single float, unlike the
				// two-float null forms used in later levels.
				objects.add(new TruckBody(physicsWorld, 9.27f));
				objects.add(new BallPart(physicsWorld, 13.0f));
				walker.resetPose(stage.getCurrentX(), stage.getCurrentY(), stage.isOpen());
				objects.add(walker);
				objects.add(new Spectator(physicsWorld, 14.0f, 0.0f, 0.0f));
				objects.add(new Spectator(null, 5.9f, -0.2f, 3.8f));
				objects.add(new Spectator(null, 8.0f, 0.0f, 4.0f));
				
				break;
			case 5:
				
				// Entries 3 and 4 use the five-argument constructor that has no boolean; entry 1
				// uses the longer nine-argument form. Entry 0 is again left untuned.
				CompositeObject [] stage5Segments = new CompositeObject [8];
				stage5Segments[0] = new CompositeObject(-10.0f, 0.0f, true, -10.0f, 0.0f, 1.0f);
				stage5Segments[1] = new CompositeObject(-15.7f, 0.432f, false, -14.3f, 0.0f, 1.1f, 1.0f, false);
				stage5Segments[2] = new CompositeObject(-3.818f, 1.262f, true, -4.9f, 0.0f, 1.0f);
				stage5Segments[3] = new CompositeObject(6.652f, 14.75f, 5.3f, 12.808f, 1.0f);
				stage5Segments[4] = new CompositeObject(16.95f, 18.5f, 9.3f, 12.808f, 1.1f);
				stage5Segments[5] = new CompositeObject(-3.26f, 12.0f, true, -9.0f, 0.0f, 2.0f);
				stage5Segments[6] = new CompositeObject(-16.95f, 18.5f, false, -11.0f, 0.0f, 2.0f);
				stage5Segments[7] = new CompositeObject(-22.52f, 21.25f, false, -10.0f, 0.0f, 2.0f);
				stage5Segments[1].offsetA = 0.849f;
				stage5Segments[1].offsetB = 0.73f;
				stage5Segments[1].scaleA = 0.984f;
				stage5Segments[1].scaleB = 0.896f;
				stage5Segments[1].strengthA = 10.057f;
				stage5Segments[1].strengthB = 8.0f;
				stage5Segments[2].offsetA = -0.6f;
				stage5Segments[2].offsetB = -0.546f;
				stage5Segments[2].scaleA = 0.533f;
				stage5Segments[2].scaleB = 0.648f;
				stage5Segments[2].strengthA = 8.0f;
				stage5Segments[2].strengthB = 8.0f;
				stage5Segments[3].offsetA = -0.978f;
				stage5Segments[3].offsetB = -0.588f;
				stage5Segments[3].scaleA = 0.069f;
				stage5Segments[3].scaleB = -0.259f;
				stage5Segments[3].strengthA = 9.0f;
				stage5Segments[3].strengthB = 8.0f;
				stage5Segments[4].offsetA = -4.18f;
				stage5Segments[4].offsetB = -2.819f;
				stage5Segments[4].scaleA = -0.687f;
				stage5Segments[4].scaleB = -2.025f;
				stage5Segments[4].strengthA = 27.5f;
				stage5Segments[4].strengthB = 11.143f;
				stage5Segments[5].offsetA = -4.121f;
				stage5Segments[5].offsetB = -3.247f;
				stage5Segments[5].scaleA = -3.427f;
				stage5Segments[5].scaleB = -5.234f;
				stage5Segments[5].strengthA = 26.0f;
				stage5Segments[5].strengthB = 19.423f;
				stage5Segments[6].offsetA = 3.463f;
				stage5Segments[6].offsetB = 3.941f;
				stage5Segments[6].scaleA = -7.934f;
				stage5Segments[6].scaleB = -9.037f;
				stage5Segments[6].strengthA = 29.602f;
				stage5Segments[6].strengthB = 25.247f;
				stage5Segments[7].offsetA = 6.887f;
				stage5Segments[7].offsetB = 10.852f;
				stage5Segments[7].scaleA = -9.231f;
				stage5Segments[7].scaleB = -10.457f;
				stage5Segments[7].strengthA = 42.0f;
				stage5Segments[7].strengthB = 29.014f;
				stage.initSegments(13, stage5Segments);
				objects.add(stage);
				// The first ArchWall uses the six-argument overload with null and two integers;
				// the other three pass the world with one or two floats.
				objects.add(new ArchWall(null, 10, 0, 0.0f, 0.0f, -61.0f));
				objects.add(new ArchWall(physicsWorld, 2, -20.0f, -25.9f));
				objects.add(new ArchWall(physicsWorld, 3, 5.0f));
				objects.add(new ArchWall(physicsWorld, 1, 20.0f, -25.9f));
				// The first integer differs between these calls and others of the same type (3
				// here, 2 and 24 in level 6); it is passed straight through without checking.
				objects.add(new Barrel(physicsWorld, 3, 16.4f, 0.0f));
				objects.add(new TruckBody(null, -3.15f, -1.0f));
				objects.add(new TruckBody(physicsWorld, -3.15f));
				objects.add(new TruckBody(null, 13.15f, -1.0f));
				objects.add(new TruckBody(physicsWorld, 13.15f));
				objects.add(new VehicleChassis(null, 1, -16.0f, -10.0f));
				objects.add(new BumperBody(null, 1, -16.0f, -2.5f));
				objects.add(new VehicleChassis(null, 1, -16.0f, -5.0f));
				objects.add(new BumperBody(null, 1, -16.0f, -7.5f));
				// Only the last of these five calls passes the physics world; the four before it
				// at the same x use null with an extra float.
				objects.add(new VehicleChassis(physicsWorld, 1, -16.0f));
				objects.add(new Dome(null, 23, 0, -6.0f, 0.0f, 4.0f));
				// Pendulum takes a single float and no world. Five are placed 15 apart from -30 to
				// 30, symmetric about 0.
				objects.add(new Pendulum(-30.0f));
				objects.add(new Pendulum(-15.0f));
				objects.add(new Pendulum(0.0f));
				objects.add(new Pendulum(15.0f));
				objects.add(new Pendulum(30.0f));
				walker.resetPose(stage.getCurrentX(), stage.getCurrentY(), stage.isOpen());
				objects.add(walker);
				
				break;
			case 6:
				
				// Unlike levels 3 to 5, every one of the eight entries, entry 0 included, gets all
				// six tuning values below.
				CompositeObject [] stage6Segments = new CompositeObject [8];
				stage6Segments[0] = new CompositeObject(-18.3f, 0.432f, false, -17.0f, 0.0f, 1.0f);
				stage6Segments[1] = new CompositeObject(19.2f, 2.292f, false, 22.0f, 0.0f, 1.1f, 1.0f, false);
				stage6Segments[2] = new CompositeObject(39.65f, 21.25f, 38.0f, 19.308f, 1.0f);
				stage6Segments[3] = new CompositeObject(33.97f, 18.5f, true, 31.5f, 2.292f, 1.4f, 0.6f, false);
				stage6Segments[4] = new CompositeObject(-9.091f, 18.5f, true, -15.0f, 0.0f, 2.5f);
				stage6Segments[5] = new CompositeObject(-33.509f, 18.5f, false, -25.5f, 0.0f, 2.5f);
				stage6Segments[6] = new CompositeObject(7.5f, 18.5f, false, 12.5f, 0.0f, 2.5f);
				stage6Segments[7] = new CompositeObject(39.51f, 21.25f, true, 25.5f, 0.0f, 2.5f);
				stage6Segments[0].offsetA = 0.79f;
				stage6Segments[0].offsetB = 0.767f;
				stage6Segments[0].scaleA = 0.667f;
				stage6Segments[0].scaleB = 1.0f;
				stage6Segments[0].strengthA = 9.0f;
				stage6Segments[0].strengthB = 8.0f;
				stage6Segments[1].offsetA = 1.89f;
				stage6Segments[1].offsetB = 1.073f;
				stage6Segments[1].scaleA = -0.1f;
				stage6Segments[1].scaleB = -0.478f;
				stage6Segments[1].strengthA = 12.902f;
				stage6Segments[1].strengthB = 8.0f;
				stage6Segments[2].offsetA = -1.096f;
				stage6Segments[2].offsetB = -0.95f;
				stage6Segments[2].scaleA = 0.056f;
				stage6Segments[2].scaleB = 0.076f;
				stage6Segments[2].strengthA = 9.0f;
				stage6Segments[2].strengthB = 8.0f;
				stage6Segments[3].offsetA = -2.313f;
				stage6Segments[3].offsetB = -2.873f;
				stage6Segments[3].scaleA = -6.777f;
				stage6Segments[3].scaleB = -6.852f;
				stage6Segments[3].strengthA = 29.087f;
				stage6Segments[3].strengthB = 25.565f;
				stage6Segments[4].offsetA = -4.025f;
				stage6Segments[4].offsetB = -1.139f;
				stage6Segments[4].scaleA = -5.946f;
				stage6Segments[4].scaleB = -8.274f;
				stage6Segments[4].strengthA = 37.093f;
				stage6Segments[4].strengthB = 27.156f;
				stage6Segments[5].offsetA = 4.324f;
				stage6Segments[5].offsetB = 3.672f;
				stage6Segments[5].scaleA = -7.556f;
				stage6Segments[5].scaleB = -8.795f;
				stage6Segments[5].strengthA = 34.0f;
				stage6Segments[5].strengthB = 26.731f;
				stage6Segments[6].offsetA = 4.136f;
				stage6Segments[6].offsetB = 2.649f;
				stage6Segments[6].scaleA = -7.849f;
				stage6Segments[6].scaleB = -8.401f;
				stage6Segments[6].strengthA = 29.7f;
				stage6Segments[6].strengthB = 27.229f;
				stage6Segments[7].offsetA = -8.004f;
				stage6Segments[7].offsetB = -10.772f;
				stage6Segments[7].scaleA = -7.27f;
				stage6Segments[7].scaleB = -10.393f;
				stage6Segments[7].strengthA = 50.0f;
				stage6Segments[7].strengthB = 28.772f;
				stage.initSegments(14, stage6Segments);
				objects.add(stage);
				// Mirrors level 5's opening pattern: the first ArchWall is the null, six-argument
				// form, followed by world-backed walls.
				objects.add(new ArchWall(null, 10, 0, 7.0f, 0.0f, -63.0f));
				objects.add(new ArchWall(physicsWorld, 0, -21.3f));
				objects.add(new ArchWall(physicsWorld, 1, 37.0f, -25.9f));
				objects.add(new VehicleChassis(physicsWorld, 2, -8.85f, 0.45f));
				// CabinBody appears only in this level and is given null with two integers, one of
				// them negative, before three floats.
				objects.add(new CabinBody(null, 4, -1, -8.0f, 0.581f, 3.0f));
				objects.add(new VehicleChassis(physicsWorld, 0, -10.2f));
				objects.add(new BumperBody(physicsWorld, -11.5f));
				objects.add(new VehicleChassis(physicsWorld, 0, -19.0f));
				objects.add(new BumperBody(physicsWorld, -20.3f));
				objects.add(new VehicleChassis(physicsWorld, 0, -21.6f));
				objects.add(new TruckBody(physicsWorld, 8.0f));
				objects.add(new TruckBody(null, 8.0f, -2.0f));
				objects.add(new VehicleChassis(physicsWorld, 2, 25.0f, 0.0f));
				objects.add(new Dome(physicsWorld, 1, -31.0f));
				objects.add(new Barrel(physicsWorld, 2, 18.5f, 0.0f));
				// Both Barrel overloads appear here: the four-argument world form and the
				// six-argument form with a second integer and three floats.
				objects.add(new Barrel(physicsWorld, 24, 0, 31.0f, 0.0f, 0.0f));
				// Seven pendulums 15 apart, from -45 to 45, extend level 5's five.
				objects.add(new Pendulum(-45.0f));
				objects.add(new Pendulum(-30.0f));
				objects.add(new Pendulum(-15.0f));
				objects.add(new Pendulum(0.0f));
				objects.add(new Pendulum(15.0f));
				objects.add(new Pendulum(30.0f));
				objects.add(new Pendulum(45.0f));
				walker.resetPose(stage.getCurrentX(), stage.getCurrentY(), stage.isOpen());
				objects.add(walker);

				break;
			case 7:
				
				// All eight entries are tuned. The fourth constructor argument climbs across
				// entries 0 to 2 (-4, -10, -20) while the second goes 8, 16, 26.
				CompositeObject [] stage7Segments = new CompositeObject [8];
				stage7Segments[0] = new CompositeObject(-7.0f, 8.0f, false, -4.0f, 0.0f, 1.5f);
				stage7Segments[1] = new CompositeObject(-17.0f, 16.0f, false, -10.0f, 8.0f, 1.5f);
				stage7Segments[2] = new CompositeObject(-30.0f, 26.0f, false, -20.0f, 16.0f, 1.5f);
				stage7Segments[3] = new CompositeObject(-1.1f, 22.5f, true, -10.0f, 8.0f, 1.5f);
				stage7Segments[4] = new CompositeObject(1.15f, 22.5f, false, 10.6f, 14.0f, 1.5f);
				stage7Segments[5] = new CompositeObject(8.95f, 14.0f, true, 1.0f, 0.0f, 2.5f);
				stage7Segments[6] = new CompositeObject(12.95f, 26.0f, true, 1.0f, 0.0f, 2.5f);
				stage7Segments[7] = new CompositeObject(14.95f, 30.0f, true, 1.5f, 0.0f, 2.5f);
				stage7Segments[0].offsetA = 2.026f;
				stage7Segments[0].offsetB = 2.153f;
				stage7Segments[0].scaleA = -3.35f;
				stage7Segments[0].scaleB = -3.335f;
				stage7Segments[0].strengthA = 17.756f;
				stage7Segments[0].strengthB = 14.813f;
				stage7Segments[1].offsetA = 4.016f;
				stage7Segments[1].offsetB = 2.307f;
				stage7Segments[1].scaleA = -1.606f;
				stage7Segments[1].scaleB = -2.668f;
				stage7Segments[1].strengthA = 26.324f;
				stage7Segments[1].strengthB = 16.409f;
				stage7Segments[2].offsetA = 5.812f;
				stage7Segments[2].offsetB = 7.51f;
				stage7Segments[2].scaleA = -3.89f;
				stage7Segments[2].scaleB = -4.419f;
				stage7Segments[2].strengthA = 36.0f;
				stage7Segments[2].strengthB = 17.033f;
				stage7Segments[3].offsetA = -4.364f;
				stage7Segments[3].offsetB = -3.577f;
				stage7Segments[3].scaleA = -4.119f;
				stage7Segments[3].scaleB = -6.4f;
				stage7Segments[3].strengthA = 34.66f;
				stage7Segments[3].strengthB = 23.134f;
				stage7Segments[4].offsetA = 4.448f;
				stage7Segments[4].offsetB = 4.819f;
				stage7Segments[4].scaleA = -2.307f;
				stage7Segments[4].scaleB = -3.184f;
				stage7Segments[4].strengthA = 35.165f;
				stage7Segments[4].strengthB = 16.224f;
				stage7Segments[5].offsetA = -4.868f;
				stage7Segments[5].offsetB = -3.038f;
				stage7Segments[5].scaleA = -4.178f;
				stage7Segments[5].scaleB = -6.182f;
				stage7Segments[5].strengthA = 32.046f;
				stage7Segments[5].strengthB = 22.511f;
				stage7Segments[6].offsetA = -6.513f;
				stage7Segments[6].offsetB = -6.655f;
				stage7Segments[6].scaleA = -10.368f;
				stage7Segments[6].scaleB = -12.469f;
				stage7Segments[6].strengthA = 44.0f;
				stage7Segments[6].strengthB = 36.257f;
				stage7Segments[7].offsetA = -7.284f;
				stage7Segments[7].offsetB = -12.012f;
				stage7Segments[7].scaleA = -13.43f;
				stage7Segments[7].scaleB = -14.456f;
				stage7Segments[7].strengthA = 48.5f;
				stage7Segments[7].strengthB = 40.703f;
				stage.initSegments(13, stage7Segments);
				objects.add(stage);
				// Stand here passes a first integer of 19 and two floats, where buildStage0 passes
				// 0 or 1 with one float.
				objects.add(new Stand(physicsWorld, 19, 0.0f, 21.0f));
				// Pillar takes the world, an integer and four floats. The first Pillar passes
				// integer 0 and the rest pass 1, and the last float differs per call (0, 45, -55,
				// 95, 275, 40).
				objects.add(new Pillar(physicsWorld, 0, 5.0f, 0.0f, 0.0f, 0.0f));
				objects.add(new Pillar(physicsWorld, 1, 4.0f, 0.0f, 2.0f, 45.0f));
				objects.add(new Pillar(physicsWorld, 1, 8.5f, 0.0f, -2.5f, -55.0f));
				objects.add(new Pillar(physicsWorld, 1, -19.0f, 21.0f, -8.0f, 95.0f));
				objects.add(new Pillar(physicsWorld, 1, -7.0f, 21.0f, -10.0f, 275.0f));
				objects.add(new Pillar(physicsWorld, 1, -9.0f, 21.0f, -9.0f, 40.0f));
				walker.resetPose(stage.getCurrentX(), stage.getCurrentY(), stage.isOpen());
				objects.add(walker);

				break;
			case 8:
				
				// The only level with ten segments; the array length follows the count of entries,
				// and all ten get tuning values. It adds no bodies besides the stage and walker.
				CompositeObject [] stage8Segments = new CompositeObject [10];
				stage8Segments[0] = new CompositeObject(18.541f, 9.5721f, false, 20.723f, 6.4463f, 1.0f);
				stage8Segments[1] = new CompositeObject(34.562f, 3.2812f, false, 37.766f, 0.3f, 1.2f, 0.5f, false);
				stage8Segments[2] = new CompositeObject(23.215f, 6.3752f, false, 28.549f, 3.3353f, 1.5f, 0.5f, false);
				// Four entries in this level use the nine-argument constructor, and two of them (3
				// and 7) pass true as the last argument, which no other level does.
				stage8Segments[3] = new CompositeObject(59.426f, 16.587f, true, 58.35f, 8.1f, 1.3f, 0.5f, true);
				stage8Segments[4] = new CompositeObject(66.67f, 16.35f, false, 74.0f, 0.5f, 2.0f);
				stage8Segments[5] = new CompositeObject(0.068f, 18.956f, false, 9.831f, 7.952f, 2.0f, 0.8f, false);
				stage8Segments[6] = new CompositeObject(-23.086f, 31.446f, false, -15.584f, 16.206f, 1.5f);
				stage8Segments[7] = new CompositeObject(-40.438f, 41.107f, true, -49.239f, 27.416f, 1.0f, 1.0f, true);
				stage8Segments[8] = new CompositeObject(-55.212f, 26.695f, true, -63.217f, 0.3f, 2.0f);
				stage8Segments[9] = new CompositeObject(-26.879f, 42.53f, false, -20.0f, 0.0f, 2.25f);
				stage8Segments[0].offsetA = 1.658f;
				stage8Segments[0].offsetB = 1.489f;
				stage8Segments[0].scaleA = -0.4f;
				stage8Segments[0].scaleB = -1.222f;
				stage8Segments[0].strengthA = 15.028f;
				stage8Segments[0].strengthB = 8.569f;
				stage8Segments[1].offsetA = 2.277f;
				stage8Segments[1].offsetB = 1.424f;
				stage8Segments[1].scaleA = -0.69f;
				stage8Segments[1].scaleB = -0.906f;
				stage8Segments[1].strengthA = 17.156f;
				stage8Segments[1].strengthB = 8.986f;
				stage8Segments[2].offsetA = 3.296f;
				stage8Segments[2].offsetB = 1.954f;
				stage8Segments[2].scaleA = 0.904f;
				stage8Segments[2].scaleB = -0.763f;
				stage8Segments[2].strengthA = 26.32f;
				stage8Segments[2].strengthB = 9.935f;
				stage8Segments[3].offsetA = -1.164f;
				stage8Segments[3].offsetB = -0.242f;
				stage8Segments[3].scaleA = -4.027f;
				stage8Segments[3].scaleB = -4.275f;
				stage8Segments[3].strengthA = 17.321f;
				stage8Segments[3].strengthB = 16.868f;
				stage8Segments[4].offsetA = 4.324f;
				stage8Segments[4].offsetB = 4.146f;
				stage8Segments[4].scaleA = -6.946f;
				stage8Segments[4].scaleB = -7.759f;
				stage8Segments[4].strengthA = 35.166f;
				stage8Segments[4].strengthB = 25.38f;
				stage8Segments[5].offsetA = 5.252f;
				stage8Segments[5].offsetB = 5.976f;
				stage8Segments[5].scaleA = -5.264f;
				stage8Segments[5].scaleB = -4.437f;
				stage8Segments[5].strengthA = 39.286f;
				stage8Segments[5].strengthB = 19.494f;
				stage8Segments[6].offsetA = 3.823f;
				stage8Segments[6].offsetB = 2.246f;
				stage8Segments[6].scaleA = -2.294f;
				stage8Segments[6].scaleB = -7.239f;
				stage8Segments[6].strengthA = 48.865f;
				stage8Segments[6].strengthB = 30.621f;
				stage8Segments[7].offsetA = -5.089f;
				stage8Segments[7].offsetB = -5.865f;
				stage8Segments[7].scaleA = -10.352f;
				stage8Segments[7].scaleB = -5.465f;
				stage8Segments[7].strengthA = 45.018f;
				stage8Segments[7].strengthB = 24.014f;
				// Segment 8 repeats segment 7's offsetA, scaleA and strengthA exactly and differs
				// only in the B values.
				stage8Segments[8].offsetA = -5.089f;
				stage8Segments[8].offsetB = -1.091f;
				stage8Segments[8].scaleA = -10.352f;
				stage8Segments[8].scaleB = -12.859f;
				stage8Segments[8].strengthA = 45.018f;
				stage8Segments[8].strengthB = 37.394f;
				stage8Segments[9].offsetA = -4.305f;
				stage8Segments[9].offsetB = 4.263f;
				stage8Segments[9].scaleA = -18.185f;
				stage8Segments[9].scaleB = -20.469f;
				stage8Segments[9].strengthA = 63.334f;
				stage8Segments[9].strengthB = 62.948f;
				// Thirteen is passed although the array has ten entries, which again shows this
				// integer is not the segment count.
				stage.initSegments(13, stage8Segments);
				objects.add(stage);
				walker.resetPose(stage.getCurrentX(), stage.getCurrentY(), stage.isOpen());
				objects.add(walker);
				
				break;
		}
	}
	
	/**
	 * Level 0, called from buildLevel case 0, follows the same build order as the inline cases:
	 * eight segments, entries 1 to 7 tuned, initSegments, stage first, then bodies, then the
	 * walker reset from the stage.
	 */
	public static void buildStage0(World physicsWorld, ArrayList objects, Stage stage, Walker walker)
	{
		CompositeObject [] stage0Segments = new CompositeObject [8];
		// Entry 0 is left untuned and entry 5 uses the nine-argument constructor.
		stage0Segments[0] = new CompositeObject(0.0f, 0.1f, true, 0.0f, 0.0f, 1.2f);
		stage0Segments[1] = new CompositeObject(-8.179999f, 2.32f, true, -9.7f, 0.0f, 1.2f);
		stage0Segments[2] = new CompositeObject(9.32f, 3.48f, true, 6.7f, 0.0f, 2.2f);
		stage0Segments[3] = new CompositeObject(12.7f, 3.818f, true, 6.7f, 0.0f, 2.2f);
		stage0Segments[4] = new CompositeObject(-12.12f, 3.048f, false, -10.2f, 0.0f, 1.7f);
		stage0Segments[5] = new CompositeObject(0.0f, 7.0f, false, 0.0f, 7.0f, 0.9f, 0.8f, false);
		stage0Segments[6] = new CompositeObject(1.0f, 7.0f, false, 6.7f, 0.0f, 2.2f);
		stage0Segments[7] = new CompositeObject(-1.0f, 7.0f, true, -4.0f, 0.0f, 2.5f);
		stage0Segments[1].offsetA = -0.9125769f;
		stage0Segments[1].offsetB = -0.428f;
		stage0Segments[1].scaleA = -0.7485323f;
		stage0Segments[1].scaleB = -1.116f;
		stage0Segments[1].strengthA = 9.729194f;
		stage0Segments[1].strengthB = 6.944f;
		stage0Segments[2].offsetA = -0.871f;
		stage0Segments[2].offsetB = -0.767f;
		stage0Segments[2].scaleA = -1.095f;
		stage0Segments[2].scaleB = -1.432f;
		stage0Segments[2].strengthA = 9.529f;
		stage0Segments[2].strengthB = 8.734f;
		stage0Segments[3].offsetA = -2.087f;
		stage0Segments[3].offsetB = -2.784f;
		stage0Segments[3].scaleA = -0.809f;
		stage0Segments[3].scaleB = -1.806f;
		stage0Segments[3].strengthA = 12.725f;
		stage0Segments[3].strengthB = 8.68f;
		stage0Segments[4].offsetA = 1.45f;
		stage0Segments[4].offsetB = 1.616f;
		stage0Segments[4].scaleA = -0.238f;
		stage0Segments[4].scaleB = -1.316f;
		stage0Segments[4].strengthA = 10.879f;
		stage0Segments[4].strengthB = 8.0f;
		stage0Segments[5].offsetA = 0.0f;
		stage0Segments[5].offsetB = 0.0f;
		stage0Segments[5].scaleA = 1.0f;
		stage0Segments[5].scaleB = 1.0f;
		stage0Segments[5].strengthA = 8.0f;
		stage0Segments[5].strengthB = 8.0f;
		stage0Segments[6].offsetA = 2.423f;
		stage0Segments[6].offsetB = 2.972f;
		stage0Segments[6].scaleA = -2.393f;
		stage0Segments[6].scaleB = -3.411f;
		stage0Segments[6].strengthA = 15.405f;
		stage0Segments[6].strengthB = 12.14f;
		stage0Segments[7].offsetA = -2.001f;
		stage0Segments[7].offsetB = -1.246f;
		stage0Segments[7].scaleA = -1.267f;
		stage0Segments[7].scaleB = -3.289f;
		stage0Segments[7].strengthA = 17.25f;
		stage0Segments[7].strengthB = 12.523f;
		stage.initSegments(13, stage0Segments);
		objects.add(stage);
		// This BlendedSprite overload takes two ints, unlike the three-float form used in levels 3
		// and 4.
		objects.add(new BlendedSprite(26, 0));
		objects.add(new BlendedSprite(25, 1));
		objects.add(new Platform(physicsWorld, 1, 0.0f));
		objects.add(new BallPart(physicsWorld, -2.0f));
		objects.add(new Platform(physicsWorld, 0, -9.7f));
		// Stacked VehicleRoof calls differ by 1.16 in the last argument (0, 1.16, 2.32 at x 9.575
		// and 10.425), the same step used for the y position in segments 1 to 3.
		objects.add(new VehicleRoof(physicsWorld, 1, -7.925f, 0.0f));
		objects.add(new VehicleRoof(physicsWorld, 1, -7.075f, 0.0f));
		objects.add(new VehicleRoof(physicsWorld, 0, -7.5f, 1.16f));
		objects.add(new Platform(physicsWorld, 0, 7.7000003f));
		objects.add(new Platform(physicsWorld, 0, 5.6990004f));
		objects.add(new BallPart(physicsWorld, 1.5f));
		objects.add(new VehicleRoof(physicsWorld, 1, 9.575f, 0.0f));
		objects.add(new VehicleRoof(physicsWorld, 1, 9.575f, 1.16f));
		objects.add(new VehicleRoof(physicsWorld, 1, 10.425f, 0.0f));
		objects.add(new VehicleRoof(physicsWorld, 1, 10.425f, 1.16f));
		objects.add(new VehicleRoof(physicsWorld, 0, 10.0f, 2.32f));
		// Ramps are placed at mirrored x values, -13.9 with integer 0 and 13.9 with integer 1; the
		// Stands below repeat the pattern at -15 and 15.
		objects.add(new Ramp(physicsWorld, 0, -13.9f));
		objects.add(new Ramp(physicsWorld, 1, 13.9f));
		// These three calls pass null with one more float than the world-backed calls above.
		objects.add(new VehicleRoof(null, 0, -0.75f, 0.0f, -5.5f));
		objects.add(new VehicleRoof(null, 0, -2.1499999f, 0.0f, -5.5f));
		objects.add(new Platform(null, 0, -4.25f, 0.05f, -4.0f));
		objects.add(new Stand(physicsWorld, 0, -15.0f));
		objects.add(new Stand(physicsWorld, 1, 15.0f));
		walker.resetPose(stage.getCurrentX(), stage.getCurrentY(), stage.isOpen());
		objects.add(walker);
	}
	
	/**
	 * Level 1, called from buildLevel case 1, uses the same sequence as the others. Entry 0 is
	 * untuned and entry 5 uses the nine-argument constructor; 15 is passed to initSegments.
	 */
	public static void buildStage1(World physicsWorld, ArrayList objects, Stage stage, Walker walker)
	{
		CompositeObject [] stage1Segments = new CompositeObject [8];
		stage1Segments[0] = new CompositeObject(-1.0f, 1.0f, false, -1.0f, 1.0f, 1.0f);
		stage1Segments[1] = new CompositeObject(-6.345f, 2.168f, false, -5.0f, 1.0f, 1.0f);
		stage1Segments[2] = new CompositeObject(-8.87f, 3.286f, false, -5.0f, 1.0f, 1.1f);
		stage1Segments[3] = new CompositeObject(2.0f, 3.56f, true, 0.0f, 1.0f, 1.1f);
		stage1Segments[4] = new CompositeObject(8.15f, 8.65f, true, 6.4f, 3.53f, 1.2f);
		stage1Segments[5] = new CompositeObject(-12.5f, 6.06f, false, -10.5f, 3.3f, 1.0f, 0.6f, false);
		stage1Segments[6] = new CompositeObject(8.05f, 8.65f, true, 0.0f, 1.0f, 1.5f);
		stage1Segments[7] = new CompositeObject(-12.45f, 6.06f, false, -5.0f, 1.0f, 1.0f);
		stage1Segments[1].offsetA = 1.239f;
		stage1Segments[1].offsetB = 0.677f;
		stage1Segments[1].scaleA = -0.173f;
		stage1Segments[1].scaleB = 0.263f;
		stage1Segments[1].strengthA = 9.0f;
		stage1Segments[1].strengthB = 8.0f;
		stage1Segments[2].offsetA = 2.456f;
		stage1Segments[2].offsetB = 1.738f;
		stage1Segments[2].scaleA = -0.706f;
		stage1Segments[2].scaleB = -0.463f;
		stage1Segments[2].strengthA = 15.49f;
		stage1Segments[2].strengthB = 8.0f;
		stage1Segments[3].offsetA = -1.445f;
		stage1Segments[3].offsetB = -0.823f;
		stage1Segments[3].scaleA = -0.193f;
		stage1Segments[3].scaleB = -0.83f;
		stage1Segments[3].strengthA = 10.471f;
		stage1Segments[3].strengthB = 8.0f;
		stage1Segments[4].offsetA = -1.377f;
		stage1Segments[4].offsetB = -0.631f;
		stage1Segments[4].scaleA = -2.29f;
		stage1Segments[4].scaleB = -2.303f;
		stage1Segments[4].strengthA = 11.916f;
		stage1Segments[4].strengthB = 10.608f;
		stage1Segments[5].offsetA = 1.597f;
		stage1Segments[5].offsetB = 1.041f;
		stage1Segments[5].scaleA = -0.753f;
		stage1Segments[5].scaleB = -1.052f;
		stage1Segments[5].strengthA = 10.978f;
		stage1Segments[5].strengthB = 8.0f;
		stage1Segments[6].offsetA = -4.766f;
		stage1Segments[6].offsetB = -3.17f;
		stage1Segments[6].scaleA = -1.742f;
		stage1Segments[6].scaleB = -3.363f;
		stage1Segments[6].strengthA = 28.0f;
		stage1Segments[6].strengthB = 13.661f;
		stage1Segments[7].offsetA = 4.054f;
		stage1Segments[7].offsetB = 3.098f;
		stage1Segments[7].scaleA = -1.075f;
		stage1Segments[7].scaleB = -1.978f;
		stage1Segments[7].strengthA = 25.0f;
		stage1Segments[7].strengthB = 10.872f;
		stage.initSegments(15, stage1Segments);
		objects.add(stage);
		// Crate, Plank and Weight each appear in both forms: null with three floats, or the world
		// with two floats. The null entries are added before the world-backed ones.
		objects.add(new Crate(null, 1, 0.0f, 1.0f, -6.0f));
		objects.add(new Crate(null, 1, -2.52f, 1.0f, -6.0f));
		objects.add(new Crate(null, 0, -5.04f, 1.0f, -6.0f));
		objects.add(new Crate(null, 0, -5.04f, 3.56f, -6.0f));
		objects.add(new Crate(null, 0, -7.6f, 1.0f, -6.0f));
		objects.add(new Plank(null, -3.0f, 1.0f, -2.2f));
		objects.add(new Plank(null, -3.01f, 1.144f, -2.25f));
		objects.add(new Plank(null, -3.0f, 1.288f, -2.21f));
		objects.add(new Crate(physicsWorld, 7, -14.2f, 1.0f));
		objects.add(new Crate(physicsWorld, 1, -13.7f, 3.53f));
		objects.add(new Crate(physicsWorld, 2, 5.0f, 1.0f));
		objects.add(new Crate(physicsWorld, 4, 11.1f, 1.0f));
		objects.add(new Crate(physicsWorld, 3, 11.1f, 3.56f));
		objects.add(new Crate(physicsWorld, 2, 11.1f, 6.12f));
		// Weights are lined up at y 3.53, about 0.62 apart in x, from 4.5 down to 2.63.
		objects.add(new Weight(physicsWorld, 3, 4.5f, 3.53f));
		objects.add(new Weight(physicsWorld, 2, 3.8799996f, 3.53f));
		objects.add(new Weight(physicsWorld, 3, 3.2499998f, 3.53f));
		objects.add(new Weight(physicsWorld, 3, 2.63f, 3.53f));
		objects.add(new Barrel(physicsWorld, 1, -10.0f, 1.0f));
		// Planks stacked with y rising by 0.144 per layer (1.0, then 1.144), with the Weight on
		// top at 1.288.
		objects.add(new Plank(physicsWorld, -6.55f, 1.0f));
		objects.add(new Plank(physicsWorld, -6.57f, 1.144f));
		objects.add(new Weight(physicsWorld, 0, -6.7f, 1.288f));
		walker.resetPose(stage.getCurrentX(), stage.getCurrentY(), stage.isOpen());
		objects.add(walker);
	}
	
	/**
	 * Level 2, called from buildLevel case 2, uses the same build order: eight segments with
	 * entries 1 to 7 tuned, 14 passed to initSegments, the stage first and the walker last.
	 */
	public static void buildStage2(World physicsWorld, ArrayList objects, Stage stage, Walker walker)
	{
		CompositeObject [] stage2Segments = new CompositeObject [8];
		stage2Segments[0] = new CompositeObject(6.0f, 1.0f, true, 6.0f, 1.0f, 1.0f);
		stage2Segments[1] = new CompositeObject(8.25f, 3.292f, true, 6.0f, 1.0f, 1.0f);
		stage2Segments[2] = new CompositeObject(10.75f, 6.09f, true, 6.0f, 1.0f, 1.0f);
		stage2Segments[3] = new CompositeObject(-8.7f, 6.06f, true, -11.0f, 1.0f, 1.0f);
		stage2Segments[4] = new CompositeObject(-5.63f, 8.62f, true, -7.54f, 6.09f, 1.0f);
		stage2Segments[5] = new CompositeObject(-3.2f, 8.62f, false, 5.0f, 1.0f, 1.5f);
		stage2Segments[6] = new CompositeObject(-5.6800003f, 8.62f, true, -11.5f, 1.0f, 1.2f);
		stage2Segments[7] = new CompositeObject(-4.24f, 11.26f, false, 0.0f, 1.0f, 1.2f);
		stage2Segments[1].offsetA = -1.585f;
		stage2Segments[1].offsetB = -0.558f;
		stage2Segments[1].scaleA = -0.181f;
		stage2Segments[1].scaleB = -0.637f;
		stage2Segments[1].strengthA = 10.379f;
		stage2Segments[1].strengthB = 8.0f;
		stage2Segments[2].offsetA = -2.731f;
		stage2Segments[2].offsetB = -2.123f;
		stage2Segments[2].scaleA = -0.197f;
		stage2Segments[2].scaleB = -2.33f;
		stage2Segments[2].strengthA = 18.299f;
		stage2Segments[2].strengthB = 10.082f;
		stage2Segments[3].offsetA = -1.172f;
		stage2Segments[3].offsetB = -0.972f;
		stage2Segments[3].scaleA = -1.488f;
		stage2Segments[3].scaleB = -2.01f;
		stage2Segments[3].strengthA = 12.44f;
		stage2Segments[3].strengthB = 10.807f;
		stage2Segments[4].offsetA = -1.297f;
		stage2Segments[4].offsetB = -0.396f;
		stage2Segments[4].scaleA = -0.279f;
		stage2Segments[4].scaleB = -0.777f;
		stage2Segments[4].strengthA = 10.021f;
		stage2Segments[4].strengthB = 8.0f;
		stage2Segments[5].offsetA = 4.696f;
		stage2Segments[5].offsetB = 2.91f;
		stage2Segments[5].scaleA = -2.761f;
		stage2Segments[5].scaleB = -3.43f;
		stage2Segments[5].strengthA = 28.491f;
		stage2Segments[5].strengthB = 13.645f;
		stage2Segments[6].offsetA = -3.547f;
		stage2Segments[6].offsetB = -1.479f;
		stage2Segments[6].scaleA = -1.0f;
		stage2Segments[6].scaleB = -3.516f;
		stage2Segments[6].strengthA = 23.0f;
		stage2Segments[6].strengthB = 13.272f;
		stage2Segments[7].offsetA = 2.34f;
		stage2Segments[7].offsetB = 1.198f;
		stage2Segments[7].scaleA = -4.879f;
		stage2Segments[7].scaleB = -5.146f;
		stage2Segments[7].strengthA = 18.719f;
		stage2Segments[7].strengthB = 16.005f;
		stage.initSegments(14, stage2Segments);
		objects.add(stage);
		// Null-world Crates with three floats are added first, then world-backed Crates with two
		// floats, matching the split used in buildStage1.
		objects.add(new Crate(null, 3, -13.0f, 1.0f, -9.0f));
		objects.add(new Crate(null, 2, -6.0f, 1.0f, -3.0f));
		objects.add(new Crate(null, 2, 0.1f, 1.0f, -3.0f));
		objects.add(new Crate(null, 4, -6.0f, 1.0f, 3.0f));
		objects.add(new Crate(physicsWorld, 1, -7.54f, 3.53f));
		objects.add(new Crate(physicsWorld, 7, -4.46f, 3.53f));
		objects.add(new Crate(physicsWorld, 1, -4.46f, 6.09f));
		objects.add(new Crate(physicsWorld, 1, 12.0f, 1.0f));
		objects.add(new Crate(physicsWorld, 0, 12.0f, 3.56f));
		objects.add(new Barrel(physicsWorld, 2, 9.0f, 1.0f));
		objects.add(new Weight(physicsWorld, 1, -9.0f, 1.0f));
		objects.add(new Weight(physicsWorld, 2, -15.0f, 1.0f));
		objects.add(new Weight(null, 1, -14.5f, 1.0f, -1.5f));
		objects.add(new Weight(null, 0, -3.7f, 8.62f, -2.0f));
		// Three world-backed Weights are stacked at x -4.46, y rising by 0.88 (8.62, 9.5, 10.38);
		// these calls use the four-float overload with the last value set to 0.
		objects.add(new Weight(physicsWorld, 0, -4.46f, 8.62f, 0.0f));
		objects.add(new Weight(physicsWorld, 0, -4.46f, 9.5f, 0.0f));
		objects.add(new Weight(physicsWorld, 1, -4.46f, 10.38f, 0.0f));
		objects.add(new Weight(null, 1, 3.0f, 1.0f, -1.5f));
		objects.add(new Weight(physicsWorld, 0, 3.05f, 1.0f));
		objects.add(new Weight(null, 0, 3.02f, 1.0f, 1.1f));
		objects.add(new Plank(null, -11.0f, 1.0f, -1.5f));
		objects.add(new Plank(null, -11.05f, 1.144f, -1.6f));
		objects.add(new Plank(null, 2.05f, 1.0f, 2.5f));
		objects.add(new Plank(physicsWorld, 3.05f, 1.88f));
		walker.resetPose(stage.getCurrentX(), stage.getCurrentY(), stage.isOpen());
		objects.add(walker);
	}
	
	/**
	 * For each of the 32 model indices whose modelEnabled flag is true, this reads the asset
	 * "models/<name>" from the activity's AssetManager and parses it as OBJ text. It stores an
	 * interleaved float array, a vertex count and an offset for that model. The offsets run on
	 * from the currentOffset passed in, and the returned value is where the next model would
	 * start. For example, counts 36 and 72 with a start of 0 give offsets 0 and 36 and return 108.
	 * modelEnabled, modelVertices, modelVertexCounts and modelOffsets must already hold 32
	 * entries. An IOException from opening or reading propagates, and models finished before it
	 * keep their stored data.
	 */
	public static int loadModels(GameActivity context, int currentOffset) throws IOException
	{
		String line, filePath;
		int face, tokensCount, faceCount;
		InputStream inputStream;
		BufferedReader fileReader;
		StringTokenizer tokenizer;
		Vertex vertex;
		TexCoord texCoord;
		Normal normal;
		Face faceInfo;
		ArrayList <Vertex> verticesList;
		ArrayList <TexCoord> texCoordsList;
		ArrayList <Normal> normalsList;
		ArrayList <Face> facesList;
		float [] vertices;
		
		// The bound 32 matches the length of modelFiles and is the size the four parallel arrays
		// must have.
		for (int model = 0; model < 32; ++model)
		{
			if (modelEnabled[model])
			{
				// Fresh lists for each model, so the 1-based indices in face lines resolve only
				// against entries from the same file.
				verticesList = new ArrayList <Vertex> ();
				texCoordsList = new ArrayList <TexCoord> ();
				normalsList = new ArrayList <Normal> ();
				facesList = new ArrayList <Face> ();
				filePath = "models/" + modelFiles[model];
				// Opens the asset from the Android AssetManager returned by context.getAssets(); a
				// missing file throws IOException out of this method.
				inputStream = context.getAssets().open(filePath);
				fileReader = new BufferedReader(new InputStreamReader(inputStream));
				line = fileReader.readLine();
				while (line != null)
				{
					// Splits on single spaces, so tabs are not separators. Lines with zero or one
					// token, such as blank lines, are skipped without parsing.
					tokenizer = new StringTokenizer(line, " ");
					tokensCount = tokenizer.countTokens();
					if (tokensCount > 1)
					{
						// The first token is the OBJ keyword; it reuses the line variable, and the
						// explicit space delimiter resets the tokenizer after the "/" switches
						// made while parsing face lines.
						line = tokenizer.nextToken(" ");
						// A "v" line supplies three floats for x, y and z; any further tokens on
						// the line are ignored. Malformed numbers throw NumberFormatException from
						// Float.valueOf. Keywords other than v, vt, vn and f fall through every
						// branch and are ignored.
						if (line.equals("v"))
						{
							vertex = new Vertex();
							vertex.x = Float.valueOf(tokenizer.nextToken());
							vertex.y = Float.valueOf(tokenizer.nextToken());
							vertex.z = Float.valueOf(tokenizer.nextToken());
							verticesList.add(vertex);
						}
						else if (line.equals("vt"))
						{
							// Reads only two texture coordinates, u and v; a third value on the
							// line is ignored.
							texCoord = new TexCoord();
							texCoord.u = Float.valueOf(tokenizer.nextToken());
							texCoord.v = Float.valueOf(tokenizer.nextToken());
							texCoordsList.add(texCoord);
						}
						else if (line.equals("vn"))
						{
							// Normals are stored as read, without normalising.
							normal = new Normal();
							normal.x = Float.valueOf(tokenizer.nextToken());
							normal.y = Float.valueOf(tokenizer.nextToken());
							normal.z = Float.valueOf(tokenizer.nextToken());
							normalsList.add(normal);
						}
						else if (line.equals("f"))
						{
							// Requires each face to be a triangle written as v/vt/vn with all
							// three indices present, and every index must refer to an entry
							// already read above it in the file. For "f 1/2/3 4/5/6 7/8/9",
							// nextToken("/") gives " 1", trimmed to "1". The next call gives "2".
							// Switching back to " " gives "/3", and substring(1) turns that into
							// "3". The pattern then repeats for the next two vertices. One is
							// subtracted because OBJ indices start at 1 and list indices at 0.
							faceInfo = new Face();
							faceInfo.vertex0 = verticesList.get(Integer.valueOf(tokenizer.nextToken("/").trim()) - 1);
							faceInfo.texCoord0 = texCoordsList.get(Integer.valueOf(tokenizer.nextToken("/").trim()) - 1);
							faceInfo.normal0 = normalsList.get(Integer.valueOf((tokenizer.nextToken(" ").substring(1))) - 1);
							faceInfo.vertex1 = verticesList.get(Integer.valueOf(tokenizer.nextToken("/").trim()) - 1);
							faceInfo.texCoord1 = texCoordsList.get(Integer.valueOf(tokenizer.nextToken("/").trim()) - 1);
							faceInfo.normal1 = normalsList.get(Integer.valueOf((tokenizer.nextToken(" ").substring(1))) - 1);
							faceInfo.vertex2 = verticesList.get(Integer.valueOf(tokenizer.nextToken("/").trim()) - 1);
							faceInfo.texCoord2 = texCoordsList.get(Integer.valueOf(tokenizer.nextToken("/").trim()) - 1);
							faceInfo.normal2 = normalsList.get(Integer.valueOf((tokenizer.nextToken(" ").substring(1))) - 1);
							facesList.add(faceInfo);
						}
					}
					// Advances to the next line; readLine returning null at end of file ends the
					// loop.
					line = fileReader.readLine();
				}
				// The reader is closed only after the whole file has been read.
				fileReader.close();
				// Faces are the only source of output vertices; v, vt and vn entries that no face
				// references are not copied.
				faceCount = facesList.size();
				// Three vertices per triangle, so 10 faces record 30 vertices.
				modelVertexCounts[model] = faceCount * 3;
				// Per vertex: position (3), tex coord (2), normal (3); three vertices per face
				vertices = new float [faceCount * 9 + faceCount * 9 + faceCount * 6];
				// Each face takes 24 floats, 8 per vertex. With 2 faces the array has 48 floats
				// and face 1 starts at index 24. Vertices are not shared: a position used by
				// several faces is written once per use.
				for (face = 0; face < faceCount; ++face)
				{
					faceInfo = facesList.get(face);
					// tokensCount is reused here as the base index of this face in the float
					// array, face times 24.
					tokensCount = face * 24;
					// Vertex 0 fills base to base+7 in the order x, y, z, u, v, then normal x, y,
					// z; vertex 1 starts at base+8 and vertex 2 at base+16.
					vertices[tokensCount] = faceInfo.vertex0.x;
					vertices[tokensCount + 1] = faceInfo.vertex0.y;
					vertices[tokensCount + 2] = faceInfo.vertex0.z;
					vertices[tokensCount + 3] = faceInfo.texCoord0.u;
					vertices[tokensCount + 4] = faceInfo.texCoord0.v;
					vertices[tokensCount + 5] = faceInfo.normal0.x;
					vertices[tokensCount + 6] = faceInfo.normal0.y;
					vertices[tokensCount + 7] = faceInfo.normal0.z;
					vertices[tokensCount + 8] = faceInfo.vertex1.x;
					vertices[tokensCount + 9] = faceInfo.vertex1.y;
					vertices[tokensCount + 10] = faceInfo.vertex1.z;
					vertices[tokensCount + 11] = faceInfo.texCoord1.u;
					vertices[tokensCount + 12] = faceInfo.texCoord1.v;
					vertices[tokensCount + 13] = faceInfo.normal1.x;
					vertices[tokensCount + 14] = faceInfo.normal1.y;
					vertices[tokensCount + 15] = faceInfo.normal1.z;
					vertices[tokensCount + 16] = faceInfo.vertex2.x;
					vertices[tokensCount + 17] = faceInfo.vertex2.y;
					vertices[tokensCount + 18] = faceInfo.vertex2.z;
					vertices[tokensCount + 19] = faceInfo.texCoord2.u;
					vertices[tokensCount + 20] = faceInfo.texCoord2.v;
					vertices[tokensCount + 21] = faceInfo.normal2.x;
					vertices[tokensCount + 22] = faceInfo.normal2.y;
					vertices[tokensCount + 23] = faceInfo.normal2.z;
				}
				// The model's slot is replaced with the new array; no earlier contents of the slot
				// are kept.
				modelVertices[model] = vertices;
				// The offset is counted in vertices, so a model of 36 vertices starting at 0 moves
				// the next enabled model to 36. Disabled models neither get an offset written nor
				// advance the counter.
				modelOffsets[model] = currentOffset;
				currentOffset += modelVertexCounts[model];
			}
		}
		// The returned value equals the input when no model is enabled; otherwise it is the input
		// plus the vertex counts of all enabled models.
		return currentOffset;
	}
}
