/*
 * Static helpers for the control tests: they reset LevelBuilder's static settings, read and seed
 * preferences, build multi-pointer touch events, and advance game time until a condition holds.
 */
package game.controls;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import app.level.LevelBuilder;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import support.GameScreen;

/** The settings the main menu would have read, and touches for the game screen. */
final class Settings {

    private Settings() {
    }

    /** Music off, sound on, replay, improved camera and blood on; no training dialog. */
    static void defaults() {
        LevelBuilder.showTrainingDialog = false;
        LevelBuilder.musicEnabled = false;
        LevelBuilder.soundEnabled = true;
        LevelBuilder.replayEnabled = true;
        LevelBuilder.improvedCamera = true;
        LevelBuilder.bloodEnabled = true;
        LevelBuilder.lowQualityGraphics = false;
        LevelBuilder.safeMode = false;
        LevelBuilder.difficulty = 0;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void playerLevel(int level) {
        // Mode 0 is private; commit writes synchronously, so the screen opened next reads the
        // value.
        RuntimeEnvironment.getApplication().getSharedPreferences("player_level", 0).edit().putInt("level", level).commit();
    }

    /** A touch event at {@code offset} ms from now; pointers as (x, y) pairs. */
    static MotionEvent touch(int action, long offset, float... xy) {
        // Coordinates pair up as pointers; an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow their index, from 0 to count - 1.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // downTime is now and eventTime is now plus offset, so several events can be spaced in
        // time. The remaining arguments give no meta state, buttons, device, edge flags, source or
        // flags, and precision 1.
        return MotionEvent.obtain(now, now + offset, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Lets game time pass until {@code done} holds, for at most {@code millis}. */
    static boolean playUntil(GameScreen screen, BooleanSupplier done, long millis) {
        // Advances in 96 ms slices, so it can pass up to one slice more than millis; e.g. 3000 ms
        // runs at most 32 slices, which is 3072 ms.
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 96)
            screen.play(96);
        // Rechecks after the loop so the result reflects the last slice.
        return done.getAsBoolean();
    }
}
