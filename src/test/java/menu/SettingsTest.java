/*
 * Opens the settings screens, changes preferences by tapping their rows as a player would, and
 * checks what ends up in the default preferences and in LevelBuilder's static fields once the menu
 * reads them. The menu reads the preferences when it is created, when it resumes and through
 * loadPreferences. It maps the difficulty text to a number: Very easy to 2, Easy to 1, and text it
 * doesn't know to 0.
 */
package menu;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.solnolio.backflipmadness.MainMenuActivity;
import com.solnolio.backflipmadness.SettingsActivity;
import com.solnolio.backflipmadness.SettingsActivityFragment;
import com.solnolio.demo.backflipmadness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.level.LevelBuilder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens of both versions, and how the menu reads what they store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** A tap on the row of {@code preference} in a preference list, as the player gives it. */
    private static void tap(ListView list, Preference preference) {
        // Rows are matched by the identity of the adapter item and clicked through the list with a
        // null view; a preference with no row fails the test and names its key.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
                MenuTest.idle();
                return;
            }
        }
        fail("no row for " + preference.getKey());
    }

    /** Picks {@code index} in the difficulty list's dialog. */
    private static void choose(ListView list, Preference difficulty, int index) {
        tap(list, difficulty);
        // Picks the item in the dialog that the tap on the difficulty row opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        MenuTest.idle();
    }

    @Test
    public void settingsFromMenuAreStoredAndReadBack() {
        // The statics are primed to values the settings below will change, so the final checks can
        // tell a fresh read from leftovers.
        LevelBuilder.difficulty = 0;
        LevelBuilder.musicEnabled = false;
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        menu.get().findViewById(R.id.warning).performClick();
        MenuTest.waitFor(() -> menu.get().interstitialAd != null);
        menu.get().findViewById(R.id.button_settings).performClick();
        // The menu starts the fragment-based settings screen for a result; Robolectric doesn't run
        // that activity, so the test builds it from the same intent.
        ShadowActivity.IntentForResult started = shadowOf(menu.get()).getNextStartedActivityForResult();
        assertEquals(SettingsActivityFragment.class.getName(), started.intent.getComponent().getClassName());
        menu.pause();

        ActivityController<SettingsActivityFragment> settings =
                Robolectric.buildActivity(SettingsActivityFragment.class, started.intent).setup();
        MenuTest.idle();
        PreferenceFragment fragment = (PreferenceFragment)
                settings.get().getFragmentManager().findFragmentById(android.R.id.content);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        Preference difficulty = fragment.findPreference("difficulty");
        assertEquals("Normal", difficulty.getSummary());
        assertNull(fragment.findPreference("privacy_settings"));
        // Item 2 of the difficulty list is Very easy, which shows in the summary and is stored as
        // text.
        choose(list, difficulty, 2);
        assertEquals("Very easy", difficulty.getSummary());
        assertEquals("Very easy", prefs.getString("difficulty", null));

        // The taps leave music on and sound off in the stored preferences.
        tap(list, fragment.findPreference("music"));
        assertTrue(prefs.getBoolean("music", false));
        tap(list, fragment.findPreference("sound"));
        assertFalse(prefs.getBoolean("sound", true));

        CheckBoxPreference ninja = (CheckBoxPreference) fragment.findPreference("ninja");
        // The disabled check box explains itself in its summary, and tapping it leaves the stored
        // value off.
        assertFalse(ninja.isEnabled());
        assertEquals("Not available in the demo", ninja.getSummary());
        tap(list, ninja);
        assertFalse(prefs.getBoolean("ninja", false));

        settings.get().onBackPressed();
        assertTrue(settings.get().isFinishing());
        settings.pause().stop().destroy();
        // The canceled result is delivered before resume, and resuming makes the menu read the
        // preferences again: Very easy gives difficulty 2, with music on and sound off.
        shadowOf(menu.get()).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        menu.resume();
        assertEquals(2, LevelBuilder.difficulty);
        assertTrue(LevelBuilder.musicEnabled);
        assertFalse(LevelBuilder.soundEnabled);
        menu.pause().stop().destroy();
    }

    @Test
    public void otherVersionSettingsShowDifficultyChoice() {
        // The other settings screen exposes its preferences and list directly; item 0 of its
        // difficulty dialog is Normal.
        prefs.edit().putString("difficulty", "Easy").commit();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        MenuTest.idle();
        Preference difficulty = settings.get().findPreference("difficulty");
        assertEquals("Easy", difficulty.getSummary());
        choose(settings.get().getListView(), difficulty, 0);
        assertEquals("Normal", difficulty.getSummary());
        assertEquals("Normal", prefs.getString("difficulty", null));
        settings.pause().stop().destroy();
    }

    // Rules: the stored difficulty and the screen size as the menu reads them

    @Test
    public void storedDifficultyMapsToLevelAndUnknownToNormal() {
        // The static starts at 2, so the check shows that creating the menu overwrote it from the
        // stored Easy.
        LevelBuilder.difficulty = 2;
        prefs.edit().putString("difficulty", "Easy").commit();
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        assertEquals(1, LevelBuilder.difficulty);
        prefs.edit().putString("difficulty", "Hard").commit();
        // Hard is not a value the mapping knows, so reading again falls back to 0.
        menu.get().loadPreferences();
        assertEquals(0, LevelBuilder.difficulty);
        menu.pause().stop().destroy();
    }

    @Test
    public void screenSizeClassFollowsLongerSide() {
        String[] screens = {"w640dp-h360dp-land-xhdpi", "w800dp-h480dp-land-mdpi", "w480dp-h720dp-port-mdpi"};
        for (int i = 0; i < screens.length; i++) {
            // New qualifiers apply to activities built afterwards, so each round builds a fresh
            // menu.
            RuntimeEnvironment.setQualifiers(screens[i]);
            // -1 is set before each launch so a value left from the round before can't pass the
            // check.
            LevelBuilder.textureQuality = -1;
            ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
            // The class rises as the longer side in pixels shrinks: 640 dp at xhdpi is 1280 px and
            // gives 0, 800 px at mdpi gives 1, and a 720 px portrait side gives 2.
            assertEquals(screens[i], i, LevelBuilder.textureQuality);
            menu.pause().stop().destroy();
        }
    }
}
