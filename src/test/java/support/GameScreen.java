/*
 * Builds GameActivity through Robolectric with the level, difficulty and challenge extras, and
 * hands back a handle only once the loading view is gone. Tests then call play, tap, click and
 * press on that handle. Each of these ends by idling the main looper, so posted messages and
 * dialog changes have taken effect when the call returns. The static dialog helpers read whichever
 * AlertDialog was shown last, so they act on the newest dialog. close runs pause, stop and destroy
 * in that order.
 */
package support;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.demo.backflipmadness.R;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the game screen as the level list does and drives it as a player would: the GL thread of
 * the device stand-in builds the level, the game's own thread steps it while time passes.
 */
public final class GameScreen {

    public final ActivityController<GameActivity> controller;
    public final GameActivity activity;

    private GameScreen(ActivityController<GameActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Opens level {@code level} and waits until it has loaded (message 0 hid the loading view). */
    public static GameScreen open(int level, int difficulty, boolean challenge) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("level", level).putExtra("difficulty", difficulty).putExtra("challenge", challenge);
        GameScreen screen = new GameScreen(Robolectric.buildActivity(GameActivity.class, intent).setup());
        View loading = screen.activity.findViewById(R.id.loading);
        // This is wall-clock time, because the level is built on other threads: the loop waits up
        // to 60 s and idles the main looper every 20 ms to deliver their messages.
        long end = System.currentTimeMillis() + 60000;
        while (loading.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            idle();
            sleep(20);
        }
        // Fails the test right here if loading took longer than 60 s, instead of letting later
        // steps run against a level that never loaded.
        assertEquals("level loaded", View.GONE, loading.getVisibility());
        return screen;
    }

    /** Lets {@code millis} of game time pass, in frames that the game thread steps one by one. */
    public void play(long millis) {
        // Runs in steps of 16 ms: play(50) runs four frames (t = 0, 16, 32, 48) and moves the
        // looper clock on by 64 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // idleFor moves only the main looper's clock; this sleep gives the game's other
            // threads real time to run between frames.
            sleep(20);
        }
        idle();
    }

    /** A tap on the action button. */
    public void tap() {
        // Down time and event time are both now. Only ACTION_DOWN is sent; no ACTION_UP follows.
        long now = SystemClock.uptimeMillis();
        activity.onTouch(activity.actionButton, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
    }

    /** A click on a view of the screen, as its android:onClick hands it to the activity. */
    public void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static CharSequence dialogTitle() {
        return shadowOf(dialog()).getTitle();
    }

    /** Presses a button of the dialog on screen (DialogInterface.BUTTON_*). */
    public static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** Opens the level past the first dialog: Play on the get-ready dialog. */
    public static GameScreen playing(int level) {
        GameScreen screen = open(level, 0, false);
        press(DialogInterface.BUTTON_POSITIVE);
        return screen;
    }

    /** Opens the level in free play: the get-ready dialog's negative button. */
    public static GameScreen freePlay(int level) {
        GameScreen screen = open(level, 0, false);
        press(DialogInterface.BUTTON_NEGATIVE);
        return screen;
    }

    public void close() {
        controller.pause().stop().destroy();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it; only this wait is cut
            // short.
            Thread.currentThread().interrupt();
        }
    }
}
