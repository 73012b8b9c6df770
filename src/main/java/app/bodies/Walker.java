/*
 * Drives a two-sided ragdoll made of two mirrored sets of limbs and joints, of which only the set
 * chosen by facing is simulated and drawn, through the aliases parts and activeJoints. setFacing
 * mirrors the old set's pose, velocities and motor speeds onto the other set and deactivates the
 * old one, while allocateHistory makes both sets share one history buffer. nextState steps through
 * a sequence of state ids whose slots 3 and 4 are refilled by advanceLeft and advanceRight.
 * applyState puts each state into effect: it sets the joint motors and a torque on part 6 or, for
 * state 1, locks parts 11 and 4 at the nearest whole turn. resetPose averages 16 parts and
 * setMotors switches 15 joints per set.
 */
package app.bodies;

import android.opengl.GLES10;

import app.level.BackflipGame;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

public final class Walker extends PhysicsObject {

    // --- Walk cycle patterns ---
    public static final int[] LEFT_STATES = {4, 5, 6, 7, 8};
    /**
     * These are step tables: advanceLeft walks LEFT_STATES by leftStep and advanceRight walks
     * RIGHT_STATES by rightStep, each skipping a step whose state equals the other side's current
     * state or whose entry in LEFT_ENABLED or RIGHT_ENABLED is false.
     */
    public static final int[] RIGHT_STATES = {0, 4, 5, 6, 7, 8};
    /**
     * These arrays are static, so when setStiffness switches entries to true it affects every
     * Walker, and nothing here switches them back.
     */
    public static final boolean[] LEFT_ENABLED = {true, false, false, false, false};
    public static final boolean[] RIGHT_ENABLED = {true, true, false, false, false, false};

    // --- Instance state ---
    public int leftStep;
    public int rightStep;
    /**
     * Holds the state ids stepped through by nextState; entries 3 and 4 are overwritten by
     * advanceLeft and advanceRight, a 0 entry is skipped, and a 9 entry holds the sequence in
     * place.
     */
    public int[] sequence;
    /**
     * This is the highest valid index, not a count: nextState wraps to 0 only once sequenceIndex
     * exceeds it, so sequence needs sequenceLength + 1 entries.
     */
    public int sequenceLength;
    public int sequenceIndex;
    public int currentState;
    public boolean hasContact;
    public boolean isGrounded;
    public boolean isAirborne;
    /**
     * Set to posY − 2 whenever state 1 or 2 is applied.
     */
    public float minHeight;
    public boolean facingRight;
    /**
     * Copy of facingRight taken in recordState.
     */
    public boolean wasFacingRight;
    public boolean angleSaved;
    /**
     * Angle of part 11 (facing right) or part 4 (facing left), taken by saveAngle; state 1
     * measures its tilt from this value.
     */
    public float savedAngle2;
    public float angleDelta;
    /**
     * A multiple of 2π written by state 1; setFacing negates it together with angleDelta.
     */
    public float targetAngle;
    public float turnTimer;
    public boolean motorsOn;
    public boolean flipPending;
    public RagdollPart[] parts;    // aliases leftLimbs or rightLimbs
    public RagdollJoint[] activeJoints; // aliases leftJoints or rightJoints
    public RagdollPart[] leftLimbs;
    public RagdollPart[] rightLimbs;
    public RagdollJoint[] leftJoints;
    public RagdollJoint[] rightJoints;

    /**
     * Example: with sequence {1,0,6,5,4} and sequenceLength 4, starting at index 0 moves to index
     * 1, which holds 0, so the call recurses to index 2 and applies state 6. Once the current
     * entry is 9, nothing advances and 9 is returned on every call. The result of applyState is
     * dropped here.
     */
    public final int nextState() {
        if (sequence[sequenceIndex] == 9) {
            return sequence[sequenceIndex];
        }
        sequenceIndex++;
        if (sequenceIndex > sequenceLength) {
            sequenceIndex = 0;
        }
        currentState = sequence[sequenceIndex];
        if (currentState == 0) {
            return nextState();
        }
        applyState(currentState);
        return currentState;
    }

