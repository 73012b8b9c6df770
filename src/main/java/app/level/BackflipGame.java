package app.level;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLES11;
import android.opengl.GLU;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.bodies.PhysicsObject;
import app.bodies.RagdollJoint;
import app.bodies.RagdollPart;
import app.bodies.CompositeObject;
import app.bodies.Stage;
import app.bodies.Walker;
import app.ui.GameUiHandler;
import particles.Particle;
import particles.ParticleGroup;

import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.demo.backflipmadness.R;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Manages the main gameplay loop of a level:
 * physics stepping, contacts, input, player progress, sounds and rendering.
 */
public final class BackflipGame implements ContactListener {
	
	/**
	 * Indexed by difficulty 0 to 2. Each entry is real seconds per physics step, while every step
	 * still advances TIME_STEP. A larger entry slows the game down rather than coarsening the
	 * simulation.
	 */
	public static final float[] difficultySteps = new float[] {
		0.016666668F, // Normal / default
		0.025F, // Easy
		0.05F, // Very easy
	};
	// The physics World class instance.
	public World world;
	public MouseJoint mouseJoint;
	
	/**
	 * Creates the game for a level at the given difficulty.
	 */
	public BackflipGame(GameActivity activityInstance, GameActivity activity, 
			GameUiHandler mainHandler, final int levelNumber, int diff) {
		this.activity = activity;
		this.handler = mainHandler;
		this.levelIndex = levelNumber;
		difficulty = diff;
		// diff must be 0, 1 or 2, or this throws an index exception.
		timeStep = difficultySteps[diff];
		
		switch(diff) {
		case 1:
			lives = 4;
			break;
		case 2:
			lives = 5;
			break;
		default:
			lives = 3;
			break;
		}
		Message message = handler.obtainMessage(6, lives, 0);
		handler.sendMessage(message);
		
		// mode starts at 0 by default, and setMode ignores a mode equal to the current one.
		// Setting -1 first makes sure the mode 0 setup actually runs.
		mode = -1;
		setMode(0);
	}
	
	/**
	 * Add experience progress for a level.
	 * @param value
	 */
	public final void addExperience(final int value) {
		// Nothing is earned while lunar gravity is on, and no experience message is sent.
		if(lunarGravity)
			return;
		PlayerProgress progress = this.progress;
		if(progress.level < 2) {
			progress.experience += value;
			if(progress.experience >= progress.experienceNeeded) {
				// Carry the surplus experience into the next level.
				progress.experience -= progress.experienceNeeded;
				
				// Increment player level.
				progress.level++;
				
				if(progress.level < 2) {
					// Only reached while level is below 2, so in practice level 1 needs 1 × 1000 ×
					// 1 = 1000.
					progress.experienceNeeded = progress.level * 1000 * progress.level;
				}
				else {
					// At the top level experience is pinned to the needed amount. The outer level
					// check then stops any further gain.
					progress.experienceNeeded = 4000;
					// Experience total.
					progress.experience = 4000;
				}
				
				// Save progress
				activity.getSharedPreferences("player_level", Context.MODE_PRIVATE).edit()
						.putInt("level", progress.level)
						.putInt("experience", progress.experience).commit();
				
				// Play level up sound.
				soundPlayer.playEffect(1);
				
				// Update stage
				walker.setStiffness(progress.level);

				// Send the level to the UI handler.
				Message message = handler.obtainMessage(18, 
						progress.level, 0);
				handler.sendMessage(message);
			}
		}
		// Send the experience points to the UI handler.
		Message message = handler.obtainMessage(5, 
				progress.experience, progress.experienceNeeded);
		handler.sendMessage(message);
	}

