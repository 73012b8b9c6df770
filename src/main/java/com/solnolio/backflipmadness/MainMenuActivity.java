/*
 * Runs the game's main menu as a small state machine driven by setState. onCreate enters
 * STATE_INIT to build the layout, copy preferences into LevelBuilder's static fields and prepare
 * the audio players, and onPostCreate then moves to STATE_READY, which plays the warning sound
 * over the warning pane. Tapping the warning moves to STATE_HIDDEN, which queues the consent
 * information request, starts ads when consent allows, removes the warning, switches to menu music
 * and counts launches toward a rating dialog. The play button shows the level list in
 * STATE_VISIBLE, and the settings button opens SettingsActivityFragment, whose result reloads the
 * preferences. The lifecycle methods release both MediaPlayer instances, and playMusic or the
 * READY branch recreate them, so every player field is null-checked before use.
 */
package com.solnolio.backflipmadness;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.solnolio.demo.backflipmadness.R;
import com.google.android.gms.internal.ads.iv;
import com.google.android.gms.internal.ads.pm;

import d2.j_2;
import d2.r_2;

import adrequest.AdRequestBuilder;
import adrequest.AdRequestConfig;

import interstitial.AdLoader;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import k2.i2_2;

import t3.c_2;
import t3.o0_2;
import t3.p0_2;

import app.level.LevelBuilder;
import app.ui.AdLoadCallback;
import app.ui.BackPressHandler;
import app.ui.BaseActivity;
import app.ui.ConsentFlowStarter;
import app.ui.ConsentUpdateListener;
import app.ui.LevelClickListener;
import app.ui.LevelListAdapter;
import app.ui.MusicCompletionListener;
import app.ui.RateDialogListener;
import app.ui.StartupTask;

/**
 * Activity that handles the main menu of the game. Loads the levels and let the player select the level to play.
 */
public class MainMenuActivity extends BaseActivity {

    /**
     * State codes passed to setState. STATE_SETTINGS is 8, and the HIDDEN branch also tests the
     * raw previous values 5, 6 and 7.
     */
    public static final int STATE_INIT = 0;
    private static final int STATE_READY = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int STATE_VISIBLE = 3;
    public static final int STATE_STARTING = 4;
    private static final int STATE_SETTINGS = 8;

    /**
     * Holds the current state code. setState compares against it and ignores a request for the
     * state already held.
     */
    public int currentState;
    public Handler handler;
    public LevelListAdapter levelAdapter;
    public o0_2 consentManager;
    public ViewAnimator viewAnimator;
    public FrameLayout adViewContainer;
    public pm interstitialAd;
    public j_2 adView;
    /**
     * The first initAds call sets this to true, so later calls return at once, from whichever
     * thread they come.
     */
    public final AtomicBoolean adsRequested = new AtomicBoolean(false);

    // Audio playback
    public MediaPlayer musicPlayer;
    /**
     * Plays the warning sound while STATE_READY is shown. releaseWarningPlayer releases it and
     * sets it to null, so code that starts it creates a new player when the field is null.
     */
    public MediaPlayer warningPlayer;

    // --------------------------------------------------------

