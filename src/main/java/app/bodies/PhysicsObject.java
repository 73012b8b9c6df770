/*
 * Base for drawable objects with an optional Box2D body. It registers each subclass's model and
 * draw slots in shared tables, keeps a render position and angle separate from the body, and draws
 * with fixed-function OpenGL ES. The main constructor calls getSlotIndex, getDrawIndex and
 * createBody before any subclass field initializer or constructor body runs, so overrides can rely
 * only on fields of this class. Only non-static bodies are simulated, and the sync, interpolation
 * and history methods act on those alone. prepareDraw must run before draw so vertexCount,
 * vertexOffset and drawMode match the registered model.
 */
package app.bodies;

import android.opengl.GLES10;
import android.opengl.GLES11;

import app.level.GameData;
import app.level.LevelBuilder;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public abstract class PhysicsObject {

    public float angle;
    public float bodyAngle;

    public Body body;

    public int drawIndex;
    /**
     * Per-step history arrays, null until allocateHistory runs and again after releaseHistory.
     */
    public float[] savedAngle;
    public float[] savedX;
    public float[] savedY;
    public boolean simulated;
    /**
     * Holds the int passed to the constructor and forwarded to createBody as a variant; the model
     * table slot comes from getSlotIndex() instead.
     */
    public int slotIndex;
    public float startX;
    public float startY;
    public final int typeId;
    public float posX;
    public float posY;
    public final float posZ;
    public float prevX;
    public float prevY;
    public float xRotation;
    public float yRotation;
    public int vertexOffset;
    public int vertexCount;
    /**
     * prepareDraw switches from GL_TRIANGLE_STRIP to GL_TRIANGLES once the object has a model slot.
     */
    public int drawMode = GLES10.GL_TRIANGLE_STRIP;

    public PhysicsObject(int typeId) {
        this(null, typeId, -1, 0.0f, 0.0f, 0.0f);
    }

    public PhysicsObject(World world, int typeId, int slotIndex) {
        this(world, typeId, slotIndex, 0.0f, 0.0f, 0.0f);
    }

    public PhysicsObject(World world, int typeId, float x, float y) {
        this(world, typeId, -1, x, y, 0.0f);
    }

    public PhysicsObject(World world, int typeId, int slotIndex, float x, float y, float z) {
        this.slotIndex = slotIndex;
        this.typeId = typeId;
        posX = x;
        posY = y;
        posZ = z;
        startX = x;
        startY = y;
        prevX = x;
        prevY = y;
        if (getSlotIndex() != -1) {
            LevelBuilder.modelEnabled[getSlotIndex()] = true;
        }
        drawIndex = getDrawIndex();
        if (drawIndex != -1) {
            GameData.inUse[drawIndex] = true;
        }
        if (world != null) {
            // The slotIndex argument, not getSlotIndex(), is what createBody receives, so
            // subclasses can use it to choose an outline.
            this.body = createBody(world, slotIndex);
        }
        if (this.body != null) {
            this.body.setUserData(this);
            // Places the body at (x, y) with angle 0; z only affects drawing.
            this.body.setTransform(x, y, 0.0f);
            simulated = this.body.getType() != BodyDef.BodyType.StaticBody;
        } else {
            this.simulated = false;
        }
    }

    /**
     * Blends the last synced state with the current body. For example, alpha 0.25, prevX 2 and
     * body x 6 give posX = 0.25·6 + 0.75·2 = 3. Both angles are blended in radians before being
     * converted to degrees.
     */
    public void interpolate(float alpha) {
        if (simulated) {
            float complementAlpha = 1.0f - alpha;
            Vector2 position = body.getPosition();
            posX = (position.x * alpha) + (prevX * complementAlpha);
            posY = (position.y * alpha) + (prevY * complementAlpha);
            // radians to degrees
            angle = ((bodyAngle * complementAlpha) + (body.getAngle() * alpha)) * MathUtils.radiansToDegrees;
        }
    }

    /**
     * Calling this before a step sets prevX, prevY and bodyAngle, which are the start point
     * interpolate blends from.
     */
    public void syncFromBody() {
        if (simulated) {
            Vector2 position = body.getPosition();
            prevX = position.x;
            posX = position.x;
            prevY = position.y;
            posY = position.y;
            bodyAngle = body.getAngle();
            angle = bodyAngle * MathUtils.radiansToDegrees;
        }
    }

    public void releaseHistory() {
        savedX = null;
        savedAngle = null;
        savedY = null;
    }

    public void allocateHistory() {
        if (simulated && savedX == null) {
            // Each array holds 1220 entries, so recordState and restoreState indices must lie in
            // 0..1219.
            savedX = new float[1220];
            savedY = new float[1220];
            savedAngle = new float[1220];
        }
    }

    public void recordState(int i) {
        if (simulated) {
            savedX[i] = posX;
            savedY[i] = posY;
            savedAngle[i] = angle;
        }
    }

    /**
     * Only the render fields are restored; the body itself is not moved.
     */
    public void restoreState(int i) {
        if (simulated) {
            posX = savedX[i];
            posY = savedY[i];
            angle = savedAngle[i];
        }
    }

    public void prepareDraw(boolean indexedGeometry) {
        if (getSlotIndex() != -1) {
            vertexCount = LevelBuilder.modelVertexCounts[getSlotIndex()];
            drawMode = GLES10.GL_TRIANGLES;
            if (indexedGeometry) {
                // glDrawElements takes a byte offset and the indices are 2-byte unsigned shorts
                // (GL_UNSIGNED_SHORT), so the index offset is doubled.
                vertexOffset = LevelBuilder.modelOffsets[getSlotIndex()] * 2;
            } else {
                vertexOffset = LevelBuilder.modelOffsets[getSlotIndex()];
            }
        } else {
            drawMode = GLES10.GL_TRIANGLE_STRIP;
        }
    }

    /**
     * In fixed-function GL the last transform call applies first to vertices, so the model is
     * turned about X, then Y, then Z by angle, and then translated.
     */
    public void draw(boolean indexedGeometry) {
        GameData.markDrawn(drawIndex);
        GLES10.glPushMatrix();
        GLES10.glTranslatef(posX, posY, posZ);
        GLES10.glRotatef(angle, 0.0f, 0.0f, 1.0f);
        if (yRotation != 0.0f) {
            GLES10.glRotatef(yRotation, 0.0f, 1.0f, 0.0f);
        }
        if (xRotation != 0.0f) {
            GLES10.glRotatef(xRotation, 1.0f, 0.0f, 0.0f);
        }
        if (indexedGeometry) {
            GLES11.glDrawElements(drawMode, vertexCount, GLES11.GL_UNSIGNED_SHORT, vertexOffset);
        } else {
            GLES10.glDrawArrays(drawMode, vertexOffset, vertexCount);
        }
        GLES10.glPopMatrix();
    }

    /**
     * Takes the body, if any, in or out of the simulation.
     */
    public void setActive(boolean active) {
        if (body != null) {
            body.setActive(active);
        }
    }

    public abstract Body createBody(World world, int i);

    public abstract int getDrawIndex();

    public abstract int getSlotIndex();
}