	/**
	 * Handles a tap: advances the move sequence of the rag doll or restarts.
	 */
	public final void updateState() {
		if(inputLocked)
			return;
		startPending = false;
		cameraSnap = false;
		if(walker.motorsOn) {
			// A tap while falling restarts the current segment.
			if(walker.isAirborne) {
				reset(false);
				return;
			}
			if(phase == 3) {
				spawnPending = false;
				if(jumpStage == 0)
					jumpStage += 1;
				else if(jumpStage == 4) {
					Message message;
					message = handler.obtainMessage(19, -1, 0);
					handler.sendMessage(message);
				}
				inputLocked = true;
			}
			// In replay mode a tap only leaves the replay and restores the facing side.
			if(mode == 2) {
				setMode(1);
				handler.sendEmptyMessage(10);
				walker.facingRight = walker.flipPending;
				return;
			}
			// The state before advancing. A move from 4 to 8 that follows another move from 4 to 8
			// arms the double-score bonus.
			int event = walker.currentState;
			switch(walker.nextState()) {
			case 2:
				if(replayEnabled) {
					// Start recording a replay.
					replay.frame = 0;
					replay.active = true;
					replay.finishing = false;
					handler.sendEmptyMessage(8);
					return;
				}
				break;
			case 3:
				soundPlayer.playSound(5);
				return;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				// Slowing the camera offsets makes it lag behind the move.
				if(smoothCamera) {
					// Slow the camera down a bit.
					cameraVelX *= 0.5F;
					cameraVelY *= 0.9F;
				}
				this.soundPlayer.playSound(8);
				switch(event) {
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
					bonusReady = true;
					return;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
		else {
			// Tapping a limp rag doll only restarts it after half a second, so the tap that caused
			// a crash is not taken as a restart.
			if(phase != 3 && idleTimer > 0.5f) {
				// Reset the level state.
				reset(false);
			}
		}
	}
	
	public final void crash(final boolean playSound) {
		// Disable rag doll motion from the player.
		walker.setMotors(false);
		
		resetCamera();
		
		if(phase != 3) {
			if(replayEnabled) {
				handler.sendEmptyMessage(7);
			}
			
			// On the last life no life is taken here. The level is locked, and after the reset
			// delay loseLife is reached from step.
			if(lives > 1) {
				// Have the level restart
				handler.sendEmptyMessage(1);
				
				// Lose a life
				loseLife();
			}
			else {
				inputLocked = true;
				// Finish the game level.
				resetDelay = 0.001f;
				// The level is locked and the delay started, and the UI is told that no lives
				// remain.
				handler.sendMessage(handler.obtainMessage(6, 0, 0));
			}
			
			// Reset the player idle timer.
			idleTimer = 0.0f;
		}
		if(playSound) {
			soundPlayer.playSound(random.nextBoolean() ? 3 : 4);
		}
	}

	/**
	 * ContactListener methods: beginContact collision.
	 */
	@Override
	public final void beginContact(final Contact contact) {
		PhysicsObject data1 = (PhysicsObject)contact.getFixtureA().getBody().getUserData();
		PhysicsObject data2 = (PhysicsObject)contact.getFixtureB().getBody().getUserData();
		// Every body must carry a PhysicsObject as user data. Only contacts where one side has
		// typeId 0 are handled: the slot comes from that side and the type from the other. When
		// both sides are 0, handleContactEffect returns at once.
		int typeA = data1.typeId;
		int typeB = data2.typeId;
		if(typeA == 0) {
			handleContactEffect(contact, data1.slotIndex, typeB);
		}
		else if(typeB == 0) {
			handleContactEffect(contact, data2.slotIndex, typeA);
		}
	}
	
	/**
	 * Handle a collision between an entity specified by slot and a type.
	 * @param slot
	 * @param type
	 */
	public final void handleContactEffect(final Contact contact, final int slot, final int type) {
		if(type == 0) {
			// Ignore collisions between two level objects.
			return;
		}

		// Slots 4 and 11 only record foot contact and never crash. Slot 9 may emit particles and
		// then falls through to the crash check, as do the listed slots. Any other slot is
		// ignored.
		switch(slot) {
		case 4:
			if(walker.motorsOn) {
				if(walker.currentState == 9 && !walker.angleSaved) {
					soundPlayer.playSound(9);
					walker.saveAngle();
				}
				walker.isGrounded = true;
				walker.isAirborne = false;
			}
			return;
		case 11:
			if(walker.motorsOn) {
				if(walker.currentState == 9 && !walker.angleSaved) {
					this.soundPlayer.playSound(9);
					walker.saveAngle();
				}
				walker.hasContact = true;
				walker.isAirborne = false;
			}
			return;
		case 9:
			if(walker.currentState != 2 || walker.isAirborne) {
				// Get the world manifold for a collision point.
				WorldManifold worldManifold = contact.getWorldManifold();
				Vector2 position;
				float cx;
				float cy;
				// With no manifold points, the burst starts at the rag doll's centre.
				int count = worldManifold.getNumberOfContactPoints();
				if(count > 0) {
					// Get the coordinates of the first contact point.
					position = worldManifold.getPoints()[0];
					cx = position.x;
					cy = position.y;
				}
				else {
					cx = walker.posX;
					cy = walker.posY;
				}
				// Only the first idle group is started. If all groups are busy, no burst appears.
				if(particlesEnabled && type != 15 && type != 18 && type != 13 && type != 14) {
					ParticleGroup[] groups = particleGroups;
					// Start the first particle group that is not in use.
					for(int particleGroupIndex = 0, max = groups.length; 
							particleGroupIndex < max; particleGroupIndex++) {
						ParticleGroup particleGroup = groups[particleGroupIndex];
						Random rand = random;
						if(!particleGroup.alive) {
							Particle[] particles = (Particle[])particleGroup.particles;
							for(int i = 0, length = particles.length; i < length; i++) {
								Particle particle = particles[i];
								particle.alive = true;
								particle.posX = cx;
								particle.posY = cy;
								particle.posZ = 0.0f;
								// Each velocity component lies in [-1.5, 1.5).
								particle.velX = (rand.nextFloat() - 0.5f) * 3.0f;
								particle.velY = (rand.nextFloat() - 0.5f) * 3.0f;
								particle.velZ = (rand.nextFloat() - 0.5f) * 3.0f;
								particle.alpha = 0.0f;
								particle.fading = false;
							}
							particleGroup.alive = true;
							break;
						}
					}
				}
			}
			break;
		case 0:
		case 3:
		case 6:
		case 7:
		case 8:
		case 10:
		case 13:
			break;
		default:
			return;
		}
		// The player has crashed unless the current move allows this contact.
		if(walker.motorsOn) {
			int state = walker.currentState;
			// && binds tighter than ||, so this means: in a state other than 1 or 2, or airborne.
			if(state != 1 && state != 2 || walker.isAirborne) {
				soundPlayer.playSound(7);
				crash(true);
			}
		}
	}

	/**
	 * ContactListener methods: endContact collision.
	 */
	@Override
	public final void endContact(Contact contact) {
		PhysicsObject data1 = (PhysicsObject)contact.getFixtureA().getBody().getUserData();
		PhysicsObject data2 = (PhysicsObject)contact.getFixtureB().getBody().getUserData();
		final int typeA = data1.typeId;
		// The second physics object in the contact list.
		final int typeB = data2.typeId;
		// Unlike beginContact, an ending contact with a type 13 object is ignored.
		if(typeA == 0 && 
				typeB != 0 && 
					typeB != 13) {
			handleContactEnd(data1.slotIndex);
		}
		else if(typeB == 0 && 
				typeA != 0 && 
					typeA != 13) {
			handleContactEnd(data2.slotIndex);
		}
	}

	/**
	 * Handle an end contact collision for an entity specified by a slot.
	 * @param slot
	 */
	public final void handleContactEnd(final int slot) {
		switch(slot) {
		case 0:
		case 13:
			if(walker.motorsOn) {
				int state = walker.currentState;
				if(state != 1 && state != 2) {
					soundPlayer.playSound(9);
					crash(false);
				}
			}
			break;
		case 1:
		case 2:
		case 14:
		case 15:
			if(walker.motorsOn) {
				int state = walker.currentState;
				// The turnTimer test gives roughly 0.4 s of grace before losing this contact
				// counts as a crash.
				if(state != 1 && state != 9 && state != 2 && walker.turnTimer > 0.4f) {
					soundPlayer.playSound(9);
					crash(false);
				}
			}
			break;
		case 4:
			if(walker.currentState == 2)
				walker.isGrounded = false;
			break;
		case 5:
		case 12:
			if(walker.motorsOn) {
				int state = walker.currentState;
				if(state != 1 && state != 9 && state != 3 && state != 2) {
					soundPlayer.playSound(9);
					crash(false);
				}
			}
			break;
		case 11:
			if(walker.currentState == 2)
				walker.hasContact = false;
			break;
		default:
			break;
		}
	}
	
	/**
	 * ContactListener methods: preSolve collision.
	 */
	@Override
	public final void preSolve(Contact contact, Manifold oldManifold) {
		
	}
	
	/**
	 * ContactListener methods: postSolve collision.
	 */
	@Override
	public final void postSolve(Contact contact, ContactImpulse impulse) {
		
	}
	
	/**
	 * Pass calls for a button press to the level game manager.
	 * @param buttonViewId
	 */
	public final void handleButton(final int buttonViewId) {
		GameUiHandler handler = this.handler;
		switch(buttonViewId) {
		case R.id.button_backflip1:
			if(phase != 3) {
				if(progress.level != 1) {
					handler.sendMessage(handler.obtainMessage(11, walker.advanceLeft(), 0));
					return;
				}
				handler.sendMessage(handler.obtainMessage(17, R.string.no_backflips, 0));
			}
			break;
		case R.id.button_backflip2:
			if(phase != 3) {
				if(progress.level != 1) {
					handler.sendMessage(handler.obtainMessage(12, walker.advanceRight(), 0));
					return;
				}
				handler.sendMessage(handler.obtainMessage(17, R.string.no_backflips, 0));
				return;
			}
			break;
		case R.id.button_mode: {
			if(inputLocked)
				break;
			// Difficulty cycles 0, 1, 2, 0. In phase 0 the full reset also restores lives for the
			// new difficulty.
			if(++this.difficulty > 2)
				this.difficulty = 0;
			if(phase == 0)
				reset(true);
			int difficulty = this.difficulty;
			timeStep = difficultySteps[difficulty];
			int titleId;
			switch(difficulty) {
			case 1:
				titleId = R.string.difficulty_easy;
				break;
			case 2:
				titleId = R.string.difficulty_very_easy;
				break;
			default:
				titleId = R.string.difficulty_normal;
				break;
			}		
			handler.sendMessage(handler.obtainMessage(14, difficulty, 0));
			handler.sendMessage(handler.obtainMessage(17, titleId, 0));
			return;
		}
		case R.id.button_next_spawn:
			nextSpawn();
			return;
		case R.id.button_replay: 
			if(replayEnabled) {
				if(this.mode == 1) {
					setMode(2);
					this.walker.flipPending = this.walker.facingRight;
					this.walker.facingRight = this.walker.wasFacingRight;
					return;
				}
				if(this.mode == 2) {
					this.replay.setPlaying(false);
					this.replay.frame = 0;
					handler.sendEmptyMessage(9);
					this.walker.facingRight = this.walker.wasFacingRight;
					return;
				}
			}
			break;	
		case R.id.button_restart: 
			if(phase == 3) {
				handler.sendMessage(handler.obtainMessage(19, 0, 0));
			}
			// A full restart, except in phase 1.
			reset(phase != 1);
			return;
		case R.id.button_sound: {
			boolean soundEnabled = !this.soundOn;
			this.soundOn = soundEnabled;
			// Set static global variable.
			LevelBuilder.soundEnabled = soundEnabled;		
			// Save the preference.
			PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
			.edit().putBoolean("sound", soundEnabled).commit();						
			SoundPlayer soundPlayer = this.soundPlayer;
			// The assignment is intended: it stores the new state and tests it.
			if(soundPlayer.enabled = this.soundOn)
				soundPlayer.resume();
			else
				soundPlayer.pause();	
			// Start the ambient music of the level.
			if(soundEnabled && !LevelBuilder.musicEnabled) {
				// The activity comes from the handler, not from the activity field.
				GameActivity activity = handler.activity;
				activity.playAmbientMusic();
			} else if(!soundEnabled) {
				// The ambient track is a sound too, so it stops with them.
				activity.releaseAmbientMusic();
			}
			// Send the message to the handler.
			handler.sendMessage(handler.obtainMessage(15, soundEnabled ? 0 : 1, 0));
			handler.sendMessage(handler.obtainMessage(17, soundEnabled ? R.string.sound_on : 
						R.string.sound_off, 0));
			return;
		}
		case R.id.button_switch_side:
			if(inputLocked || this.mode != 1)
				break;
			boolean motorsOn = walker.motorsOn;
			if(motorsOn && walker.currentState == 1) {
				walker.setFacing(!walker.facingRight);
				if(walker.facingRight) {
					soundPlayer.playSound(5);
					handler.sendMessage(handler.obtainMessage(13, 1, 0));
					if(replayEnabled)
						this.replay.setPlaying(false);
				}
				else {
					soundPlayer.playSound(5);
					handler.sendMessage(handler.obtainMessage(13, 0, 0));
					if(replayEnabled)
						this.replay.setPlaying(false);
				}
			}
			else if(phase == 1 && !motorsOn) {
				walker.resetPose(walker.posX, walker.posY, walker.facingRight);
				soundPlayer.playSound(5);
				handler.sendEmptyMessage(2);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Set the next spawn point.
	 */
	public final void nextSpawn() {
		// Leaving replay mode first, so the spawn runs in normal play.
		if(this.mode == 2) {
			setMode(1);
		}
		Stage stage = this.track;
		switch(phase) {
		case 1:
			// Phase 1 cycles through the segments forever. Phases 0 and 2 end the level on the
			// last one.
			if(++stage.currentIndex >= stage.objectCount) {
				stage.currentIndex = 0;
			}
			stage.objects[stage.currentIndex].visible = false;	
			airTime = false;
			reset(false);	
			break;
		case 0:
		case 2:
			if(stage.currentIndex >= stage.objectCount - 1) {
				// End game.
				if(phase != 2)
					soundPlayer.playEffect(0);
				spawnPending = true;
				levelDone = true;
				inputLocked = true;
				handler.sendEmptyMessage(20);
				return;
			}
			// The check above keeps the index below objectCount - 1, so this increment never
			// wraps.
			if(++stage.currentIndex >= stage.objectCount) {
				stage.currentIndex = 0;
			}
			stage.objects[stage.currentIndex].visible = true;	
			airTime = false;
			// Initialize the player rag doll at the stage's spawn point.
			reset(false);
			break;
		default:
			reset(false);
			break;
		}		
	}
	
	/**
	 * Return the camera offsets and zoom to their defaults.
	 */
	public final void resetCamera() {
		if(smoothCamera) {
			cameraVelX = 0.0f;
			cameraVelY = 1.0f;
			// Any value up to 10 becomes 8, and anything larger is clamped to 10.
			if(cameraVelZ > 10.0f)
				cameraVelZ = 10.0f;
			else
				cameraVelZ = 8.0f;
			this.viewWidth = this.aspectX * cameraZ;
			this.viewHeight = this.aspectY * cameraZ;
		}
	}
	
	/**
	 * Reset the game level to the initial state.
	 * @param restart 
	 * If true then the segments, score and lives are reset as well.
	 * They are left unaffected if it is false.
	 */
	public final void reset(final boolean restart) {
		// If the user interface mode was set to replay.
		if(this.mode == 2) {
			handler.sendEmptyMessage(10);
			walker.facingRight = walker.flipPending;
			setMode(1);
		}
		// Reset the mouse joint.
		MouseJoint mouseJoint = this.mouseJoint;
		// The drag joint is removed before the bodies are moved. Clearing the query fixture makes
		// the next tap start a fresh search.
		if(mouseJoint != null) {
			world.destroyJoint(mouseJoint);
			queryCallback.fixture = null;
			this.mouseJoint = null;
		}
		// Reset the level state.
		final int phase = this.phase;
		if(phase == 3) {
			jumpStage = 0;
			stageTimer = 0.0f;
		}	
		else if(restart) {
			final boolean initPhase = phase == 0 || phase == 2;
			Stage stage = this.track;
			final CompositeObject[] segmentList = stage.objects;
			CompositeObject levelSegment;
			for(int i = 0, count = segmentList.length; i < count; i++) {
				levelSegment = segmentList[i];
				levelSegment.enabled = false;
				// Hide the segment.
				levelSegment.visible = false;
			}
			// Reset the segment pointer and reveal the first segment.
			stage.currentIndex = 0;
			// Needs at least one segment. Only phases 0 and 2 show the first segment.
			segmentList[0].visible = initPhase;
			// Reset game state and scores.
			roundScore = 0;
			handler.sendMessage(handler.obtainMessage(3, 0, 0));
			// Make sure the lives are reset.
			switch(difficulty) {
			case 1:
				lives = 4;
				break;
			case 2:
				lives = 5;
				break;
			// Normal difficulty
			default: 
				lives = 3;
				break;			
			}
			// Send a message to reset the lives.
			handler.sendMessage(handler.obtainMessage(6, lives, 0));
		}		
		handler.sendEmptyMessage(2);
		if(replayEnabled) {
			// Reset the level replay
			replay.setPlaying(false);
		}
		Body body;
		PhysicsObject famiData;
		for(int i = 0, count = bodies.size(); i < count; i++) {
			famiData = bodies.get(i);
			body = famiData.body;
			// Bodies with typeId 0, and those not simulated, keep their current placement.
			if(famiData.typeId != 0 && famiData.simulated) {
				// Reposition the physics object to its starting position.
				famiData.posX = famiData.startX;
				famiData.posY = famiData.startY;
				// Setting the previous position equal to the current one stops interpolation from
				// blending from where the body was before the reset.
				famiData.prevX = famiData.posX;
				famiData.prevY = famiData.posY;
				famiData.bodyAngle = 0.0f;
				body.setLinearVelocity(0.0f, 0.0f);
				body.setAngularVelocity(0.0f);
				body.setTransform(famiData.posX, famiData.posY, 0.0f);
			}
		}
		// Set particles copies to their initial state.
		if(this.particlesEnabled) {
			ParticleGroup[] groups = particleGroups;
			for(int i = 0, length = groups.length; i < length; i++) {
				groups[i].alive = false;
			}
		}
		cameraVelX = 0.0f;
		if(restart) {
			// Position the camera at the start of the level.
			cameraVelZ = 8.0f;
			cameraVelY = 1.0f;
			this.viewWidth = this.aspectX * cameraZ;
			this.viewHeight = this.aspectY * cameraZ;
			// Reset jump checks
			airTime = false;
		}
		else {
			cameraVelY = 0.0f;
		}
		walker.resetPose(track.getCurrentX(), track.getCurrentY(), track.isOpen());
		handler.sendMessage(handler.obtainMessage(13, walker.facingRight ? 1 : 0, 0));
		if(smoothCamera) {
			cameraSnap = true;
			startPending = true;
			if(airTime) {
				// Use the saved camera offsets.
				cameraVelX = savedVelX;
				cameraVelY = savedVelY;
				cameraVelZ = savedVelZ;
			}
			else {
				// Use the offsets of the current segment.
				cameraVelX = track.getViewX();
				cameraVelY = track.getViewY();
				cameraVelZ = track.getViewZ();
			}
		}
		// Settle the bodies with one step without forces.
		world.clearForces();
		// One step with cleared forces settles the moved bodies. The objects then copy back the
		// settled positions.
		world.step(TIME_STEP, BackflipGame.VELOCITY_ITERATIONS, BackflipGame.POSITION_ITERATIONS);
		world.clearForces();
		for(int i = 0, count = bodies.size(); i < count; i++) {
			famiData = bodies.get(i);
			famiData.syncFromBody();
		}
		bonusReady = false;
		levelDone = false;
		spawnPending = false;
		inputLocked = false;
		pendingScore = 0;
		pendingBonus = 0;
		resetDelay = 0.0f;
		idleTimer = 0.0f;
	}
	
	/**
	 * Lose a life.
	 */
	public final void loseLife() {
		final int phase = this.phase;
		if(phase != 0 && phase != 2)
			return;
		// Game over and level completion send the same message. levelDone is false here and true
		// in nextSpawn, which tells the two apart.
		if(--lives <= 0) {
			// Trigger the game over event.
			levelDone = false;
			handler.sendEmptyMessage(20);
		}
		// Send the remaining lives.
		handler.sendMessage(handler.obtainMessage(6, lives, 0));
	}
	
	public final void onResume() {
		if(replayEnabled) {
			handler.sendEmptyMessage(10);
			handler.sendEmptyMessage(8);
			if(mode == 2) {
				this.walker.facingRight = this.walker.flipPending;
				setMode(1);
			}
			EntityList replay = this.replay;
			if(replay != null) {
				// Replay histories are allocated again on every resume.
				ArrayList items = replay.items;
				for(int i = 0, length = items.size(); i < length; i++) {
					((PhysicsObject)items.get(i)).allocateHistory();
				}
			}
		}
		// Only a pending spawn outside mode 0 is released here.
		if(spawnPending && mode != 0) {
			spawnPending = false;
		}
		soundPlayer.resume();
	}
	
	/**
	 * Set the game mode.
	 * @param gameMode
	 */
	public final void setMode(final int gameMode) {
		// Repeated calls with the same mode do nothing. Mode 0 builds the detectors and the sound
		// player and returns before the replay logic.
		if(this.mode == gameMode) {
			return;
		}
		this.mode = gameMode;
		if(gameMode == 0) {
			SoundPlayer soundPlayer;
			particlesEnabled = LevelBuilder.bloodEnabled;
			replayEnabled = LevelBuilder.replayEnabled;
			soundOn = LevelBuilder.soundEnabled;
			smoothCamera = LevelBuilder.improvedCamera;
			spawnPending = true;
			scaleDetector = new ScaleGestureDetector(activity, new ScaleHandler(this));
			gestureDetector = new GestureDetector(activity, new GestureHandler(this));
			// Set up the sound player.
			soundPlayer = new SoundPlayer();
			soundPlayer.activity = activity;
			soundPlayer.streamIds = new int[10];
			soundPlayer.loaded = new boolean[10];
			// Set all of the stream ids to -1
			for(int i = 0; i < 10; i++)
				soundPlayer.streamIds[i] = -1;
			this.soundPlayer = soundPlayer;
			// Set the enabled variable.
			if(soundPlayer.enabled = this.soundOn)
				soundPlayer.resume();
			else
				soundPlayer.pause();
			return;
		}
		if(gameMode == 2 && replayEnabled) {
			replay.setPlaying(false);
			replay.frame = 0;
			handler.sendEmptyMessage(9);
		}	
	}
	
	/**
	 * Advances the game by the given time.
	 * @param delta in seconds.
	 */
	public final void step(float delta) {
		// Do not update the game state while a spawn is pending.
		if(spawnPending)
			return;
		GameUiHandler handler = this.handler;
		int mode = this.mode;
		// Mode 2 plays recorded frames back without stepping physics. Modes other than 1 and 2 do
		// nothing.
		if(mode != 1)	{
			if(mode == 2) {
				if(replayEnabled) {
					// Step through the level replay
					EntityList replay = this.replay;
					ArrayList items = replay.items;
					for(int i = 0, count = items.size(); i < count; i++) {
						((PhysicsObject)items.get(i)).restoreState(replay.frame);
					}
					// When the recording has been played through, play returns to mode 1.
					if(++replay.frame >= replay.frameLimit) {
						handler.sendEmptyMessage(10);
						walker.facingRight = walker.flipPending;
						setMode(1);
					}	
				}
				updateCamera(delta, false);
			}
			return;
		}
		// Fixed-step accumulator. Each pass of the loop below advances the world by TIME_STEP
		// (1/60 s), but a step is only due once per timeStep of real time. On Easy (0.025) that
		// gives 40 steps a second, so play runs at two thirds speed; on Very easy (0.05) it runs
		// at one third. For example, accumulator 0.01 plus delta 0.05 on Easy gives times 2 with
		// 0.01 left over.
		int times = (int)Math.floor((accumulator += delta) / this.timeStep);
		if(times > 0) {
			// Keep only the time that did not fill a whole step.
			accumulator -= times * this.timeStep;
		}
		// Fraction of a step left over, used to interpolate the rendered positions.
		float peMultiplier = accumulator / this.timeStep;
		// At most three steps run per frame, but the accumulator has already been reduced by all
		// of `times`. Time beyond three steps is therefore dropped, and the game never catches up
		// after a stall.
		int steps = Math.min(times, 3); 
		for(int n = 0; n < steps; n++) {
			for(int e = 0, length = bodies.size(); e < length; e++) {
				bodies.get(e).syncFromBody();
			}
			world.step(TIME_STEP, BackflipGame.VELOCITY_ITERATIONS, BackflipGame.POSITION_ITERATIONS);
			// Counts simulated time, not real time, so on easier settings this fires less often
			// per real second.
			if((countdownTimer += TIME_STEP) > 3.0f) {
				countdownTimer = 0.0f;
				handler.sendMessage(handler.obtainMessage(4, 0, 0));
			}
			if(phase == 3) {
				// Timed sequence for phase 3. Stages 1 to 3 wait 0.55 s, 0.5 s and 0.66 s, and
				// each then pauses stepping via spawnPending until a tap clears it. Stage 4 waits
				// 2 s and then starts over.
				switch(jumpStage) {
				case 1:
					if((stageTimer += TIME_STEP) > 0.55f) {
						spawnPending = true;
						jumpStage += 1;
						stageTimer = 0.0f;
						inputLocked = false;
						handler.sendMessage(handler.obtainMessage(19, 1, 0));
					}
					break;
				case 2:
					if((stageTimer += TIME_STEP) > 0.5f) {
						spawnPending = true;
						jumpStage += 1;
						stageTimer = 0.0f;
						inputLocked = false;
						handler.sendMessage(handler.obtainMessage(19, 2, 0));
					}
					break;
				case 3:
					if((stageTimer += TIME_STEP) > 0.66f) {
						spawnPending = true;
						jumpStage += 1;
						stageTimer = 0.0f;
						inputLocked = false;
						handler.sendMessage(handler.obtainMessage(19, 3, 0));
					}
					break;
				case 4:
					if((stageTimer += TIME_STEP) > 2.0f) {
						jumpStage = 0;
						stageTimer = 0.0f;
						if(this.walker.motorsOn) {
							handler.sendMessage(handler.obtainMessage(16, 8, 0));
						}
						else {
							handler.sendMessage(handler.obtainMessage(16, 9, 0));
						}	
					}
					break;
				default:
					break;
				}
			}
			Walker walker = this.walker;
			walker.turnTimer += TIME_STEP;
			int result;
			// The rag doll position is the average of its parts.
			RagdollPart[] parts = walker.parts;
			float sumX = 0.0f;
			float sumY = 0.0f;
			for(int e = 0, size = parts.length; e < size; e++) {
				RagdollPart part = parts[e];
				sumX += part.posX;
				sumY += part.posY;
			}
			// The sum is divided by 16, so this average is only correct when the rag doll has
			// exactly 16 parts.
			walker.posX = sumX / 16.0f;
			walker.posY = sumY / 16.0f;
			if(!walker.motorsOn) {
				result = 0;
			}
			else {
				// Drive each joint motor towards its target angle.
				for(int jointIndex = 0, segmentLength = walker.activeJoints.length; 
						jointIndex < segmentLength; jointIndex++) {
					RagdollJoint joint = walker.activeJoints[jointIndex];
					RevoluteJoint revJoint = joint.joint;
					// Proportional motor control: the speed is the negated angle error times
					// motorSpeed. An angle 0.3 rad past the target with motorSpeed 10 gives −3
					// rad/s back towards it.
					float jointAngle = revJoint.getJointAngle() - joint.targetAngle;
					revJoint.setMotorSpeed(-joint.motorSpeed * jointAngle);
				}
				if(walker.angleSaved && walker.currentState != 1) {
					walker.angleSaved = false;
					walker.sequenceIndex = 0;
					result = walker.applyState(1);
				}
				else {
					int state = walker.currentState;
					if(state == 2 && !walker.hasContact && !walker.isGrounded) {
						// State 2 with neither foot contact flag set: once the rag doll drops
						// below minHeight it goes limp. Result 4 then plays the falling sound.
						if(!walker.isAirborne && walker.posY < walker.minHeight) {
							walker.isAirborne = true;
							// Let the rag doll fall freely.
							for(int index = 0, jointsMax = walker.activeJoints.length; index < 
									jointsMax; index++) {
								walker.activeJoints[index].joint.enableMotor(false);
							}
							result = 4;
						}
						else {
							result = 0;
						}
					}
					else {
						// Part 11 must exist. The horizontal damping of 0.75 per step leaves about
						// 5.6% of the speed after ten steps.
						if(state == 1 && Math.abs(walker.parts[11].body.getLinearVelocity().y) < 0.001f) {
							// Slow down horizontal sliding while standing.
							for(int index = 0, length = walker.parts.length; index < length; index++) {
								RagdollPart part = walker.parts[index];
								Vector2 linearVelocity = part.body.getLinearVelocity();
								part.body.setLinearVelocity(linearVelocity.x * 0.75f, linearVelocity.y);
							}
						}
						result = 0;
					}
				}
			}
			switch(result) {
			case 2:
			case 3:
				soundPlayer.playSound(9);
				resetCamera();
				
				// No score while the level is returning.
				if(phase == 3)
					break;
				
				// Count the whole turns of the flip from its angle in degrees.
				float angle = (float)Math.round(Math.abs(walker.angleDelta * MathUtils.radiansToDegrees));
				int rotations;
				int amount = 0;
				for(rotations = (int)angle; rotations > 180; rotations -= 360) {
					amount++;
				}
				int difference;
				if(amount < 1)
					difference = 0;
				else {
					float percentage = (360 - Math.abs(rotations)) / 360.0f;
					amount--;
					difference = Math.round(percentage * 100.0f + amount * 100) * 10;
				}
				// Double the score if a bonus move was done.
				if(bonusReady) {
					bonusReady = false;
					difference *= 2;
				}
				// Players at the top level get no experience.
				int bonus = progress.level == 2 ? 0 : (int)(difference * 0.1f);
				switch(phase) {
				case 1:
					countdownTimer = 0.0f;
					handler.sendMessage(handler.obtainMessage(4, difference, bonus));
					handler.sendMessage(handler.obtainMessage(3, roundScore += difference, 0));
					this.addExperience(bonus);
					roundScore = 0;
					break;
				case 0:
				case 2:
					if(this.track.checkCollision(walker)) {
						track.objects[track.currentIndex].enabled = true;
						this.soundPlayer.playEffect(1);
						countdownTimer = 0.0f;
						handler.sendMessage(handler.obtainMessage(4, difference, bonus));
						handler.sendMessage(handler.obtainMessage(3, roundScore += difference, 0));
						this.addExperience(bonus);
					}
					else {
						// A flip that has not yet touched the segment keeps its score here. The
						// score is only awarded if the delayed check below still finds the
						// collision.
						pendingScore = difference;
						pendingBonus = bonus;
					}
					// Wait before moving on.
					resetDelay = 0.001f;
					inputLocked = true;
					break;
				default:
					break;
				}
				if(replayEnabled) {
					handler.sendEmptyMessage(7);
					replay.setPlaying(true);
				}
				int currentPhase = phase;
				if(currentPhase == 0 || currentPhase == 2) {
					resetDelay = 0.001f;
					inputLocked = true;
				}	
				break;
			case 4:
				this.soundPlayer.playSound(6);
				break;
			case 5:
				crash(true);
				resetCamera();
				break;
			default:
				break;
			}	
			switch(difficulty) {
			case 0:
				soundPlayer.setVolume(1.0f);
				break;
			case 1:
				soundPlayer.setVolume(0.9f);
				break;
			case 2:
				soundPlayer.setVolume(0.8f);
				break;
			default:
				break;
			}
		}	
		world.clearForces();
		for(int i = 0, count = bodies.size(); i < count; i++) {
			bodies.get(i).interpolate(peMultiplier);
		}	
		// Record the current frame of the replay.
		if(replayEnabled) {
			EntityList replay = this.replay;
			if(replay.active) {
				ArrayList items = replay.items;
				for(int i = 0, count = items.size(); i < count; i++) {
					((PhysicsObject)items.get(i)).recordState(replay.frame);
				}
				replay.frame++;
				// Stop the level replay.
				if(replay.finishing && (replay.elapsed += delta) > 0.999f) {
					replay.setPlaying(false);
				}	
				// Recording stops at 1220 frames whatever the finishing state.
				if(replay.frame >= 1220) {
					replay.setPlaying(false);
				}
			}
		}
		if(particlesEnabled) {
			ParticleGroup[] groups = particleGroups;
			for(int i = 0, length = groups.length; i < length; i++) {
				ParticleGroup group = groups[i];
				if(group.alive) {
					// The group stays busy only while one of its particles is alive. Once all have
					// faded it can be reused.
					group.alive = false;
					Particle[] particles = (Particle[])group.particles;
					for(int j = 0, count = particles.length; j < count; j++) {
						Particle particle = particles[j];
						if(particle.alive) {
							particle.posX += particle.velX * delta;
							particle.velY -= 4.0f * delta;
							particle.posY += particle.velY * delta;
							particle.posZ += particle.velZ * delta;
							if(particle.fading)
								particle.alpha -= 1.25f * delta;
							else
								particle.alpha += 4.0f * delta;
							if(particle.alpha > 1.0f) {
								particle.alpha = 1.0f;
								particle.fading = true;
							}
							else if(particle.alpha < 0.0f) {
								particle.alpha = 0.0f;
								particle.fading = false;
								particle.alive = false;
							}	
							group.alive = true;
						}
					}
				}
			}
		}
		switch(phase) {
		case 1:
			// The first tap of a run sets tapCount to 0, so this needs five taps, each within 250
			// ms of the one before.
			if(tapCount > 3) {
				tapCount = 0;
				boolean wasLunar = lunarGravity;
				lunarGravity = !wasLunar;
				Vector2 gravity;
				int titleId;
				if(!wasLunar) {
					gravity = new Vector2(0.0f, -1.63f);
					titleId = R.string.lunar_gravity_on;
				}
				else {
					gravity = new Vector2(0.0f, -9.8f);
					titleId = R.string.lunar_gravity_off;
				}
				world.setGravity(gravity);
				handler.sendMessage(handler.obtainMessage(17, titleId, 0));
			}
			idleTimer += delta;
			updateCamera(delta, true);
			break;
		case 0:
		case 2:
			float resetDelay = this.resetDelay;
			// A resetDelay above zero means a wait is running. Setting it to 0.001 elsewhere
			// starts the count. About 2.5 s later the landing is judged once, and the delay is
			// cleared first so the check does not repeat.
			if(resetDelay > 0.0f && (this.resetDelay = resetDelay + delta) > 2.5f) {
				this.resetDelay = 0.0f;
				// Check that the player is still standing.
				if(walker.motorsOn) {
					Stage stage = this.track;
					if(stage.objects[stage.currentIndex].enabled) { 
						this.nextSpawn();
					}
					else if(stage.checkCollision(walker)) {
						stage.objects[stage.currentIndex].enabled = true;
						soundPlayer.playEffect(1);								
						countdownTimer = 0.0f;
						handler.sendMessage(handler.obtainMessage(4, pendingScore, pendingBonus));
						handler.sendMessage(handler.obtainMessage(3, roundScore += pendingScore, 0));
						this.addExperience(pendingBonus);
						pendingScore = 0;
						pendingBonus = 0;
						nextSpawn();
					}
					else {
						// The segment was missed; retry it.
						pendingScore = 0;
						pendingBonus = 0;
						this.soundPlayer.playEffect(2);
						reset(false);
					}
				}
				else {
					loseLife();
				}
			}	
			idleTimer += delta;
			updateCamera(delta, true);
			break;
		default:
			// Update the camera position / scale.
			updateCamera(delta, true);
			break;
		}
	}
	
	/**
	 * Update the camera's position and rectangle.
	 * @param delta in seconds.
	 * @param follow
	 */
	public final void updateCamera(final float delta, final boolean follow) {
		Walker walker = this.walker;
		float centerX = walker.posX;
		float centerY = walker.posY;
		// Scale the smoothing factors to the elapsed time.
		float rate = delta / TIME_STEP;
		float factorX = 0.05f * rate;
		float factorY = rate * 0.1f;
		float factorZ = 0.5f * factorX;
		cameraX = ((centerX + cameraVelX) * factorX) + cameraX * (1.0f - factorX);
		cameraY = ((centerY + cameraVelY) * factorY) + cameraY * (1.0f - factorY);
		// Zoom factor.
		cameraZ = (cameraVelZ * factorZ) + cameraZ * (1.0f - factorZ); 
		// Retrieve the view projection dimensions.
		this.viewWidth = aspectX * cameraZ;
		this.viewHeight = aspectY * cameraZ;
		// Keep the view inside the bounds of the level.
		Stage stage = this.track;
		// The right edge is tested first. If the view is wider than the level, the right clamp
		// wins.
		float levelX = stage.rightX - viewWidth;
		if(cameraX > levelX) {
			cameraX = levelX;
		}
		else {
			float levelMaxX = stage.leftX + viewWidth;
			if(cameraX < levelMaxX) {
				cameraX = levelMaxX;
			}
		}
		float levelY = stage.topY - viewHeight;
		if(cameraY > levelY) {
			cameraY = levelY;
		}
		else {
			float levelMaxY = stage.bottomY + viewHeight;
			if(cameraY < levelMaxY) {
				cameraY = levelMaxY;
			}
		}
		// Depth used to unproject touches while the rag doll is limp.
		if(follow && !walker.motorsOn)
			this.viewDistance = (1.0f - (1.0f / cameraZ)) / 0.996f;
	}

	/**
	 * Draws the level objects and particles.
	 * @param gl
	 * @param useBuffers true to draw from the bound vertex buffer objects.
	 */
	public final void render(GL10 gl, boolean useBuffers) {
		// Clear color and depth buffers.
		GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT | GLES10.GL_DEPTH_BUFFER_BIT);
		int mode = this.mode;
		boolean firstGroup = true;
		if(mode == 1 || mode == 2) {
			GLES10.glLoadIdentity();
			float eyeX = cameraX;
			float eyeY = cameraY;
			GLU.gluLookAt(gl, eyeX, eyeY, cameraZ, eyeX, eyeY, 0.0f, 0.0f, 1.0f, 0.0f);
			if(!walker.motorsOn) {
				// Keep the model view matrix for touch unprojection.
				GLES11.glGetFloatv(GLES11.GL_MODELVIEW_MATRIX, viewMatrix, 0);
			}
			if(useBuffers) {
				GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, MeshBuffers.vertexBufferId);
				// The stride and the offsets 0, 12 and 20 bytes match the float positions 0, 3 and
				// 5 used in the client-side path below.
				GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 32, 0);
				GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 32, 12);
				GLES11.glNormalPointer(GLES11.GL_FLOAT, 32, 20);
				GLES11.glBindBuffer(GLES11.GL_ELEMENT_ARRAY_BUFFER, MeshBuffers.indexBufferId);
			}
			else {
				GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 32, ((Buffer)MeshBuffers.vertexBuffer).position(0));
				GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 32, ((Buffer)MeshBuffers.vertexBuffer).position(3));
				GLES10.glNormalPointer(GLES10.GL_FLOAT, 32, ((Buffer)MeshBuffers.vertexBuffer).position(5));
			}
			for(int i = 0, count = bodies.size(); i < count; i++) {
				bodies.get(i).draw(useBuffers);
			}
			if(particlesEnabled) {
				ParticleGroup[] groups = particleGroups;
				for(int i = 0, length = groups.length; i < length; i++) {
					ParticleGroup group = groups[i];
					if(group.alive) {
						// Blend state is set once before the first live group and restored
						// afterwards only if it was set.
						if(firstGroup) {
							// Blend particles without lighting.
							if(lightingEnabled) {
								GLES10.glDisable(GLES10.GL_LIGHTING);
							}
							GLES10.glEnable(GLES10.GL_BLEND);
							GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
							firstGroup = false;
						}
						GameData.bindTexture(2);
						Particle[] particles = (Particle[])group.particles;
						for(int j = 0, count = particles.length; j < count; j++) {
							Particle particle = particles[j];
							if(particle.alive) {
								GLES10.glPushMatrix();
								GLES10.glColor4f(1.0f, 1.0f, 1.0f, particle.alpha);
								GLES10.glTranslatef(particle.posX, particle.posY, particle.posZ);
								if(useBuffers) {
									GLES11.glDrawElements(GLES11.GL_TRIANGLE_STRIP, 4, GLES11.GL_UNSIGNED_SHORT, 168);
								}
								else {
									GLES10.glDrawArrays(GLES10.GL_TRIANGLE_STRIP, 84, 4);
								}
								GLES10.glPopMatrix();
							}
						}
						// Restore opaque white so later draws are not tinted by the last
						// particle's alpha.
						GLES10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					}
				}
				if(!firstGroup) {
					if(lightingEnabled) {
						GLES10.glEnable(GLES10.GL_LIGHTING);
					}
					GLES10.glDisable(GLES10.GL_BLEND);
				}
			}
			if(useBuffers) {
				GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, 0);
				GLES11.glBindBuffer(GLES11.GL_ELEMENT_ARRAY_BUFFER, 0);
			}
		}
	}

	/**
	 * Process touch events: drags limp bodies with a mouse joint or passes them to the gesture detectors.
	 * @param event
	 */
	public final void onTouch(MotionEvent event) {
		final int mode = this.mode;
		if(mode == 1 || mode == 2) {
			final float touchX = event.getX();
			// Retrieve the current action.
			final int action = event.getAction();
			if(phase == 1 && action == MotionEvent.ACTION_DOWN) {
				// Count quick taps; a run of them toggles lunar gravity.
				long currentTime = event.getEventTime();
				if(currentTime - lastTapTime < 250L)
					++tapCount;
				else
					tapCount = 0;
				lastTapTime = currentTime;
			}	
			if(walker.motorsOn) {
				// The scale detector sees the event only when the gesture detector does not
				// consume it.
				if(!gestureDetector.onTouchEvent(event))
					scaleDetector.onTouchEvent(event);
			}
			else {
				if(this.mode != 2) {
					// Set up a touch volume to query touch collisions.
					int[] viewport = this.viewport;
					float[] projection = this.projectionMatrix, view = this.viewMatrix;
					float[] coordinates = this.unprojected;
					switch(action) {
					case MotionEvent.ACTION_DOWN: {
						// Only one drag joint at a time.
						if(mouseJoint != null) {
							return;
						}
						float touchY = event.getY();
						// Touch Y grows downwards, while window Y for unprojecting grows upwards.
						// The result is homogeneous, so it is divided by w.
						GLU.gluUnProject(touchX, screenHeight - touchY, viewDistance, 
								view, 0, projection, 0, viewport, 0, coordinates, 0);
						float worldX = coordinates[0] / coordinates[3];
						float worldY = coordinates[1] / coordinates[3];
						// Make a small box around the tap position.
						queryCallback.queryPoint.set(worldX, worldY);
						// A box 0.01 units wide around the touch point.
						world.QueryAABB(queryCallback, worldX - 0.005f, worldY - 0.005f, worldX + 0.005f, worldY + 0.005f);
						Fixture fixture = queryCallback.fixture;
						if(fixture != null) {
							Body body = fixture.getBody();
							MouseJointDef jd = new MouseJointDef();
							// The track body serves as the fixed anchor. The drag pulls with at
							// most 5000 units of force.
							jd.collideConnected = true;
							jd.bodyA = track.body;
							jd.bodyB = body;
							jd.target.set(worldX, worldY);
							jd.maxForce = 5000.0f;
							mouseJoint = (MouseJoint)world.createJoint(jd);
							// A sleeping body would otherwise ignore the joint.
							body.setAwake(true);
							return;
						}
						break;
					}
					case MotionEvent.ACTION_UP:
						if(mouseJoint != null) {
							world.destroyJoint(mouseJoint);
							queryCallback.fixture = null;
							mouseJoint = null;
							return;
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if(mouseJoint != null) {
							float touchY = event.getY();
							GLU.gluUnProject(touchX, screenHeight - touchY, viewDistance, 
									view, 0, projection, 0, viewport, 0, coordinates, 0);
							float worldX = coordinates[0] / coordinates[3];
							float worldY = coordinates[1] / coordinates[3];
							mouseJoint.setTarget(new Vector2(worldX, worldY));
							return;
						}
						break;
					default:
						break;
					}
				}	
				if(!gestureDetector.onTouchEvent(event))
					scaleDetector.onTouchEvent(event);
			}	
		}		
	}
	
	///////////////////////////////////////////////////
	////////////////////// CONSTANTS //////////////////
	///////////////////////////////////////////////////
	
	private static final float TIME_STEP = 0.016666668F;
	/**
	 * These iteration counts are used for every world step, including the settling step in reset.
	 */
	private static final int VELOCITY_ITERATIONS = 72;
	private static final int POSITION_ITERATIONS = 48;

	/** Whether the renderer uses lighting. */
	public static boolean lightingEnabled;
	/** Width and height of the screen. */
	public float screenWidth;
	public float screenHeight;
	/** Used in fixed frame rate simulation. */
	public float accumulator;
	public Walker walker;
	public Stage track;
	public int lives;

	public ScaleGestureDetector scaleDetector;
	public GestureDetector gestureDetector;
	public final GameActivity activity;
	public PlayerProgress progress;
	public SoundPlayer soundPlayer;
	public float aspectX;
	public float aspectY;
	/** The farthest camera distance that still fits the stage's width, set by the renderer. */
	public float maxCameraDistance;
	public final float[] viewMatrix = new float[16];
	public final float[] projectionMatrix = new float[16];
	public final int[] viewport = new int[4];
	public float viewDistance;
	public float viewWidth, viewHeight;
	public final float[] unprojected = new float[4];
	public float timeStep;
	
	/**
	 * Utility class used to track the bodies that a world Query.
	 */
	public LevelTracker queryCallback;
	
	public int difficulty;
	public boolean particlesEnabled;
	/** Characters / objects active in the current level. */
	public ArrayList<PhysicsObject> bodies;
	// List of particle groups that are used when colliding with objects.
	public ParticleGroup[] particleGroups;
	
	public boolean cameraSnap;
	/** Camera position and scale. */
	public float cameraX, cameraY, cameraZ;
	/** Camera offsets from the player and target zoom. */
	public float cameraVelX, cameraVelY, cameraVelZ;
	public float viewOffsetX, viewOffsetY;
	public float savedVelX, savedVelY, savedVelZ;
	public boolean smoothCamera;
	public EntityList replay;
	public int mode; 
	public boolean spawnPending;
	/** Delay after a flip or fall before the level moves on. */
	public float resetDelay;
	/** Time since the last reset or crash. */
	public float idleTimer;
	public long lastTapTime;
	public int tapCount;
	/** Gameplay phase of the level, which changes the simulation and scoring. */
	public int phase;
	public float countdownTimer;
	public boolean soundOn;
	public int jumpStage;
	public float stageTimer;
	public boolean inputLocked;
	/** The score total to apply for the current pass through. */
	public int roundScore;
	public int pendingScore;
	public int pendingBonus;
	public boolean startPending;
	public boolean airTime;
	public final GameUiHandler handler;
	public boolean bonusReady;
	public boolean levelDone;
	// The current level number.
	public final int levelIndex;
	public boolean replayEnabled;
	public boolean lunarGravity;
	public Random random;
	
	static {
		// Load the native physics library.
		com.badlogic.gdx.physics.box2d.Box2D.init();
	}
	
}
