/*
 * Creates one Box2D revolute joint between two ragdoll bodies and builds ten motor presets for it.
 * The joint's anchor points and angle limits come from a joint type in the range 0 to 14 and from
 * flippedView. Each preset is an OffsetData whose offsetX is read as a target angle in radians,
 * offsetY as a maximum motor torque and offsetZ as a motor speed. setMaxTorque rewrites the torque
 * of seven presets. applyMotor copies one preset's torque into the joint and stores its signed
 * target angle and its speed in public fields, so both methods rely on the constructor having
 * filled all ten entries of motorStates.
 */
package app.bodies;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/**
 * Each instance owns one joint and its own preset table, so setMaxTorque on one instance leaves
 * other instances' tables alone. All state fields are public and mutable, so code outside this
 * class can also change them between calls.
 */
public final class RagdollJoint {
    /**
     * Count of motor presets built per joint, not a count of joints. It sizes motorStates and
     * bounds the loops in the constructor and setMaxTorque, which makes 0 to 9 the only valid mode
     * values for applyMotor.
     */
    private static final int NUM_JOINTS = 10;

    /**
     * Created by the World in the constructor from the definition built there. applyMotor is the
     * only method here that changes it after that, and only through its maximum motor torque.
     */
    public final RevoluteJoint joint;

    /**
     * Indexed by the mode argument of applyMotor. Entries are filled once in the constructor;
     * setMaxTorque later overwrites offsetY in entries 0 and 3 to 8.
     */
    public final OffsetData[] motorStates;
    /**
     * Starts at 0 as a float field default and is written only by applyMotor, as the chosen
     * preset's offsetX or its negation. Nothing in this class passes it to the joint.
     */
    public float targetAngle;
    /**
     * Starts at 0 and is written only by applyMotor from the preset's offsetZ. As far as this
     * class goes, the joint's own motor speed keeps the 0 set in the definition.
     */
    public float motorSpeed;

