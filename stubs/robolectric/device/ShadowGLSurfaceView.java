/*
 * Unlike GLSurfaceView, setRenderer neither rejects a second call, which the real view answers
 * with IllegalStateException, nor starts the GL thread, which here waits for onResume.
 */
package device;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A stand-in for the device's GPU under Robolectric: the view calls its renderer as a device does,
 * on a GL thread of its own. Once the view is resumed, the thread calls onSurfaceCreated, then
 * onSurfaceChanged with the view's size (1280x720 while it has none) and draws a frame; after that
 * it draws a frame on each requestRender, and calls onSurfaceChanged again first when the view's
 * size has changed. onPause ends the thread, so the next onResume starts on a fresh context.
 * Robolectric calls no resetter of a shadow of ours, so the thread also ends when it wakes in a
 * later test than its own.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {

    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private Thread glThread;
    private boolean renderRequested;
    private int framesDrawn;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    /** Frames are drawn on requestRender, as in RENDERMODE_WHEN_DIRTY. */
    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected synchronized void requestRender() {
        renderRequested = true;
        notifyAll();
    }

    @Implementation
    protected synchronized void onResume() {
        if (glThread == null && renderer != null) {
            glThread = new Thread(this::runGlThread, "GLThread");
            glThread.setDaemon(true);
            glThread.start();
        }
    }

    @Implementation
    protected void onPause() {
        Thread thread;
        synchronized (this) {
            thread = glThread;
            glThread = null;
            notifyAll();
        }
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The frames the renderer has drawn. */
    public synchronized int getFramesDrawn() {
        return framesDrawn;
    }

    private void runGlThread() {
        Thread self = Thread.currentThread();
        Object application = RuntimeEnvironment.getApplication();
        ShadowGLES10.reset();
        GL10 gl = ShadowGLES10.gl();
        // The real view passes the chosen EGLConfig here; renderers that read it get null.
        renderer.onSurfaceCreated(gl, null);
        int width = 0;
        int height = 0;
        while (true) {
            synchronized (this) {
                if (glThread != self || RuntimeEnvironment.getApplication() != application) {
                    return;
                }
                renderRequested = false;
            }
            int viewWidth = view.getWidth() > 0 ? view.getWidth() : 1280;
            int viewHeight = view.getHeight() > 0 ? view.getHeight() : 720;
            if (viewWidth != width || viewHeight != height) {
                width = viewWidth;
                height = viewHeight;
                renderer.onSurfaceChanged(gl, width, height);
            }
            renderer.onDrawFrame(gl);
            synchronized (this) {
                framesDrawn++;
                while (glThread == self && !renderRequested) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }
}