    /**
     * Example after setStiffness(2), with leftStep 0 and rightStep 1 (state 4): leftStep becomes
     * 1, and LEFT_STATES[1] = 5 differs from 4 and is enabled, so sequence[3] = 5 and 2 is
     * returned. A skipped step recurses and moves on again. The return value is one-based, unlike
     * advanceRight's.
     */
    public final int advanceLeft() {
        leftStep++;
        if (leftStep > 4) {
            leftStep = 0;
        }
        if (LEFT_STATES[leftStep] == RIGHT_STATES[rightStep] || !LEFT_ENABLED[leftStep]) {
            advanceLeft();
        }
        sequence[3] = LEFT_STATES[leftStep];
        return leftStep + 1;
    }

    /**
     * Mirrors advanceLeft over the six-entry right table, writing sequence[4] and returning the
     * zero-based step.
     */
    public final int advanceRight() {
        rightStep++;
        if (rightStep > 5) {
            rightStep = 0;
        }
        if (LEFT_STATES[leftStep] == RIGHT_STATES[rightStep] || !RIGHT_ENABLED[rightStep]) {
            advanceRight();
        }
        sequence[4] = RIGHT_STATES[rightStep];
        return rightStep;
    }

    // --- Lifecycle overrides ---
    @Override
    public final void releaseHistory() {
        // Left limbs only drop their references because they alias the right limbs' arrays (see
        // allocateHistory); the right limbs do the actual release.
        super.releaseHistory();
        for (int i = 0, j = 0; i < rightLimbs.length; i++, j++) {
            leftLimbs[j].savedX = null;
            leftLimbs[j].savedY = null;
            leftLimbs[j].savedAngle = null;
            rightLimbs[i].releaseHistory();
        }
    }

    @Override
    public final void allocateHistory() {
        // Both limb sets share one history: the arrays are allocated on each right limb, and the
        // left limb at the same index is pointed at them, so the loop relies on leftLimbs being at
        // least as long as rightLimbs.
        super.allocateHistory();
        for (int i = 0, j = 0; i < rightLimbs.length; i++, j++) {
            rightLimbs[i].allocateHistory();
            leftLimbs[j].savedX = rightLimbs[i].savedX;
            leftLimbs[j].savedY = rightLimbs[i].savedY;
            leftLimbs[j].savedAngle = rightLimbs[i].savedAngle;
        }
    }

    @Override
    public final void interpolate(float alpha) {
        // Only the active set is touched; the inactive set keeps whatever values it last had.
        for (RagdollPart p : parts) {
            p.interpolate(alpha);
        }
    }

    @Override
    public final void syncFromBody() {
        for (RagdollPart p : parts) {
            p.syncFromBody();
        }
        // In state 9 each part loses 10% of its angular velocity per call: an impulse of −0.1·I·ω
        // changes ω by −0.1·ω, so 5 rad/s becomes 4.5.
        if (currentState == 9) {
            for (RagdollPart p : parts) {
                Body b = p.body;
                float angVel = b.getAngularVelocity();
                b.applyAngularImpulse(b.getInertia() * angVel * -0.1f, true);
            }
        }
    }

    @Override
    public final void recordState(int interpStep) {
        super.recordState(interpStep);
        for (RagdollPart p : parts) {
            p.recordState(interpStep);
        }
        // Keeps the facing as of the last recorded step.
        wasFacingRight = facingRight;
    }

    @Override
    public final void restoreState(int interpStep) {
        super.restoreState(interpStep);
        for (RagdollPart p : parts) {
            p.restoreState(interpStep);
        }
    }

