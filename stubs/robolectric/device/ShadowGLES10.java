/*
 * A real GL ES context is current on only one thread, but every field here is static and shared by
 * all threads. Contexts therefore never separate, and reset() alone starts a fresh one.
 */
package device;

import android.opengl.GLES10;
import android.opengl.GLES11;
import android.opengl.Matrix;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A stand-in for the device's GPU under Robolectric: the GL ES 1.1 context behind GLES10's static
 * calls. glGetString answers a GL ES 1.1 version, a renderer name and an extension list,
 * glGenTextures hands out increasing ids, and the matrix calls keep the projection and model-view
 * matrices that GLES11.glGetFloatv answers. Every other call does nothing. The GL10 object that
 * the renderer receives ({@link #gl()}) makes the same static calls, so GLU's calls on it reach the
 * same matrices.
 */
@Implements(GLES10.class)
public class ShadowGLES10 {

    /** The matrix stacks of GL_MODELVIEW, GL_PROJECTION and GL_TEXTURE; the top of each is its current matrix. */
    private static final List<Deque<float[]>> stacks = new ArrayList<>();
    /** The stack of the current matrix mode. */
    private static Deque<float[]> stack;
    private static int lastTexture;
    static int lastBuffer;

    static {
        reset();
    }

    /** Starts a fresh context, as each GL thread does: identity matrices, model-view mode, no ids handed out. */
    public static void reset() {
        stacks.clear();
        for (int i = 0; i < 3; i++) {
            float[] identity = new float[16];
            Matrix.setIdentityM(identity, 0);
            Deque<float[]> modeStack = new ArrayDeque<>();
            modeStack.push(identity);
            stacks.add(modeStack);
        }
        stack = stacks.get(0);
        lastTexture = 0;
        lastBuffer = 0;
    }

    /** The current matrix of a mode, 0 model-view, 1 projection, 2 texture. */
    static float[] matrix(int index) {
        return stacks.get(index).peek();
    }

    /** A GL10 (and GL11) object whose every call goes to the static GLES11 (or GLES10) call of that name. */
    static GL11 gl() {
        return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
                (proxy, method, args) -> {
                    Method call = GLES11.class.getMethod(method.getName(), method.getParameterTypes());
                    return call.invoke(null, args);
                });
    }

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GL10.GL_VENDOR:
                return "Robolectric";
            case GL10.GL_RENDERER:
                return "GPU stand-in";
            case GL10.GL_VERSION:
                return "OpenGL ES-CM 1.1";
            case GL10.GL_EXTENSIONS:
                return "GL_OES_vertex_buffer_object GL_OES_matrix_get GL_OES_draw_texture";
            default:
                return null;
        }
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            textures[offset + i] = ++lastTexture;
        }
    }

    @Implementation
    protected static void glMatrixMode(int mode) {
        // Any mode other than GL_MODELVIEW, GL_PROJECTION or GL_TEXTURE throws
        // IndexOutOfBoundsException here, where GL only records GL_INVALID_ENUM.
        stack = stacks.get(mode - GL10.GL_MODELVIEW);
    }

    @Implementation
    protected static void glLoadIdentity() {
        Matrix.setIdentityM(stack.peek(), 0);
    }

    @Implementation
    protected static void glPushMatrix() {
        stack.push(stack.peek().clone());
    }

    @Implementation
    protected static void glPopMatrix() {
        // Popping the last matrix is skipped silently here, where GL records GL_STACK_UNDERFLOW.
        if (stack.size() > 1) {
            stack.pop();
        }
    }

    @Implementation
    protected static void glMultMatrixf(float[] m, int offset) {
        float[] product = new float[16];
        Matrix.multiplyMM(product, 0, stack.peek(), 0, m, offset);
        System.arraycopy(product, 0, stack.peek(), 0, 16);
    }

    @Implementation
    protected static void glFrustumf(float left, float right, float bottom, float top, float zNear, float zFar) {
        float[] frustum = new float[16];
        Matrix.frustumM(frustum, 0, left, right, bottom, top, zNear, zFar);
        glMultMatrixf(frustum, 0);
    }

    @Implementation
    protected static void glTranslatef(float x, float y, float z) {
        Matrix.translateM(stack.peek(), 0, x, y, z);
    }

    @Implementation
    protected static void glRotatef(float angle, float x, float y, float z) {
        float[] rotation = new float[16];
        Matrix.setRotateM(rotation, 0, angle, x, y, z);
        glMultMatrixf(rotation, 0);
    }

    @Implementation
    protected static void glScalef(float x, float y, float z) {
        Matrix.scaleM(stack.peek(), 0, x, y, z);
    }
}
