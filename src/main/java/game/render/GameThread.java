package game.render;

import app.level.BackflipGame;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

/** Game thread */
public final class GameThread extends Thread {

    public final BackflipGame game;
    public final GLSurfaceView view;
    public final Object renderLock;
    public final Object stateLock;
    public boolean running;
    public boolean paused;

    public GameThread(BackflipGame game, GLSurfaceView view, Object renderLock) {
        this.game = game;
        this.view = view;
        this.renderLock = renderLock;
        this.stateLock = new Object();
        // Set before start, so an onDestroy that comes before run() still stops the thread.
        running = true;

        setName("GameThread");
    }

    /** Dispatches button command in thread safe way */
    public final void dispatchCommand(int buttonType) {
        // This takes the same lock as the update loop and onDrawFrame, so a button never lands in
        // the middle of a step or a draw.
        synchronized (renderLock) {
            // apply command
            game.handleButton(buttonType);
        }
    }

    @Override
    public final void run() {
        long loopTime = SystemClock.uptimeMillis();
        long dt, tick;
        // Each pass steps the game under renderLock, which onDrawFrame also holds, so a draw never
        // sees a half-updated world. The draw itself runs later on the GL thread.
        while (running) {
            // measure tick time
            tick = SystemClock.uptimeMillis();
            // dt is in milliseconds and step takes seconds, so 16 ms becomes 0.016. On the first
            // pass it is near 0.
            dt = tick - loopTime;

            // update
            synchronized (renderLock) {
                // update physics
                game.step(dt * 0.001f);
                // request frame draw
                view.requestRender();
            }

            // spend at least 16 ms per tick
            long delay = SystemClock.uptimeMillis() - tick;
        	// A tick whose work took 5 ms sleeps 11 ms, and a tick over 16 ms does not sleep at
        	// all. An interrupt only cuts the sleep short.
        	if(delay < 16) {
        		try {
                    Thread.sleep(16 - delay);
                } catch (InterruptedException e) {
                }
        	}
            // dt is measured from start to start, so it includes the previous tick's sleep.
            loopTime = tick;

            // wait if we're paused
            synchronized(stateLock) {
                // The thread waits on stateLock until paused is cleared and the lock is notified,
                // and re-checks after every wakeup. On resume, loopTime is reset so the paused
                // time is not passed to step as one large dt.
                if (paused) {
                    while (paused) {
                        try {
                            stateLock.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                    // update loop time after unpause
                    loopTime = SystemClock.uptimeMillis();
                }
            }
        }
    }
}