    /**
     * Builds the definition, creates the joint in world, then builds the presets, in that order.
     * jointType values 0 to 14 each have a case in every switch. Any other value matches no case,
     * so the joint is still created, but with the anchors and limits RevoluteJointDef starts with,
     * and the presets keep whatever offsetX the OffsetData constructor gives. Types 3 and 4, 5 and
     * 7, 6 and 8, 9 and 10, 11 and 13, and 12 and 14 share geometry, while 0, 1 and 2 each have
     * their own.
     */
    public RagdollJoint(World world, Body bodyA, Body bodyB, int jointType, boolean flippedView) {
        RevoluteJointDef jdef = new RevoluteJointDef();
        // The order of bodies matters because localAnchorA is in bodyA's frame and localAnchorB in
        // bodyB's. The limits apply to bodyB's angle relative to bodyA's, so swapping the bodies
        // would reverse the sign of the measured angle and pair each anchor with the other body.
        jdef.bodyA = bodyA;
        jdef.bodyB = bodyB;
        // With collideConnected false, Box2D skips contacts between bodyA and bodyB, so the two
        // shapes can overlap around the shared anchor without being pushed apart.
        jdef.collideConnected = false;
        // The relative angle is bodyB's angle minus bodyA's minus the definition's reference
        // angle, which is left at its default here. It is held between lowerAngle and upperAngle,
        // both in radians and both set in the switches below.
        jdef.enableLimit = true;
        // A motor with speed 0 acts as a brake that resists rotation up to the maximum motor
        // torque. That torque is not set in the definition, so the definition's default applies
        // until applyMotor sets it from a preset.
        jdef.enableMotor = true;
        jdef.motorSpeed = 0.0f;
        // In both branches anchor A has a negative y and anchor B a y of zero or more, each in its
        // own body's local frame. Because the world anchors coincide, bodyB's origin sits at
        // bodyA's origin plus anchorA minus anchorB when neither body is rotated. For type 0 here
        // that gives a y offset of -0.120575 - 0.1092 = -0.229775, so bodyB sits below bodyA.
        if (flippedView)
            switch (jointType) {
                // Type 0 has a range symmetric about zero, plus or minus 0.7853982 rad, so the
                // same limits appear in the other branch and only the anchor x values change sign
                // there.
                case 0:
                    jdef.localAnchorA.set(-0.011375001f, -0.120575f);
                    jdef.localAnchorB.set(-0.022750001f, 0.1092f);
                    jdef.lowerAngle = -0.7853982f;
                    jdef.upperAngle = 0.7853982f;
                    break;
                // Types 1 and 2 share the limits plus or minus 0.43633232 but differ in anchors;
                // type 1 uses the same x, -0.047775, on both bodies.
                case 1:
                    jdef.localAnchorA.set(-0.047775f, -0.111475006f);
                    jdef.localAnchorB.set(-0.047775f, 0.11602501f);
                    jdef.lowerAngle = -0.43633232f;
                    jdef.upperAngle = 0.43633232f;
                    break;
                case 2:
                    jdef.localAnchorA.set(0.006825f, -0.111475006f);
                    jdef.localAnchorB.set(-0.020475f, 0.1092f);
                    jdef.lowerAngle = -0.43633232f;
                    jdef.upperAngle = 0.43633232f;
                    break;
                // Types 3 and 4 allow -0.2617994 to 2.3561945 rad, so nearly all of the travel
                // lies on the positive side of the rest angle.
                case 3:
                case 4:
                    jdef.localAnchorA.set(-0.034125f, -0.077350006f);
                    jdef.localAnchorB.set(0.0091f, 0.17745f);
                    jdef.lowerAngle = -0.2617994f;
                    jdef.upperAngle = 2.3561945f;
                    break;
                // Types 5 and 7 run the other way from 3 and 4: their range of -2.5307274 to
                // 0.08726646 lies almost entirely on the negative side.
                case 5:
                case 7:
                    jdef.localAnchorA.set(-0.029575001f, -0.23205002f);
                    jdef.localAnchorB.set(0.0273f, 0.24115f);
                    jdef.lowerAngle = -2.5307274f;
                    jdef.upperAngle = 0.08726646f;
                    break;
                // Types 6 and 8 range from -1.3089969 to 0.43633232. Anchor B's small y of 0.0091
                // places the pivot close to bodyB's origin.
                case 6:
                case 8:
                    jdef.localAnchorA.set(0.0091f, -0.21612501f);
                    jdef.localAnchorB.set(-0.075075f, 0.0091f);
                    jdef.lowerAngle = -1.3089969f;
                    jdef.upperAngle = 0.43633232f;
                    break;
                // Types 9 and 10 have the widest range here, from -1.3089969 up to MathUtils.PI,
                // about 4.45 rad in total. Anchor B has x 0, so mirroring leaves it unchanged.
                case 9:
                case 10:
                    jdef.localAnchorA.set(-0.05005f, -0.0091f);
                    jdef.localAnchorB.set(0.0f, 0.11602501f);
                    jdef.lowerAngle = -1.3089969f;
                    jdef.upperAngle = MathUtils.PI;
                    break;
                // Types 11 and 13 range from -0.17453292 to 2.0943952, while types 12 and 14 below
                // use a symmetric plus or minus 1.4835298.
                case 11:
                case 13:
                    jdef.localAnchorA.set(0.01365f, -0.170625f);
                    jdef.localAnchorB.set(-0.063700005f, 0.15015f);
                    jdef.lowerAngle = -0.17453292f;
                    jdef.upperAngle = 2.0943952f;
                    break;
                case 12:
                case 14:
                    jdef.localAnchorA.set(0.077350006f, -0.138775f);
                    jdef.localAnchorB.set(-0.0182f, 0.06825f);
                    jdef.lowerAngle = -1.4835298f;
                    jdef.upperAngle = 1.4835298f;
                    break;
            }
        else
            // mirrored anchors and limits
            switch (jointType) {
                // This branch runs when flippedView is false. Anchor x values take the opposite
                // sign, and each range becomes [-upper, -lower] of the flipped one, so symmetric
                // ranges such as type 0's come out the same. Assigning upperAngle before
                // lowerAngle has no effect, since the fields are only read at createJoint.
                case 0:
                    jdef.localAnchorA.set(0.011375001f, -0.120575f);
                    jdef.localAnchorB.set(0.022750001f, 0.1092f);
                    jdef.upperAngle = 0.7853982f;
                    jdef.lowerAngle = -0.7853982f;
                    break;
                case 1:
                    jdef.localAnchorA.set(0.047775f, -0.111475006f);
                    jdef.localAnchorB.set(0.047775f, 0.11602501f);
                    jdef.upperAngle = 0.43633232f;
                    jdef.lowerAngle = -0.43633232f;
                    break;
                case 2:
                    jdef.localAnchorA.set(-0.006825f, -0.111475006f);
                    jdef.localAnchorB.set(0.020475f, 0.1092f);
                    jdef.upperAngle = 0.43633232f;
                    jdef.lowerAngle = -0.43633232f;
                    break;
                // Worked mirror: flipped types 3 and 4 allow [-0.2617994, 2.3561945]. Negating and
                // swapping gives [-2.3561945, 0.2617994] as set here, and anchor A goes from x
                // -0.034125 to 0.034125.
                case 3:
                case 4:
                    jdef.localAnchorA.set(0.034125f, -0.077350006f);
                    jdef.localAnchorB.set(-0.0091f, 0.17745f);
                    jdef.upperAngle = 0.2617994f;
                    jdef.lowerAngle = -2.3561945f;
                    break;
                // Flipped [-2.5307274, 0.08726646] becomes [-0.08726646, 2.5307274], so in this
                // view types 5 and 7 travel mostly positive.
                case 5:
                case 7:
                    jdef.localAnchorA.set(0.029575001f, -0.23205002f);
                    jdef.localAnchorB.set(-0.0273f, 0.24115f);
                    jdef.upperAngle = 2.5307274f;
                    jdef.lowerAngle = -0.08726646f;
                    break;
                case 6:
                case 8:
                    jdef.localAnchorA.set(-0.0091f, -0.21612501f);
                    jdef.localAnchorB.set(0.075075f, 0.0091f);
                    jdef.upperAngle = 1.3089969f;
                    jdef.lowerAngle = -0.43633232f;
                    break;
                // -MathUtils.PI mirrors the flipped upper bound of PI, giving types 9 and 10 the
                // range [-PI, 1.3089969].
                case 9:
                case 10:
                    jdef.localAnchorA.set(0.05005f, -0.0091f);
                    jdef.localAnchorB.set(0.0f, 0.11602501f);
                    jdef.upperAngle = 1.3089969f;
                    jdef.lowerAngle = -MathUtils.PI;
                    break;
                case 11:
                case 13:
                    jdef.localAnchorA.set(-0.01365f, -0.170625f);
                    jdef.localAnchorB.set(0.063700005f, 0.15015f);
                    jdef.upperAngle = 0.17453292f;
                    jdef.lowerAngle = -2.0943952f;
                    break;
                // Type 12 and 14 limits are symmetric, so only the anchors differ from the flipped
                // branch.
                case 12:
                case 14:
                    jdef.localAnchorA.set(-0.077350006f, -0.138775f);
                    jdef.localAnchorB.set(0.0182f, 0.06825f);
                    jdef.upperAngle = 1.4835298f;
                    jdef.lowerAngle = -1.4835298f;
                    break;
            }
        // createJoint reads jdef at this point, so later changes to jdef would not reach the
        // joint. The cast holds because the definition is a RevoluteJointDef, for which the world
        // returns a RevoluteJoint.
        joint = (RevoluteJoint) world.createJoint(jdef);
        // Built after the joint; the array length is NUM_JOINTS whatever jointType is.
        motorStates = new OffsetData[NUM_JOINTS];
        // For each preset index, the inner switch on jointType sets offsetX, offsetY and offsetZ,
        // but only offsetX survives. The two assignments after each inner switch replace offsetZ
        // and offsetY with values that depend on the preset index alone, so changing an inner
        // offsetY or offsetZ changes nothing.
        for (int loop = 0; loop < NUM_JOINTS; ++loop) {
            // Stores the new object in the array and keeps a local alias j, so writes through j
            // land in motorStates[loop].
            final OffsetData j = motorStates[loop] = new OffsetData();
            switch (loop) {
                // Preset 0 gets no assignments here, so its three values are those the OffsetData
                // constructor leaves. setMaxTorque is the only method in this class that later
                // writes to it, and only to offsetY.
                case 0:
                    break;
                case 1:
                    // Preset 1 has a target of 0 for all fifteen types, so applyMotor(1, ...) sets
                    // targetAngle to zero whichever direction is passed. Negated, it becomes
                    // -0.0f, which compares equal to 0.
                    switch (jointType) {
                        case 0:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 1:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 2:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 3:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 4:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 5:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 6:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 7:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 8:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 9:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 10:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 11:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 12:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 13:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 14:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                    }
                    // Preset 1 ends with speed 5 and torque 950 for every type. setMaxTorque skips
                    // index 1, so the 950 stays.
                    j.offsetZ = 5.0f;
                    j.offsetY = 950.0f;
                    break;
                case 2:
                    // Preset 2 targets are 0.08726646 for types 0 to 2, 2.1816616 for 3 and 4,
                    // -2.1816616 for 5 and 7, 0.87266463 for 6 and 8, -1.3962634 for 9 and 10, and
                    // 0 for 11 to 14.
                    switch (jointType) {
                        case 0:
                            j.offsetX = 0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 1:
                            j.offsetX = 0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 2:
                            j.offsetX = 0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 3:
                            j.offsetX = 2.1816616f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 4:
                            j.offsetX = 2.1816616f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 5:
                            j.offsetX = -2.1816616f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 6:
                            j.offsetX = 0.87266463f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 7:
                            j.offsetX = -2.1816616f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 8:
                            j.offsetX = 0.87266463f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 9:
                            j.offsetX = -1.3962634f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 10:
                            j.offsetX = -1.3962634f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 11:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 12:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 13:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 14:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                    }
                    // Preset 2 has the lowest speed, 3, with torque 500, and setMaxTorque leaves
                    // that torque unchanged.
                    j.offsetZ = 3.0f;
                    j.offsetY = 500.0f;
                    break;
                case 3:
                    // In preset 3, types 9 and 10 target MathUtils.PI, which equals their
                    // flipped-view upper limit. Types 0, 5, 7 and 11 to 14 target 0.
                    switch (jointType) {
                        case 0:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 1:
                            j.offsetX = -0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 2:
                            j.offsetX = -0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 3:
                            j.offsetX = -0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 4:
                            j.offsetX = -0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 5:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 6:
                            j.offsetX = -1.0471976f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 7:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 8:
                            j.offsetX = -1.0471976f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 9:
                            j.offsetX = MathUtils.PI;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 10:
                            j.offsetX = MathUtils.PI;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 11:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 12:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 13:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 14:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                    }
                    // Presets 3 to 8 all get speed 12 and a starting torque of 1100. These six are
                    // among the seven whose torque setMaxTorque replaces.
                    j.offsetZ = 12.0f;
                    j.offsetY = 1100.0f;
                    break;
                case 4:
                    // In preset 4, types 3 and 4 target 2.3561945 and types 5 and 7 target
                    // -2.5307274, equal to the flipped-view upper and lower limits of those types.
                    // Types 9 and 10 differ slightly: -0.34906584 against -0.2617994.
                    switch (jointType) {
                        case 0:
                            j.offsetX = -0.2617994f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 1:
                            j.offsetX = 0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 2:
                            j.offsetX = 0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 3:
                            j.offsetX = 2.3561945f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 4:
                            j.offsetX = 2.3561945f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 5:
                            j.offsetX = -2.5307274f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 6:
                            j.offsetX = 0.12217305f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 7:
                            j.offsetX = -2.5307274f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 8:
                            j.offsetX = 0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 9:
                            j.offsetX = -0.34906584f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 10:
                            j.offsetX = -0.2617994f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 11:
                            j.offsetX = MathUtils.HALF_PI;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 12:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 13:
                            j.offsetX = 1.6580628f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 14:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                    }
                    j.offsetZ = 12.0f;
                    j.offsetY = 1100.0f;
                    break;
                case 5:
                    // Preset 5 targets 2.0943952 for types 3 and 4, -0.2617994 for 5 but
                    // -0.34906584 for 7, and 1.134464 for 9 but 1.0471976 for 10, so paired types
                    // do not always share targets.
                    switch (jointType) {
                        case 0:
                            j.offsetX = -0.34906584f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 1:
                            j.offsetX = 0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 2:
                            j.offsetX = 0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 3:
                            j.offsetX = 2.0943952f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 4:
                            j.offsetX = 2.0943952f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 5:
                            j.offsetX = -0.2617994f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 6:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 7:
                            j.offsetX = -0.34906584f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 8:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 9:
                            j.offsetX = 1.134464f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 10:
                            j.offsetX = 1.0471976f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 11:
                            j.offsetX = 0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 12:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 13:
                            j.offsetX = 0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 14:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                    }
                    j.offsetZ = 12.0f;
                    j.offsetY = 1100.0f;
                    break;
                case 6:
                    // Preset 6 targets zero or below for types 0 to 10 and small positive angles
                    // for 11 and 13. Paired types again differ, for example -1.6580628 for type 5
                    // and -MathUtils.HALF_PI for type 7.
                    switch (jointType) {
                        case 0:
                            j.offsetX = -0.43633232f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 1:
                            j.offsetX = -0.43633232f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 2:
                            j.offsetX = -0.43633232f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 3:
                            j.offsetX = -0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 4:
                            j.offsetX = -0.2617994f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 5:
                            j.offsetX = -1.6580628f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 6:
                            j.offsetX = -0.6981317f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 7:
                            j.offsetX = -MathUtils.HALF_PI;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 8:
                            j.offsetX = -0.7853982f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 9:
                            j.offsetX = -0.87266463f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 10:
                            j.offsetX = -0.9599311f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 11:
                            j.offsetX = 0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 12:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 13:
                            j.offsetX = 0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 14:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                    }
                    j.offsetZ = 12.0f;
                    j.offsetY = 1100.0f;
                    break;
                case 7:
                    // Preset 7 has the largest split inside a pair: type 3 targets 2.0943952 while
                    // type 4 targets 0.08726646.
                    switch (jointType) {
                        case 0:
                            j.offsetX = -0.61086524f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 1:
                            j.offsetX = -0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 2:
                            j.offsetX = -0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 3:
                            j.offsetX = 2.0943952f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 4:
                            j.offsetX = 0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 5:
                            j.offsetX = -0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 6:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 7:
                            j.offsetX = -1.7453293f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 8:
                            j.offsetX = -0.7853982f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 9:
                            j.offsetX = -0.5235988f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 10:
                            j.offsetX = -0.61086524f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 11:
                            j.offsetX = 0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 12:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 13:
                            j.offsetX = 0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 14:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                    }
                    j.offsetZ = 12.0f;
                    j.offsetY = 1100.0f;
                    break;
                case 8:
                    // Preset 8 gives -0.08726646 to types 1 to 5 and 7, and 0 to types 6, 8, 12
                    // and 14.
                    switch (jointType) {
                        case 0:
                            j.offsetX = -0.43633232f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 1:
                            j.offsetX = -0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 2:
                            j.offsetX = -0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 3:
                            j.offsetX = -0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 4:
                            j.offsetX = -0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 5:
                            j.offsetX = -0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 6:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 7:
                            j.offsetX = -0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 8:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 9:
                            j.offsetX = -0.34906584f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 10:
                            j.offsetX = -0.34906584f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 11:
                            j.offsetX = 0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 12:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 13:
                            j.offsetX = 0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 14:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                    }
                    j.offsetZ = 12.0f;
                    j.offsetY = 1100.0f;
                    break;
                case 9:
                    // Preset 9 targets 2.3561945 for type 9 and 2.268928 for type 10, 0.6981317
                    // for 3 and 4, -0.6981317 for 5 and 7, and 0 for 11 to 14.
                    switch (jointType) {
                        case 0:
                            j.offsetX = 0.08726646f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 1:
                            j.offsetX = 0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 2:
                            j.offsetX = 0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 3:
                            j.offsetX = 0.6981317f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 4:
                            j.offsetX = 0.6981317f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 5:
                            j.offsetX = -0.6981317f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 6:
                            j.offsetX = 0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 7:
                            j.offsetX = -0.6981317f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 8:
                            j.offsetX = 0.17453292f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 9:
                            j.offsetX = 2.3561945f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 10:
                            j.offsetX = 2.268928f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 11:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 12:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 13:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                        case 14:
                            j.offsetX = 0.0f;
                            j.offsetY = 0.0f;
                            j.offsetZ = 0.0f;
                            break;
                    }
                    // Preset 9 ends with speed 10 and the smallest torque, 285, which setMaxTorque
                    // also leaves unchanged.
                    j.offsetZ = 10.0f;
                    j.offsetY = 285.0f;
                    break;
            }
        }
    }