    /**
     * Builds the main menu and registers the back press callback.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance's int field starts at 0, which equals STATE_INIT. Without this reset to
        // -1, setState(STATE_INIT) would be skipped and no layout would be set.
        currentState = -1;
        setState(STATE_INIT);

        // Registers a BackPressHandler, built with this activity and the value 2, through r().a.
        // The back behaviour lives in that handler.
        BackPressHandler backCallback = new BackPressHandler(this, 2);
        r().a(this, backCallback);
    }

    /**
     * Switches to the warning state.
     */
    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate's STATE_INIT, so the warning player created there already exists and
        // the READY branch only has to start it.
        setState(STATE_READY);
    }

    /**
     * Cleans activity, allowing garbage collector to recover memory.
     */
    @Override
    public final void onDestroy() {
        if (handler != null) {
            // Dropping all pending callbacks and messages keeps queued work from running against a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // The player is stopped only if playing, then released. Nulling the field lets playMusic
        // build a fresh player later.
        if (musicPlayer != null) {
            if (musicPlayer.isPlaying()) {
                musicPlayer.stop();
            }
            musicPlayer.release();
            musicPlayer = null;
        }

        releaseWarningPlayer();

        // adView is never assigned in this class, so each lifecycle call on it is guarded by a
        // null check.
        if (adView != null)
            adView.a();

        super.onDestroy();
    }

    /**
     * Hides the activity, stops the music and releases the players.
     */
    @Override
    public final void onPause() {
        // Music is released on pause, not just paused. When the menu returns, playMusic creates a
        // new player, so the track restarts from the beginning.
        if (musicPlayer != null) {
            if (musicPlayer.isPlaying()) {
                musicPlayer.stop();
            }
            musicPlayer.release();
            musicPlayer = null;
        }

        releaseWarningPlayer();

        if (adView != null) {
            adView.c();
        }

        super.onPause();
    }

    /**
     * Does nothing when the field is already null, so onPause, onDestroy and the HIDDEN branch can
     * all call it in any order.
     */
    public final void releaseWarningPlayer() {
        if (warningPlayer != null) {
            if (warningPlayer.isPlaying()) {
                warningPlayer.stop();
            }
            warningPlayer.release();
            warningPlayer = null;
        }
    }

    /**
     * Returns to the main menu unless the warning or the levels list is shown.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Example: after settings close, currentState is still 8, so this sets STATE_HIDDEN. Since
        // 8 is not 5, 6 or 7, the animator goes back to child 0. READY keeps the warning and
        // VISIBLE keeps the level list.
        if (currentState != STATE_READY && currentState != STATE_VISIBLE) {
            setState(STATE_HIDDEN);
        }
        if (adView != null) {
            adView.d();
        }
    }

    /**
     * Change the state of the activity and refresh
     * 
     * @param state The new state of the application
     */
    public final void setState(final int state) {
        // Nothing to do if the state does not change
        if (currentState != state) {
            // Refresh state
            final int previousState = currentState;
            // The new state is stored before the switch runs. A nested setState call from a
            // branch, as on the STARTING to HIDDEN path, therefore compares against the updated
            // value.
            currentState = state;
            // Take action base on the new state
            switch (state) {
                case STATE_INIT:
                    // Set the content and find the views
                    setContentView(R.layout.main_menu);

                    // Preferences must load before the music player is created below, because that
                    // creation checks LevelBuilder.musicEnabled.
                    loadPreferences();

                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int w = metrics.widthPixels;
                    int h = metrics.heightPixels;
                    // Uses the longer side, so portrait and landscape give the same quality. For
                    // example, 720x1280 in portrait still gives 1280.
                    int xy = w > h ? w : h;

                    // Examples: 1280x720 gives 1280 and texture quality 0. 800x480 gives 800 and
                    // texture quality 1. 720x480 gives 720 and texture quality 2.
                    if (xy > 960)
                        LevelBuilder.textureQuality = 0;
                    else if (xy > 750)
                        LevelBuilder.textureQuality = 1;
                    else
                        LevelBuilder.textureQuality = 2;

                    // Get information about the device
                    getResources().getConfiguration();

                    // Find the main menu widgets
                    viewAnimator = (ViewAnimator) findViewById(R.id.viev_animator);

                    getString(R.string.app_name);

                    String version;
                    try {
                        version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    // Fill the levels list view
                    levelAdapter = new LevelListAdapter();
                    levelAdapter.activity = this;
                    // The adapter gets this activity and an inflater for this context before it is
                    // attached to the list.
                    levelAdapter.inflater = LayoutInflater.from(this);

                    ListView listView = (ListView) findViewById(R.id.levels_listview);

                    listView.setAdapter(levelAdapter);
                    // Item taps go to a LevelClickListener constructed with 1 and this activity.
                    listView.setOnItemClickListener(new LevelClickListener(1, MainMenuActivity.this));

                    // Get music and sound
                    if (LevelBuilder.musicEnabled && musicPlayer == null) {
                        musicPlayer = MediaPlayer.create(this, R.raw.music_main_menu);
                        musicPlayer.setLooping(true);
                    }
                    // The warning player gets a MusicCompletionListener for this activity, which
                    // is called when the warning sound ends.
                    if (warningPlayer == null) {
                        warningPlayer = MediaPlayer.create(this, R.raw.sound_warning);
                        warningPlayer.setOnCompletionListener(new MusicCompletionListener(this));
                    }
                    break;
                case STATE_READY:
                    // Starts the existing warning player unless it is already playing. If onPause
                    // released it, a new player with the same completion listener is created and
                    // started.
                    if (warningPlayer != null) {
                        if (!warningPlayer.isPlaying()) {
                            warningPlayer.start();
                        }
                    }
                    else {
                        // Create the warning player and start playing
                        if (warningPlayer == null) {
                            warningPlayer = MediaPlayer.create(this, R.raw.sound_warning);
                            warningPlayer.setOnCompletionListener(new MusicCompletionListener(this));
                        }
                        warningPlayer.start();
                    }
                    break;
                case STATE_HIDDEN:
                    // Only a dismissal of the warning arrives with previous state READY, so
                    // consent, ads, music and the launch count are handled once per STATE_READY
                    // visit.
                    if (previousState == STATE_READY) {
                        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                        adViewContainer = adContainer;

                        Context applicationContext = getApplicationContext();
                        // Lazily creates one shared instance from the application context.
                        // SettingsActivityFragment reads and fills the same static o0_2.b field.
                        if (o0_2.b == null) {
                            o0_2.b = new o0_2(applicationContext);
                        }
                        o0_2 adm = o0_2.b;
                        this.consentManager = adm;
                        ConsentUpdateListener onConsentInfoUpdateSuccessListener = new ConsentUpdateListener(this);
                        c_2 params = new c_2(9);

                        // Sets consentinf.f under the lock on consentinf.d and stores params in
                        // consentinf.h. It then hands a new iv, built from these listeners, to the
                        // executor in info.j, so the request runs later and this method does not
                        // wait for it.
                        p0_2 consentinf = adm.a;
                        ConsentFlowStarter consentformShowListener = new ConsentFlowStarter(adm, this, onConsentInfoUpdateSuccessListener);
                        ConsentUpdateListener onError = new ConsentUpdateListener(onConsentInfoUpdateSuccessListener);
                        synchronized (consentinf.d) {
                            consentinf.f = true;
                        }
                        consentinf.h = params;

                        // Request the consent information update on the consent executor
                        t3.d info = consentinf.b;
                        iv iv = new iv(info, this, params, consentformShowListener, onError);
                        ((Executor) info.j).execute(iv);

                        // initAds only starts when consentManager.a.a() is true. initAds also
                        // guards itself against running twice.
                        if (consentManager.a.a()) {
                            // Checked right away against whatever consentManager.a holds now,
                            // without waiting for the queued request.
                            initAds();
                        }
                        // Find the warning
                        View warningPane = findViewById(R.id.warning);
                        // Remove the warning from its parent
                        if (warningPane != null) {
                            // The pane is hidden and detached from its RelativeLayout parent. On
                            // later HIDDEN transitions findViewById returns null and this block is
                            // skipped.
                            warningPane.setVisibility(View.GONE);
                            ((RelativeLayout) warningPane.getParent()).removeView(warningPane);
                        }
                        // Ends the warning sound and then starts menu music, if music is enabled.
                        releaseWarningPlayer();
                        playMusic();
                        // Until game_rated is true in the "save" preferences, each pass increments
                        // launch_count and commits it immediately. For example, a stored 15
                        // becomes 16, which is over 15, so the rating dialog (id 2) opens, and it
                        // opens again on every later pass.
                        if (!getSharedPreferences("save", MODE_PRIVATE).getBoolean("game_rated", false)) {
                            int i = getSharedPreferences("save", MODE_PRIVATE).getInt("launch_count", 0) + 1;
                            getSharedPreferences("save", MODE_PRIVATE).edit().putInt("launch_count", i).commit();
                            if (i > 15) {
                                showMenuDialog(2);
                            }
                        }
                    }
                    else if (previousState == STATE_STARTING) {
                        // Clean memory
                        System.gc();
                        // Requires consentManager to have been set by the READY to HIDDEN path.
                        // Otherwise this line throws NullPointerException.
                        if (interstitialAd != null && consentManager.a.a()) {
                            interstitialAd.c(this);
                        }
                        // currentState is already HIDDEN here, so this chained call is not
                        // skipped. It refreshes the adapter and shows the level list.
                        setState(STATE_VISIBLE);
                    }
                    else if (previousState != 5 && previousState != 6 && previousState != 7) {
                        // Any other previous state, such as STATE_VISIBLE or STATE_SETTINGS,
                        // returns the animator to its first child. Previous states 5, 6 and 7
                        // leave the displayed child as it is.
                        viewAnimator.setDisplayedChild(0);
                    }
                    break;
                case STATE_VISIBLE:
                    // The adapter is refreshed before child 1 is shown, so the rows reflect
                    // current data when they appear.
                    levelAdapter.notifyDataSetChanged();
                    viewAnimator.setDisplayedChild(1);
                    break;
                case STATE_SETTINGS:
                    // Request code 1 is the code onActivityResult checks before reloading
                    // preferences when settings close.
                    startActivityForResult(new Intent().setClass(this, SettingsActivityFragment.class), 1);
                    break;
            }
        }
    }

    @Override
    public final void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when created and paused are both false and focus is gained. Afterwards paused
        // holds hasFocus, so a second focus gain with no loss in between does nothing.
        if (!created && (!paused && hasFocus)) {
            // Return to the specific app state
            if (currentState == STATE_READY) {
                if (warningPlayer != null) {
                    if (!warningPlayer.isPlaying()) {
                        warningPlayer.start();
                    }
                } else {
                    // Create the warning player and start playing
                    if (warningPlayer == null) {
                        warningPlayer = MediaPlayer.create(this, R.raw.sound_warning);
                        warningPlayer.setOnCompletionListener(new MusicCompletionListener(this));
                    }
                    warningPlayer.start();
                }
            }
            else {
                playMusic();
            }
        }
        paused = hasFocus;
    }

    /**
     * Reloads the preferences when the settings activity returns.
     */
    @Override
    public final void onActivityResult (int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the settings request started from STATE_SETTINGS uses code 1; other results are
        // ignored.
        if (requestCode == 1)
        {
            // Reload preferences
            loadPreferences();
        }
    }

    /**
     * Copies the default SharedPreferences into LevelBuilder's static fields, which STATE_INIT and
     * playMusic read afterwards.
     */
    public final void loadPreferences () {
        // Load preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String[] difficulties = getResources().getStringArray(R.array.difficulties);

        // The default and any unrecognised stored value both give difficulty 0.
        final String difficulty = preferences.getString("difficulty", difficulties[0]);
        if (difficulty.equals(difficulties[2])) {
            LevelBuilder.difficulty = 2;
        }
        else if (difficulty.equals(difficulties[1])) {
            LevelBuilder.difficulty = 1;
        }
        else if (difficulty.equals(difficulties[0])) {
            LevelBuilder.difficulty = 0;
        }
        else { // Default difficulty
            LevelBuilder.difficulty = 0;
        }

        // Defaults apply when a key was never stored: music off; sound, improved camera, blood and
        // replay on; low quality graphics, ninja and safe mode off.
        LevelBuilder.musicEnabled = preferences.getBoolean("music", false);
        LevelBuilder.soundEnabled = preferences.getBoolean("sound", true);
        LevelBuilder.improvedCamera = preferences.getBoolean("improved_camera", true);
        LevelBuilder.lowQualityGraphics = preferences.getBoolean("low_quality_graphics", false);
        LevelBuilder.bloodEnabled = preferences.getBoolean("blood", true);
        LevelBuilder.replayEnabled = preferences.getBoolean("replay", true);
        LevelBuilder.ninjaEnabled = preferences.getBoolean("ninja", false);
        LevelBuilder.safeMode = preferences.getBoolean("safe_mode", false);
        LevelBuilder.showTrainingDialog = preferences.getBoolean("show_training_dialog", true);

        // Writes show_training_dialog back with the value just read. After the first call the key
        // is stored explicitly, as true if it was missing.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("show_training_dialog", LevelBuilder.showTrainingDialog).
                commit();
    }

    /**
     * Handles view clicks on the activity.
     */
    public void onClick (View v) {
        // Dispatches on the clicked view's id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.button_settings:
                setState(STATE_SETTINGS);
                break;
            case R.id.button_get_more:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.examplestudio.examplegame")));
                break;
            case R.id.button_play:
                setState(STATE_VISIBLE);
                break;

            case R.id.button_credits:
                showMenuDialog(0);
                break;
            case R.id.button_facebook:
                // Tries the app URI first, and any exception falls back to the web page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/?id=examplegame")));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplegame")));
                }
                break;
            case R.id.button_youtube:
                // Here and for the next button, only ActivityNotFoundException triggers the web
                // fallback.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("youtube://www.youtube.com/examplestudio")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/examplestudio")));
                }
                break;
            case R.id.button_twitch:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitch://stream/examplestreamer")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.twitch.com/examplestreamer")));
                }
                break;
            case R.id.button_review:
                try {
                    // Exceptions from opening the review page are swallowed, so the tap does
                    // nothing when no activity can handle it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.examplestudio.demo.examplegame")));
                } catch (Exception e) {
                }
                break;

            case R.id.button_achievements:
                // Achievements, leaderboards and challenges all show the same demo notice toast.
                Toast.makeText(this, R.string.not_available_in_demo, Toast.LENGTH_LONG).show();
                break;
            case R.id.button_leaderboards:
                Toast.makeText(this, R.string.not_available_in_demo, Toast.LENGTH_LONG).show();
                break;
            case R.id.button_challenges:
                Toast.makeText(this, R.string.not_available_in_demo, Toast.LENGTH_LONG).show();
                break;

            // Tapping the warning pane, its title or its message dismisses it through
            // STATE_HIDDEN.
            case R.id.warning:
            case R.id.warning_title:
            case R.id.warning_message:
                setState(STATE_HIDDEN);
                break;
        }
    }

    /**
     * Dialog management.
     */
    public final void showMenuDialog (int id) {
        AlertDialog.Builder dialog;
        String message, title;
        // Used in the credits text when the package lookup fails.
        String versionName = "1.0.0";
        // Handles ids 0 (credits), 2 (rate) and 3 (sign-in error); any other id shows nothing.
        switch (id) {
            case 0: // Credits
                // App name
                title = getString(R.string.app_name);
                // Get Version name

                try {
                    versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }

                // Create the dialog text
                message = getString(R.string.credits_message, title, versionName, "");
                // The credits string is formatted with the app name, the version name and an empty
                // third argument.
                new AlertDialog.Builder(this)

                .setIcon(R.drawable.ic_dialog)

                .setTitle(R.string.credits)

                .setMessage(message)

                .setPositiveButton(R.string.ok, null)

                .setCancelable(true)

                .show();
                return;

            case 3: // Sign-in error
                new AlertDialog.Builder(this)

                .setIcon(R.drawable.ic_dialog)

                .setTitle(R.string.error)

                .setMessage(R.string.signin_other_error)

                .setNeutralButton(R.string.later, null)

                .setCancelable(true)

                .show();
                return;
            case 2: // Rate the game
                // A single RateDialogListener, built with 3 and this activity, receives the
                // presses of all three buttons.
                RateDialogListener rateClickListener = new RateDialogListener(3, this);

                dialog = new AlertDialog.Builder(this).setIcon(R.drawable.ic_dialog)

                .setTitle(R.string.dialog_rate_game_title)

                .setMessage(R.string.dialog_rate_game_message_google_play);

                dialog.setPositiveButton(R.string.rate_now, rateClickListener)

                .setNeutralButton(R.string.later, rateClickListener)

                .setNegativeButton(R.string.never, rateClickListener)

                .setCancelable(true)

                .show();
                return;
        }
    }

    public final void loadInterstitialAd () {
        // Requires consentManager to be non-null; returns without loading unless
        // consentManager.a.a() is true.
        if (!consentManager.a.a()) {
            return;
        }
        // Load the interstitial
        Context context = this;
        // The request built from an AdRequestBuilder created with 0 is passed to AdLoader, and the
        // outcome goes to an AdLoadCallback built with this activity and 1.
        AdRequestBuilder requestBuilder = new AdRequestBuilder(0);
        AdLoader.load(context, "ca-app-pub-0000000000000000/0000000000", new AdRequestConfig(requestBuilder), new AdLoadCallback(this, 1));
    }

    /**
     * Starts menu music only when it is enabled. It resumes the existing looping player, or
     * creates one after onPause or onDestroy released it.
     */
    public final void playMusic() {
        if (LevelBuilder.musicEnabled) {
            if (musicPlayer != null) {
                if (!musicPlayer.isPlaying()) {
                    musicPlayer.start();
                }
            }
            else {
                // Create the music player and start playing
                if (LevelBuilder.musicEnabled && musicPlayer == null) {
                    musicPlayer = MediaPlayer.create(this, R.raw.music_main_menu);
                    musicPlayer.setLooping(true);
                }
                musicPlayer.start();
            }
        }
    }

    public final void initAds () {
        // getAndSet returns the old value, so only the first caller sees false and continues;
        // every later call returns here.
        if (adsRequested.getAndSet(true)) {
            return;
        }
        // Apply an empty request configuration before starting the ads initialization
        ArrayList list = new ArrayList();
        r_2 configuration = new r_2(list);
        i2_2 mobileAds = i2_2.e();
        // The configuration built from an empty list is stored in mobileAds.g while the lock on
        // mobileAds.e is held.
        synchronized (mobileAds.e) {
            mobileAds.g = configuration;
        }
        // The remaining startup work runs in StartupTask on a new thread, so it does not run on
        // the thread that called initAds.
        new Thread(new StartupTask(this, 0)).start();
    }
}
