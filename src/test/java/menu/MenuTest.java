/*
 * Launches the main menu activity under Robolectric and follows the path from the startup warning
 * to the menu, the level list and the extras buttons, along with the rate dialog and the
 * interstitial ad. Ads load on a thread of their own, so tests reach the menu through menu. It
 * taps the warning, then polls with waitFor, idling the main looper between tries, until an ad has
 * loaded or a retry is pending. Static flags that outlive an activity are reset before each test,
 * and the activity held by controller is taken down after it.
 */
package menu;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.android.gms.internal.ads.pm;
import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.backflipmadness.MainMenuActivity;
import com.solnolio.demo.backflipmadness.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.level.LevelBuilder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main menu as the launcher opens it: warning, menu, level list, extras and its ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class MenuTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainMenuActivity> controller;

    @Before
    public void reset() {
        // Robolectric does not reset application static fields between tests, so the load-failure
        // flag and the music switch are set back to known values; close clears the flag again for
        // the test that sets it.
        p2.a_2.failLoads = false;
        LevelBuilder.musicEnabled = false;
    }

    @After
    public void close() {
        p2.a_2.failLoads = false;
        if (controller != null) {
            // Takes the activity down through pause, stop and destroy, the order the lifecycle
            // controller expects.
            controller.pause().stop().destroy();
        }
    }

    private MainMenuActivity launch() {
        // setup runs create, start, post-create and resume and makes the window visible, so views
        // can be found and clicked right away.
        controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        return controller.get();
    }

    /** Taps the warning and waits until the ads begun on their own thread have loaded or failed. */
    private MainMenuActivity menu() {
        MainMenuActivity a = launch();
        a.findViewById(R.id.warning).performClick();
        // A loaded ad sets interstitialAd; when a load fails, interstitialAd stays null and only
        // handler can end the wait, which the retry test relies on.
        waitFor(() -> a.interstitialAd != null || a.handler != null);
        return a;
    }

    static void waitFor(BooleanSupplier done) {
        // Tries at most 250 rounds of 20 ms, about five seconds of real time, idling the main
        // looper each round so results posted back from other threads are delivered; the final
        // assertion fails the test if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again instead of being dropped, and the loop moves on
                // to its next round.
                Thread.currentThread().interrupt();
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock; tests that need
        // delayed tasks use idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences save() {
        // The save preferences hold the best scores and the launch count that these tests prime
        // and read back.
        return app.getSharedPreferences("save", Context.MODE_PRIVATE);
    }

    private static int shown(MainMenuActivity a) {
        // The animator shows the menu at child 0 and the level list at child 1.
        return ((ViewAnimator) a.findViewById(R.id.viev_animator)).getDisplayedChild();
    }

    // Launch

    @Test
    public void tapOnWarningShowsMenuWithMusic() {
        // Music is switched on before launch, yet the music player should wait while the warning
        // sound plays.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("music", true).commit();
        MainMenuActivity a = launch();
        assertEquals(View.VISIBLE, a.findViewById(R.id.warning).getVisibility());
        assertTrue(a.warningPlayer.isPlaying());
        assertFalse(a.musicPlayer.isPlaying());

        // Dismissing the warning removes its view and releases its player, starts the music and
        // puts the banner into its container once the interstitial is in.
        a.findViewById(R.id.warning_message).performClick();
        waitFor(() -> a.interstitialAd != null);
        assertSame(a.adView, a.adViewContainer.getChildAt(0));
        assertNull(a.findViewById(R.id.warning));
        assertEquals(0, shown(a));
        assertNull(a.warningPlayer);
        assertTrue(a.musicPlayer.isPlaying());

        // 100 ms of looper time lets layout run before the heights are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View menu = a.findViewById(R.id.viev_animator);
        assertTrue("the menu takes most of the window",
                menu.getHeight() > menu.getRootView().getHeight() / 2);
        a.findViewById(R.id.button_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(((ListView) a.findViewById(R.id.levels_listview)).getChildCount() > 0);
    }

    @Test
    public void endOfWarningSoundShowsMenuSilentWhenMusicOff() {
        MainMenuActivity a = launch();
        // Nothing is tapped here: two seconds of looper time are enough for the warning to go away
        // by itself, and with the music preference never set, no music player is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(a.findViewById(R.id.warning));
        waitFor(() -> a.interstitialAd != null);
        assertEquals(0, shown(a));
        assertNull(a.musicPlayer);
    }

    // Menu and back

    @Test
    public void playShowsLevelsAndBackReturnsThenCloses() {
        MainMenuActivity a = menu();
        a.findViewById(R.id.button_play).performClick();
        assertEquals(1, shown(a));
        // Back from the level list returns to the menu without closing the activity; a second back
        // from the menu finishes it.
        a.onBackPressed();
        assertEquals(0, shown(a));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // Level list

    private static ListView levels(MainMenuActivity a) {
        // A ListView builds rows only for the space it has, so it is measured and laid out at 1280
        // by 8000 pixels so that all nine rows exist as children.
        a.findViewById(R.id.button_play).performClick();
        ListView list = a.findViewById(R.id.levels_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 8000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void levelRowsShowNameIconBestAndStatus() {
        // A best of 4200 for level 0 against its 5000 target shows as 84%; level 8 has no stored
        // best and reads 0 (0%) against 8000.
        save().edit().putInt("highscore_0", 4200).commit();
        MainMenuActivity a = menu();
        ListView list = levels(a);
        assertEquals(9, list.getChildCount());
        String[] names = {"Training", "Street", "Back street", "House", "Garden", "Blocks", "More blocks", "Canyon", "Arctic"};
        int[] icons = {R.drawable.ic_level1, R.drawable.ic_level2, R.drawable.ic_level3, R.drawable.ic_level4,
                R.drawable.ic_level5, R.drawable.ic_level6, R.drawable.ic_level7, R.drawable.ic_level8, R.drawable.ic_level9};
        for (int i = 0; i < 9; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], text(row, R.id.name));
            assertEquals(a.getDrawable(icons[i]).getConstantState(),
                    ((ImageView) row.findViewById(R.id.icon)).getDrawable().getConstantState());
            // Only level 0 is open on a fresh save; level 1 is locked and the rest are outside the
            // demo.
            assertEquals(i == 0 ? "" : i == 1 ? "Locked" : "Not in the demo", text(row, R.id.status));
        }
        assertEquals("Target 5000 · Best 4200 (84%)", text(list.getChildAt(0), R.id.highscore));
        assertEquals("Target 8000 · Best 0 (0%)", text(list.getChildAt(8), R.id.highscore));
    }

    @Test
    public void openLevelStartsGameOthersSayWhy() {
        // The stored difficulty Easy reaches the game as difficulty 1.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("difficulty", "Easy").commit();
        MainMenuActivity a = menu();
        ListView list = levels(a);

        // Tapping a row that can't be played shows the reason in a toast and starts nothing.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("Locked", ShadowToast.getTextOfLatestToast());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("Not in the demo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent game = shadowOf(a).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(0, game.getIntExtra("level", -1));
        assertEquals(1, game.getIntExtra("difficulty", -1));
        assertFalse(game.getBooleanExtra("challenge", true));
    }

    // Extras

    @Test
    public void creditsShowNameAndVersion() {
        // The version name is set on the package info before launch, because the credits text
        // includes it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.7.1";
        MainMenuActivity a = menu();
        a.findViewById(R.id.button_credits).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Credits", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Backflip Madness\nVersion 2.7.1\n"));
    }

    private String opened(MainMenuActivity a, int button) {
        a.findViewById(button).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Gives the started intent's action and data joined by a space, or null when the click
        // started nothing.
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void linksOpenTheirApps() {
        MainMenuActivity a = menu();
        // With activity resolution left unchecked, each button starts its own app-scheme link as
        // it is.
        String view = Intent.ACTION_VIEW + " ";
        assertEquals(view + "market://details?id=com.examplestudio.examplegame", opened(a, R.id.button_get_more));
        assertEquals(view + "http://play.google.com/store/apps/details?id=com.examplestudio.demo.examplegame",
                opened(a, R.id.button_review));
        assertEquals(view + "fb://profile/?id=examplegame", opened(a, R.id.button_facebook));
        assertEquals(view + "youtube://www.youtube.com/examplestudio", opened(a, R.id.button_youtube));
        assertEquals(view + "twitch://stream/examplestreamer", opened(a, R.id.button_twitch));
    }

    @Test
    public void linksFallBackToWebWhereNoAppTakesThem() {
        MainMenuActivity a = menu();
        // With checkActivities on, starting an intent that nothing resolves throws; the store link
        // button has no browser to open yet, so it is expected to start nothing without failing
        // the test.
        shadowOf(app).checkActivities(true);
        assertNull("no browser: the review fails quietly", opened(a, R.id.button_review));

        ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
        // A test browser that takes http and https views is registered so the web fallbacks can
        // resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        String view = Intent.ACTION_VIEW + " ";
        // None of the app schemes resolves, so each social button falls back to its https page,
        // and the store link now opens.
        assertEquals(view + "https://www.facebook.com/examplegame", opened(a, R.id.button_facebook));
        assertEquals(view + "https://www.youtube.com/examplestudio", opened(a, R.id.button_youtube));
        assertEquals(view + "https://www.twitch.com/examplestreamer", opened(a, R.id.button_twitch));
        assertEquals(view + "http://play.google.com/store/apps/details?id=com.examplestudio.demo.examplegame",
                opened(a, R.id.button_review));
    }

    @Test
    public void achievementsLeaderboardsChallengesNotInDemo() {
        MainMenuActivity a = menu();
        int[] buttons = {R.id.button_achievements, R.id.button_leaderboards, R.id.button_challenges};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            // Each button adds exactly one toast, so the count after the i-th click is i + 1.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("Not available in the demo", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rateDialogAfterSixteenthLaunchAgainAfterLaterUntilNever() {
        // Starting from 14, the next launch is the 15th and shows nothing; the one after it is the
        // 16th and shows the rate dialog.
        save().edit().putInt("launch_count", 14).commit();
        menu();
        // Shown dialogs add up over the whole test, so the counts below are running totals, not
        // per launch.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        controller.pause().stop().destroy();

        menu();
        assertEquals("shown at the 16th launch", 1, ShadowDialog.getShownDialogs().size());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate the game", shadowOf(rate).getTitle().toString());
        assertEquals("Later", rate.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // Later leaves the prompt armed, so the next launch shows it again.
        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        controller.pause().stop().destroy();

        menu();
        assertEquals("shown again after later", 2, ShadowDialog.getShownDialogs().size());
        rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Never", rate.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Never stops the prompt: the fourth launch adds no dialog and opens no store page.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        controller.pause().stop().destroy();

        menu();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(17, save().getInt("launch_count", 0));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    // Rules: the interstitial

    @Test
    public void failedInterstitialLoadRetriesFifteenSecondsLater() {
        // While the flag is set, no interstitial loads; the flag is cleared before the clock moves
        // so the retry can succeed.
        p2.a_2.failLoads = true;
        MainMenuActivity a = menu();
        assertNull(a.interstitialAd);
        p2.a_2.failLoads = false;
        // 14 s of looper time is not yet enough; the 15th second brings the retry and the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertNull(a.interstitialAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(a.interstitialAd);
    }

    @Test
    public void backFromGameShowsInterstitialThenList() {
        MainMenuActivity a = menu();
        ListView list = levels(a);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The ad held when the game starts is kept for comparison with the one there after the
        // return.
        pm shownAd = a.interstitialAd;
        // Stopping, then restarting and resuming, brings the activity back from the game; it
        // should then show the level list and a different ad object.
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(3, a.currentState);
        assertEquals(1, shown(a));
        assertNotNull(a.interstitialAd);
        assertNotSame("the shown ad is closed and the next one loaded", shownAd, a.interstitialAd);
    }
}