    @Override
    public final void draw(boolean flash) {
        // Lighting is switched off while the parts draw and switched back on only if
        // BackflipGame.lightingEnabled is set; blending is always disabled at the end.
        if (BackflipGame.lightingEnabled) {
            GLES10.glDisable(GLES10.GL_LIGHTING);
        }
        GLES10.glEnable(GLES10.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA adds the source colour unscaled and keeps 1 − alpha
        // of what lies behind, the blend used for colours already multiplied by their alpha.
        GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        if (facingRight) {
            for (RagdollPart p : parts) {
                p.draw(flash, false);
            }
        } else {
            // When facing left, the parts draw with the flag set to true and the front face
            // switched to clockwise; GL_CCW is restored afterwards so later objects are culled as
            // before.
            GLES10.glFrontFace(GLES10.GL_CW);
            for (RagdollPart p : parts) {
                p.draw(flash, true);
            }
            GLES10.glFrontFace(GLES10.GL_CCW);
        }
        if (BackflipGame.lightingEnabled) {
            GLES10.glEnable(GLES10.GL_LIGHTING);
        }
        GLES10.glDisable(GLES10.GL_BLEND);
    }

    @Override
    public final int getSlotIndex() {
        return -1;
    }

    @Override
    public final int getDrawIndex() {
        return -1;
    }

    /**
     * Slot, draw index and body are all empty (−1, −1, null); the ragdoll's bodies are held by its
     * RagdollPart objects.
     */
    @Override
    public final Body createBody(World world, int configId) {
        return null;
    }

    /**
     * Sets the motors for stateId on the active joints, then returns a follow-up state: 5, 2 or 3
     * for state 1, and 0 for every other state; callers decide what to do with it.
     */
    public final int applyState(int stateId) {
        currentState = stateId;
        angleSaved = false;
        for (RagdollJoint j : activeJoints) {
            j.applyMotor(stateId, facingRight);
        }
        if (stateId == 1) {
            hasContact = true;
            isGrounded = true;
            isAirborne = false;
            // minHeight uses posY as it stands, so resetPose updates posY before calling this.
            minHeight = posY - 2.0f;
            float angle = savedAngle2;
            // Example: savedAngle2 = 7.0 gives ratio 1.114, and adjusted ≈ 0.717 rad once the
            // whole turn is dropped. The (int) cast truncates toward zero, so a negative angle
            // keeps a negative remainder, which is made positive next.
            float ratio = angle / MathUtils.PI2;
            // angle reduced to a single turn
            float adjusted = (ratio - (int) ratio) * MathUtils.PI2;
            float absAngle = adjusted < 0.0f ? adjusted * -1.0f : adjusted;
            boolean nearDirection;
            // A remainder above π is measured the other way round, as 2π minus it, and that side
            // gets the wider tolerance.
            if (absAngle > MathUtils.PI) {
                absAngle = MathUtils.PI2 - absAngle;
                nearDirection = false;
            } else {
                nearDirection = true;
            }
            // The tolerance is π/5 or π/4. In the example, 0.717 is not below π/5, so the motors
            // go off and 5 is returned without touching velocities or parts 11 and 4.
            float nearThreshold = nearDirection ? 0.62831855f : 0.7853982f;
            if (!(absAngle < nearThreshold)) {
                setMotors(false);
                return 5;
            }
            // Within tolerance, every active part keeps 10% of its horizontal speed, 50% of its
            // vertical speed and 10% of its spin.
            for (RagdollPart p : parts) {
                Body b = p.body;
                Vector2 vel = b.getLinearVelocity();
                b.setLinearVelocity(vel.x * 0.1f, vel.y * 0.5f);
                b.setAngularVelocity(b.getAngularVelocity() * 0.1f);
            }
            if (adjusted < 0.0f) {
                adjusted *= -1.0f;
            }
            boolean nearDirection2;
            if (adjusted > MathUtils.PI) {
                adjusted = MathUtils.PI2 - adjusted;
                nearDirection2 = false;
            } else {
                nearDirection2 = true;
            }
            // The finer tolerance is π/12 or π/8: a remainder inside it yields 2, otherwise 3.
            float fineThreshold = nearDirection2 ? 0.2617994f : 0.3926991f;
            if (adjusted < fineThreshold) {
                stateId = 2;
            } else {
                stateId = 3;
            }
            // angleDelta uses the previous targetAngle, before it is replaced. Example: an angle
            // of 6.5 gives ratio 1.035, which rounds to 1, so targetAngle becomes 2π ≈ 6.283.
            angleDelta = targetAngle - angle;
            // snap the torso to the nearest whole turn
            targetAngle = MathUtils.round(ratio) * MathUtils.PI2;
            // Parts 11 and 4 are locked against rotation and set to targetAngle; any later state
            // other than 1 unlocks them below.
            parts[11].setFixedRotation(true);
            parts[4].setFixedRotation(true);
            parts[11].body.setTransform(parts[11].body.getPosition(), targetAngle);
            parts[4].body.setTransform(parts[4].body.getPosition(), targetAngle);
            return stateId;
        }
        // Only part 11's flag is checked, because the two parts are always locked and unlocked
        // together here.
        if (parts[11].body.isFixedRotation()) {
            parts[11].setFixedRotation(false);
            parts[4].setFixedRotation(false);
        }
        // States 4 to 8 apply a torque of 150, 300, 750, 1000 or 500 to part 6, positive when
        // facing right and negative when facing left.
        switch (currentState) {
            case 2: {
                minHeight = posY - 2.0f;
                return 0;
            }
            case 3: {
                turnTimer = 0.0f;
                return 0;
            }
            case 6: {
                parts[6].body.applyTorque(facingRight ? 750.0f : -750.0f, true);
                return 0;
            }
            case 7: {
                parts[6].body.applyTorque(facingRight ? 1000.0f : -1000.0f, true);
                return 0;
            }
            case 8: {
                parts[6].body.applyTorque(facingRight ? 500.0f : -500.0f, true);
                return 0;
            }
            case 4: {
                parts[6].body.applyTorque(facingRight ? 150.0f : -150.0f, true);
                return 0;
            }
            case 9: {
                // The impulse is −0.15 · mass · angular velocity on part 6, applied once when the
                // state is entered; syncFromBody keeps damping every part while the state lasts.
                float angVel = parts[6].body.getAngularVelocity();
                parts[6].body.applyAngularImpulse(
                    parts[6].body.getMass() * angVel * -0.15f, true);
                return 0;
            }
            case 5: {
                parts[6].body.applyTorque(facingRight ? 300.0f : -300.0f, true);
                return 0;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Order matters: the centroid is computed before applyState(1) so that minHeight uses the new
     * posY. With savedAngle2 cleared, state 1 sees zero tilt, damps the velocities and locks parts
     * 11 and 4 at angle 0.
     */
    public final void resetPose(float spawnX, float spawnY, boolean faceRight) {
        setMotors(true);
        for (RagdollJoint j : activeJoints) {
            j.joint.setMotorSpeed(0.0f);
        }
        for (RagdollPart p : leftLimbs) {
            p.resetPosition(spawnX, spawnY);
        }
        for (RagdollPart p : rightLimbs) {
            p.resetPosition(spawnX, spawnY);
        }
        float totalX = 0.0f, totalY = 0.0f;
        for (RagdollPart p : parts) {
            totalX += p.posX;
            totalY += p.posY;
        }
        // The divisor is fixed at 16, so this is the mean position only for a set of 16 parts.
        posX = totalX / 16.0f;
        posY = totalY / 16.0f;
        savedAngle2 = 0.0f;
        angleDelta = 0.0f;
        targetAngle = 0.0f;
        sequenceIndex = 0;
        currentState = sequence[sequenceIndex];
        applyState(1);
        // setFacing is called only on a real change, since it swaps and mirrors the two sets.
        if (facingRight != faceRight) {
            setFacing(faceRight);
        }
    }

    /**
     * Reads whichever of parts 11 and 4 matches the facing, the same pair that state 1 locks;
     * applyState clears angleSaved again.
     */
    public final void saveAngle() {
        if (facingRight) {
            savedAngle2 = parts[11].body.getAngle();
        } else {
            savedAngle2 = parts[4].body.getAngle();
        }
        angleSaved = true;
    }

    /**
     * Switches both sets, whichever one is active, over 15 joints per set.
     */
    public final void setMotors(boolean enabled) {
        motorsOn = enabled;
        for (int i = 0; i < 15; i++) {
            leftJoints[i].joint.enableMotor(enabled);
            rightJoints[i].joint.enableMotor(enabled);
        }
    }

    /**
     * Higher levels trade damping for torque: level 2 gives 0.7 and 1150, level 5 gives 0.001 and
     * 1225, and any level without a case gives 0.9 and 1100.
     */
    public final void setStiffness(int level) {
        float damping;
        float torque;
        switch (level) {
            case 2:
                damping = 0.7f;
                torque = 1150.0f;
                break;
            case 3:
                damping = 0.5f;
                torque = 1175.0f;
                break;
            case 4:
                damping = 0.3f;
                torque = 1200.0f;
                break;
            case 5:
                damping = 0.001f;
                torque = 1225.0f;
                break;
            default:
                damping = 0.9f;
                torque = 1100.0f;
                break;
        }
        // Enables the first level steps on each side, with the right side offset by one; level
        // must be at most 5, or the loop indexes past the ends of the arrays.
        for (int i = 0; i < level; i++) {
            LEFT_ENABLED[i] = true;
            RIGHT_ENABLED[i + 1] = true;
        }
        for (RagdollPart p : leftLimbs) {
            p.body.setAngularDamping(damping);
        }
        for (RagdollPart p : rightLimbs) {
            p.body.setAngularDamping(damping);
        }
        for (RagdollJoint j : leftJoints) {
            j.setMaxTorque(torque);
        }
        for (RagdollJoint j : rightJoints) {
            j.setMaxTorque(torque);
        }
    }

    /**
     * Swaps which limb and joint set is live and carries the pose over as a mirror image.
     */
    public final void setFacing(boolean rightFacing) {
        RagdollJoint[] saveLeftJoints = leftJoints;
        RagdollJoint[] saveRightJoints = rightJoints;
        RagdollPart[] saveLeftLimbs = leftLimbs;
        RagdollPart[] saveRightLimbs = rightLimbs;
        facingRight = rightFacing;
        float mirrorOffset;
        if (rightFacing) {
            parts = saveRightLimbs;
            activeJoints = saveRightJoints;
            mirrorOffset = -0.0011375f;
            // After this swap, in both branches the saveLeft locals hold the newly active set and
            // the saveRight locals hold the set being retired.
            RagdollPart[] tmpLimbs = saveLeftLimbs;
            RagdollJoint[] tmpJoints = saveLeftJoints;
            saveLeftLimbs = saveRightLimbs;
            saveLeftJoints = saveRightJoints;
            saveRightLimbs = tmpLimbs;
            saveRightJoints = tmpJoints;
        } else {
            parts = saveLeftLimbs;
            activeJoints = saveLeftJoints;
            mirrorOffset = 0.0011375f;
        }
        // mirror the previous limb set around its center onto the newly active set
        float centerX = (saveRightLimbs[4].posX + saveRightLimbs[11].posX) / 2.0f
                + mirrorOffset;
        for (int j = 0; j < saveLeftLimbs.length; j++) {
            RagdollPart src = saveLeftLimbs[j];
            RagdollPart dst = saveRightLimbs[j];
            // Reflects across centerX: with centerX 1.0, an old x of 1.3 becomes 0.7; y is kept
            // and the angle is negated.
            float mirroredX = centerX - dst.posX + centerX;
            float y = dst.posY;
            // A part without a simulated body supplies its stored angle instead, converted from
            // degrees.
            float mirroredAngle = dst.simulated ? dst.body.getAngle()
                    : dst.angle * MathUtils.degreesToRadians;
            mirroredAngle *= -1.0f;
            if (src.simulated) src.body.setActive(true);
            if (src.simulated) src.body.setTransform(mirroredX, y, mirroredAngle);
            src.posX = mirroredX;
            src.posY = y;
            src.angle = mirroredAngle * MathUtils.radiansToDegrees;
            // Velocities are copied unchanged rather than reflected; the old body is deactivated
            // last, after its values have been read.
            float angVel = dst.simulated ? dst.body.getAngularVelocity() : 0.0f;
            if (src.simulated) src.body.setAngularVelocity(angVel);
            Vector2 velTmp = dst.simulated ? dst.body.getLinearVelocity() : null;
            if (src.simulated) src.body.setLinearVelocity(velTmp);
            if (dst.simulated) dst.body.setActive(false);
        }
        // Negated so they stay consistent with the mirrored angles.
        targetAngle *= -1.0f;
        angleDelta *= -1.0f;
        // The motor speed passes to the new set's joint, and the old joint's motor is turned off.
        for (int j = 0; j < saveLeftJoints.length; j++) {
            RagdollJoint srcJoint = saveLeftJoints[j];
            RagdollJoint dstJoint = saveRightJoints[j];
            srcJoint.joint.enableMotor(true);
            srcJoint.joint.setMotorSpeed(dstJoint.joint.getMotorSpeed());
            dstJoint.joint.enableMotor(false);
        }
    }

    /**
     * Only the type id goes to the superclass; the limb and joint arrays and the sequence must be
     * assigned before any other method here runs.
     */
    public Walker(int typeId) {
        super(typeId);
    }
}