    // Motor states 1, 2 and 9 keep their own torque.
    public void setMaxTorque(float t) {
        // Writes t into offsetY of presets 0 and 3 to 8, seven entries in all. Example:
        // setMaxTorque(600) sets those seven to 600 and leaves presets 1, 2 and 9 at 950, 500 and
        // 285. The joint's current maximum torque does not change until applyMotor is next called.
        for (int loop = 0; loop < NUM_JOINTS; ++loop) {
            if (loop == 2 || loop == 9 || loop == 1)
                continue;
            motorStates[loop].offsetY = t;
        }
    }

    /**
     * mode must be 0 to 9, or the array access throws ArrayIndexOutOfBoundsException. Only the
     * joint's maximum motor torque is changed here; the target angle and speed go into fields.
     */
    public void applyMotor(int mode, boolean right) {
        final OffsetData j = motorStates[mode];
        // right true keeps the preset's sign and false negates it. Example: for type 9, preset 3
        // gives targetAngle = MathUtils.PI when right is true and -MathUtils.PI otherwise, which
        // are the flipped upper limit and the non-flipped lower limit of that type.
        if (right)
            targetAngle = j.offsetX;
        else
            targetAngle = -j.offsetX;
        // Box2D's solver uses the new maximum torque from the next world step on, capping the
        // torque the joint's motor may apply. Example: after setMaxTorque(600), applyMotor(4,
        // true) on a type 3 joint sets torque 600, targetAngle 2.3561945 and motorSpeed 12.
        joint.setMaxMotorTorque(j.offsetY);
        // offsetZ is copied into the field only. joint.setMotorSpeed is not called here, so the
        // joint keeps whatever motor speed it already has.
        motorSpeed = j.offsetZ;
    }

}
