/*
 * Real GLES11 answers every pname from the GL context; here params stays untouched for pnames
 * outside the three matrices.
 */
package device;

import android.opengl.GLES11;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A stand-in for the device's GPU under Robolectric: GLES11's static calls on the context of
 * {@link ShadowGLES10}. glGetFloatv answers the model-view, projection and texture matrices,
 * glGenBuffers hands out increasing ids; every other call does nothing.
 */
@Implements(GLES11.class)
public class ShadowGLES11 {

    @Implementation
    protected static void glGetFloatv(int pname, float[] params, int offset) {
        if (pname >= GL11.GL_MODELVIEW_MATRIX && pname <= GL11.GL_TEXTURE_MATRIX) {
            System.arraycopy(ShadowGLES10.matrix(pname - GL11.GL_MODELVIEW_MATRIX), 0, params, offset, 16);
        }
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        for (int i = 0; i < n; i++) {
            buffers[offset + i] = ++ShadowGLES10.lastBuffer;
        }
    }
}
