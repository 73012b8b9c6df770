/*
 * Runs the game screen. onCreate binds the views and icon tables, builds a BackflipGame, and hands
 * it to a GLSurfaceView renderer and a GameThread that share one lock object. Buttons, keys and
 * touches reach the game while holding the thread's renderLock. onPause, onResume and onDestroy
 * drive the thread through its stateLock, paused and running fields, and release both
 * MediaPlayers, which onWindowFocusChanged later recreates. showGameDialog builds the pause,
 * result, training and quit dialogs. The music choice goes to default shared preferences, and
 * player level and experience are written to a "player_level" preferences file on destroy.
 */
package com.solnolio.backflipmadness;

import app.level.BackflipGame;
import app.level.LevelBuilder;
import app.level.MeshBuffers;
import app.level.PlayerProgress;
import app.bodies.PhysicsObject;
import app.ui.AdLoadCallback;
import app.ui.BackPressHandler;
import app.ui.BaseActivity;
import app.ui.GameCancelListener;
import app.ui.GameDialogClickListener;
import app.ui.GameUiHandler;
import app.ui.SystemBarsHelper;
import app.ui.TopPaddingInsetsListener;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solnolio.demo.backflipmadness.R;
import com.google.android.gms.internal.ads.pm;

import adrequest.AdRequestBuilder;
import adrequest.AdRequestConfig;

import interstitial.AdLoader;

import game.render.GameRenderer;
import game.render.GameThread;

import java.util.ArrayList;

import consent.ConsentManager;

import util.ResultFormatter;
import app.progress.LevelProgress;

/**
 * Also the touch listener for the action button, so a press can be seen on ACTION_DOWN instead of
 * waiting for a click.
 */
public class GameActivity extends BaseActivity implements View.OnTouchListener
{
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Set to RENDERMODE_WHEN_DIRTY in onCreate, so a frame is drawn only when a render is
     * requested, not continuously.
     */
    public GLSurfaceView glView;

    /**
     * One game object, also reached as gameThread.game, which the lifecycle methods and input
     * handlers use.
     */
    public BackflipGame game;
    /**
     * Holds the stateLock that guards paused, running and spawnPending in the lifecycle methods,
     * and the renderLock that serializes input with the game.
     */
    public GameThread gameThread;
    /**
     * Read from the "challenge" intent extra, default false; when true, onCreate disables the
     * speed mode button.
     */
    public boolean challengeMode;

    public View menuView;

    /**
     * Shown and hidden together with menuView by toggleMenu.
     */
    public View playerInfoView;
    public TextView scoreView;
    public TextView pointsView;
    public TextView experienceView;
    public ProgressBar experienceBar;
    public TextView levelView;
    public TextView livesView;

    public ImageButton replayButton;
    public TextView replayText;
    public ImageButton backflipButton1;
    public ImageButton backflipButton2;
    public ImageButton switchSideButton;
    public ImageButton modeButton;
    public ImageButton musicButton;
    public ImageButton soundButton;
    public ImageButton actionButton;

    public Drawable restartDrawable;
    /**
     * Six backflip icons in the order none, normal, pike, open, flash, straight; onCreate gives
     * button 1 the normal icon (index 1) and button 2 the none icon (index 0).
     */
    public Drawable[] backflipDrawables;
    /**
     * Index 0 is the stand-right icon and index 1 the stand-left icon.
     */
    public Drawable[] standDrawables;
    /**
     * Indexed by game.difficulty: 0 normal, 1 slow, 2 very slow, so the difficulty must stay in
     * 0..2 to pick an icon.
     */
    public Drawable[] speedDrawables;
    /**
     * For both this table and soundDrawables, index 0 is the "on" icon and index 1 the "off" icon.
     */
    public Drawable[] musicDrawables;
    public Drawable[] soundDrawables;

    public MediaPlayer gameMusic;
    public MediaPlayer ambientMusic;

    public ConsentManager consentManager;
    public GameUiHandler uiHandler;
    public pm interstitialAd;

    /**
     * Created in onCreate before the renderer and game thread, which both receive it;
     * updateStateView holds it while it changes the game phase.
     */
    public Object lock;

    /**
     * onDestroy clears its pending callbacks and messages and sets it to null.
     */
    public Handler handler;

    /**
     * Sets the game phase, resets the game with true, then shows or hides controls for phases 0 to
     * 3; any other value changes only the game. All of this runs while holding activity.lock, so
     * it cannot overlap other code that holds the same lock. It touches views, so it has to run on
     * the UI thread.
     */
    public static void updateStateView(GameActivity activity, int newState)
    {
        synchronized (activity.lock)
        {
            TextView trainingInstructionsView = (TextView) activity.findViewById(R.id.training_instructions);

            activity.game.phase = newState;
            // The reset runs after phase is set, so it already sees the new phase.
            activity.game.reset(true);

            switch (newState)
            {
            // Phase 0: both backflip buttons on, lives shown, no training text, next-spawn button
            // hidden.
            case 0:
                activity.backflipButton1.setEnabled(true);
                activity.backflipButton2.setEnabled(true);
                activity.livesView.setVisibility(View.VISIBLE);
                trainingInstructionsView.setVisibility(View.GONE);
                activity.findViewById(R.id.button_next_spawn).setVisibility(View.GONE);
                break;
            // Phase 1 is like phase 0 but hides lives and shows the next-spawn button.
            case 1:
                activity.backflipButton1.setEnabled(true);
                activity.backflipButton2.setEnabled(true);
                activity.livesView.setVisibility(View.GONE);
                trainingInstructionsView.setVisibility(View.GONE);
                activity.findViewById(R.id.button_next_spawn).setVisibility(View.VISIBLE);
                break;
            // Phase 2 also disables the mode and restart buttons; no case in this switch enables
            // them again.
            case 2:
                activity.backflipButton1.setEnabled(true);
                activity.backflipButton2.setEnabled(true);
                activity.modeButton.setEnabled(false);
                activity.livesView.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.button_restart).setEnabled(false);
                trainingInstructionsView.setVisibility(View.GONE);
                activity.findViewById(R.id.button_next_spawn).setVisibility(View.GONE);
                break;
            // Phase 3 disables both backflip buttons and shows the crouch training text instead of
            // lives.
            case 3:
                activity.backflipButton1.setEnabled(false);
                activity.backflipButton2.setEnabled(false);
                activity.livesView.setVisibility(View.GONE);
                trainingInstructionsView.setVisibility(View.VISIBLE);
                trainingInstructionsView.setText(R.string.training_instructions_crouch);
                activity.findViewById(R.id.button_next_spawn).setVisibility(View.GONE);
                break;
            }
        }
    }

    @SuppressLint("InlinedApi")
    public final void hideSystemUi()
    {
        // API 30 and later hide the bars through the window insets controller, and only when the
        // controller is not null; older versions use the decor view's system UI flags.
        if (Build.VERSION.SDK_INT >= 30)
        {
            if (getWindow().getInsetsController() != null)
            {
                getWindow().getInsetsController().hide(WindowInsets.Type.systemBars());
                SystemBarsHelper.setTransientBarsBehavior(getWindow().getInsetsController());
            }
        }
        else
        {
            // IMMERSIVE_STICKY lets a swipe show the bars for a moment without ending immersive
            // mode; the LAYOUT flags keep content laid out as if the bars were absent, so it does
            // not jump when they appear.
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public final void loadAd()
    {
        // No ad is requested unless the consent information allows it; onCreate sets
        // consentManager before it calls this method.
        if (!consentManager.consentInformation.canRequestAds())
            return;

        AdLoader
            .load(
                this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequestConfig(new AdRequestBuilder(0)),
                new AdLoadCallback(this, 0));
    }

    public final void toggleMenu()
    {
        // Only menuView's visibility decides the branch, and playerInfoView is simply set to the
        // same state. INVISIBLE keeps both views' layout space, so the screen does not reflow.
        if (menuView.getVisibility() == View.VISIBLE)
        {
            menuView.setVisibility(View.INVISIBLE);
            playerInfoView.setVisibility(View.INVISIBLE);
        }
        else
        {
            menuView.setVisibility(View.VISIBLE);
            playerInfoView.setVisibility(View.VISIBLE);
        }
    }

    public final void releaseAmbientMusic()
    {
        // stop is called only while the player is playing. Setting the field to null afterwards
        // makes playAmbientMusic create a new player next time.
        if (ambientMusic != null)
        {
            if (ambientMusic.isPlaying())
                ambientMusic.stop();
            ambientMusic.release();
            ambientMusic = null;
        }
    }

    public final void releaseGameMusic()
    {
        // Same pattern as releaseAmbientMusic: after this, playGameMusic builds a fresh player
        // from R.raw.music_game.
        if (gameMusic != null)
        {
            if (gameMusic.isPlaying())
                gameMusic.stop();
            gameMusic.release();
            gameMusic = null;
        }
    }

    /**
     * Shows the dialog for the given id: 0 get ready, 2 pause, 3 level results, 4 challenge
     * results, 6 quit, 7 to 9 training. Any other id shows nothing. Each button gets a
     * GameDialogClickListener with its own code, and cancelable dialogs may also get a
     * GameCancelListener code.
     */
    public final void showGameDialog(int id)
    {
        AlertDialog.Builder builder;

        switch (id)
        {
        // Pause
        case 2:
        {
            Integer levelValue;
            int difficultyValue;
            String message;

            // levelIndex starts at 0, so it is shown plus one: index 0 reads as level 1.
            levelValue = Integer.valueOf(game.levelIndex + 1);
            difficultyValue = game.difficulty;
            message =
                getString(
                    R.string.pause_message_format,
                    levelValue,
                    LevelBuilder.difficulty < 3 ? LevelBuilder.difficultyNames[difficultyValue]
                        : "Unknown");
            // Cancelable, so dismissing with back runs the cancel listener with code 4 rather than
            // either button.
            builder = new AlertDialog.Builder(this);
            builder
                .setIcon(R.drawable.ic_dialog)
                .setTitle(R.string.pause)
                .setMessage(message)
                .setPositiveButton(R.string.resume, new GameDialogClickListener(this, 16))
                .setNegativeButton(R.string.quit, new GameDialogClickListener(this, 15))
                .setOnCancelListener(new GameCancelListener(this, 4))
                .setCancelable(true)
                .show();
            break;
        }
        // Level results
        case 3:
        {
            int levelValue;
            int roundScore;
            int extraLives;
            int extraScore;
            int totalScore;
            String title;
            String message;

            roundScore = game.roundScore;
            extraLives = Math.max(game.lives, 0);
            // Each remaining life adds 500 and negative lives count as none. For example
            // roundScore 2300 with 3 lives gives extraScore 1500 and totalScore 3800; with -1
            // lives the total stays 2300.
            extraScore = extraLives * 500;
            totalScore = extraScore + roundScore;
            levelValue = game.levelIndex;
            title = getString(R.string.results_title_format, ResultFormatter.format(levelValue, totalScore));

            // Level index 8 (shown as level 9) gets the all-levels message, whose buttons use
            // codes 3, 2 and 1 instead of 0, 18 and 17.
            if (levelValue == 8)
            {
                message = getString(R.string.results_success_all_levels_format, roundScore, extraLives, totalScore);
                builder = new AlertDialog.Builder(this);
                builder
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.quit, new GameDialogClickListener(this, 3))
                    .setNegativeButton(R.string.play_again, new GameDialogClickListener(this, 2))
                    .setNeutralButton(R.string.free_play, new GameDialogClickListener(this, 1))
                    .setCancelable(false)
                    .show();
            }
            else
            {
                message = getString(R.string.results_success_format, roundScore, extraLives, totalScore);
                builder = new AlertDialog.Builder(this);
                builder
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.next_level, new GameDialogClickListener(this, 0))
                    .setNegativeButton(R.string.play_again, new GameDialogClickListener(this, 18))
                    .setNeutralButton(R.string.free_play, new GameDialogClickListener(this, 17))
                    .setCancelable(false)
                    .show();
            }
            break;
        }
        // Challenge results
        case 4:
        {
            int roundScore;
            int requiredScore;
            int nextPoints;
            int level;
            String title;
            String message;
            int negativeButtonTextId;

            level = game.levelIndex;
            roundScore = game.roundScore;

            // The challenge target comes from LevelProgress for this level, not from the game.
            requiredScore = LevelProgress.getLevelScore(this, level);

            // For example, a required score of 5000 and a round score of 4200 give nextPoints 800:
            // the message shows the 800-point gap and the negative button reads Quit. A round
            // score of 5000 or more gives 0 or less, and the button reads Next level.
            nextPoints = requiredScore - roundScore;
            title = getString(R.string.results_title_format, ResultFormatter.format(level, roundScore));

            if (nextPoints > 0)
            {
                message = getString(R.string.results_points_short_format, roundScore, nextPoints);
                negativeButtonTextId = R.string.quit;
            }
            else
            {
                message = getString(R.string.results_format, roundScore);
                negativeButtonTextId = R.string.next_level;
            }

            // Only the negative button's text depends on the outcome; its listener code is 5
            // either way.
            builder = new AlertDialog.Builder(this);
            builder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.retry, new GameDialogClickListener(this, 6))
                .setNegativeButton(negativeButtonTextId, new GameDialogClickListener(this, 5))
                .setNeutralButton(R.string.free_play, new GameDialogClickListener(this, 4))
                .setCancelable(false)
                .show();
            break;
        }
        // Get ready
        case 0:
        {
            Integer levelValue;
            int difficultyValue;
            String message;

            levelValue = Integer.valueOf(game.levelIndex + 1);
            // This dialog reads the difficulty from LevelBuilder.difficulty; values of 3 or more
            // show "Unknown" instead of indexing difficultyNames.
            difficultyValue = LevelBuilder.difficulty;
            message =
                getString(
                    R.string.get_ready_message_format,
                    levelValue,
                    difficultyValue < 3 ? LevelBuilder.difficultyNames[difficultyValue] : "Unknown");
            // Cancel runs GameCancelListener code 3, separate from the Play (14) and Free play
            // (13) buttons.
            builder = new AlertDialog.Builder(this);
            builder
                .setIcon(R.drawable.ic_dialog)
                .setTitle(R.string.get_ready)
                .setMessage(message)
                .setPositiveButton(R.string.play, new GameDialogClickListener(this, 14))
                .setOnCancelListener(new GameCancelListener(this, 3))
                .setNegativeButton(R.string.free_play, new GameDialogClickListener(this, 13))
                .setCancelable(true)
                .show();
            break;
        }
        // Training start
        case 7:
        {
            // All three buttons share this listener, which tells them apart by the button the
            // dialog reports to it.
            GameDialogClickListener listener = new GameDialogClickListener(this, 10);

            builder = new AlertDialog.Builder(this);
            builder
                .setIcon(R.drawable.ic_dialog)
                .setTitle(R.string.training)
                .setMessage(R.string.training_start_message)
                .setPositiveButton(R.string.learn, listener)
                .setNegativeButton(R.string.skip_dont_ask, listener)
                .setNeutralButton(R.string.skip, listener)
                .setCancelable(true)
                .setOnCancelListener(new GameCancelListener(this, 0))
                .show();
            break;
        }
        // Training success
        case 8:
        {
            // As in the training start dialog, one listener (code 11) serves Play, Free play and
            // Learn.
            GameDialogClickListener listener = new GameDialogClickListener(this, 11);

            builder = new AlertDialog.Builder(this);
            builder
                .setIcon(R.drawable.ic_dialog)
                .setTitle(R.string.congratulations)
                .setMessage(R.string.training_success_message)
                .setPositiveButton(R.string.play, listener)
                .setNegativeButton(R.string.free_play, listener)
                .setNeutralButton(R.string.learn, listener)
                .setCancelable(true)
                .setOnCancelListener(new GameCancelListener(this, 1))
                .show();
            break;
        }
        // Training failure
        case 9:
        {
            // Retry and Cancel share listener code 12; dismissing the dialog runs cancel code 2
            // instead.
            GameDialogClickListener listener = new GameDialogClickListener(this, 12);

            builder = new AlertDialog.Builder(this);
            builder
                .setIcon(R.drawable.ic_dialog)
                .setTitle(R.string.training)
                .setMessage(R.string.training_failure_message)
                .setPositiveButton(R.string.retry, listener)
                .setNegativeButton(R.string.cancel, listener)
                .setCancelable(true)
                .setOnCancelListener(new GameCancelListener(this, 2))
                .show();
            break;
        }
        // Quit
        case 6:
        {
            // Cancelable but with no cancel listener, so dismissing it only closes the dialog.
            builder = new AlertDialog.Builder(this);
            builder
                .setIcon(R.drawable.ic_dialog)
                .setTitle(R.string.quit)
                .setMessage(R.string.quit_message)
                .setPositiveButton(R.string.quit, new GameDialogClickListener(this, 9))
                .setNegativeButton(R.string.play, new GameDialogClickListener(this, 8))
                .setNeutralButton(R.string.free_play, new GameDialogClickListener(this, 7))
                .setCancelable(true)
                .show();
            break;
        }
        }
    }

    public final void showInterstitialAd()
    {
        // Nothing is shown until the interstitialAd field has been set.
        if (interstitialAd != null)
            interstitialAd.c(this);
    }

    // Ambient sound only plays while the music is off.
    public final void playAmbientMusic()
    {
        // Requires music off and soundEnabled. An existing player is reused and only restarted
        // if it has stopped.
        if (!LevelBuilder.musicEnabled && LevelBuilder.soundEnabled)
        {
            if (ambientMusic != null)
            {
                if (!ambientMusic.isPlaying())
                    ambientMusic.start();
                return;
            }

            // Past the early return above, ambientMusic is always null here, so this block always
            // creates a new player.
            if (!LevelBuilder.musicEnabled && LevelBuilder.soundEnabled && ambientMusic == null)
            {
                float volume = 1.0f;
                int id;
                // Level 0 and levels 5 and 6 use the city sound, levels 1 to 4 the forest sound,
                // and every other index the wind sound.
                switch (game.levelIndex)
                {
                // With no break, level 0 falls through to the city sound with volume 0.5, while
                // levels 5 and 6 keep 1.0.
                case 0:
                    volume = 0.5f;
                case 5:
                case 6:
                    id = R.raw.ambient_city;
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    id = R.raw.ambient_forest;
                    break;
                default:
                    id = R.raw.ambient_wind;
                    break;
                }

                // Looping and volume are set before the start call below, so the first play
                // already loops at the chosen volume.
                ambientMusic = MediaPlayer.create(this, id);
                ambientMusic.setLooping(true);
                ambientMusic.setVolume(volume, volume);
            }

            ambientMusic.start();
        }
    }

    /**
     * Only when music is enabled: a player that already exists is started only if it is not
     * playing, and otherwise a looping player is created from R.raw.music_game and started.
     */
    public final void playGameMusic()
    {
        if (LevelBuilder.musicEnabled)
        {
            if (gameMusic != null)
            {
                if (!gameMusic.isPlaying())
                    gameMusic.start();
                return;
            }

            if (LevelBuilder.musicEnabled && gameMusic == null)
            {
                gameMusic = MediaPlayer.create(this, R.raw.music_game);
                gameMusic.setLooping(true);
            }

            gameMusic.start();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 101 closes this activity whatever its result code is.
        if (requestCode == 101)
            finish();
    }

    public void onClick(View v)
    {
        int id;
        boolean musicWasOn;

        id = v.getId();

        // Clicks the game handles itself fall to the default branch. The view id is reused later
        // as the toast's string resource.
        switch (id)
        {
        case R.id.button_menu_open:
            toggleMenu();
            break;
        case R.id.button_quit:
            showGameDialog(6);
            break;
        // The ad is shown, if one has been loaded, before the game thread gets the command.
        case R.id.button_next_spawn:
            showInterstitialAd();
            gameThread.dispatchCommand(id);
            break;
        case R.id.button_music:
            // musicWasOn holds the old value: the flag is flipped and saved first, and the icon
            // index 1 (off) is chosen when music was on.
            musicWasOn = LevelBuilder.musicEnabled;
            LevelBuilder.musicEnabled = !musicWasOn;
            // commit writes the preference before returning, so the "music" key already holds the
            // new value when the toast appears.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("music", !musicWasOn).commit();
            musicButton.setImageDrawable(musicDrawables[musicWasOn ? 1 : 0]);

            if (musicWasOn)
            {
                id = R.string.music_off;
                releaseGameMusic();
                playAmbientMusic();
            }
            else
            {
                id = R.string.music_on;
                releaseAmbientMusic();

                // Music is already enabled here, so this creates a player when none exists;
                // playGameMusic then finds it stopped and starts it.
                if (LevelBuilder.musicEnabled && gameMusic == null)
                {
                    gameMusic = MediaPlayer.create(this, R.raw.music_game);
                    gameMusic.setLooping(true);
                }
                playGameMusic();
            }
            // id now holds the music_on or music_off string resource, not the view id.
            Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
            break;
        // The record button is handled here so it never reaches the game.
        case R.id.button_rec:
            break;
        default:
            // Other buttons go to the game under renderLock, so they do not interleave with touch
            // handling.
            synchronized (gameThread.renderLock)
            {
                gameThread.game.handleButton(id);
            }
            break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The listener is replaced and insets applied again so the score view's top padding
        // follows the new orientation.
        scoreView.setOnApplyWindowInsetsListener(new TopPaddingInsetsListener(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT));
        scoreView.requestApplyInsets();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // hideSystemUi runs right after the layout is set, so the game starts without system bars.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        hideSystemUi();

        uiHandler = new GameUiHandler(this);

        int difficulty;
        int level;
        Intent intent;

        intent = getIntent();
        // Missing extras default to difficulty 0, level 1 and normal (non-challenge) mode.
        difficulty = intent.getIntExtra("difficulty", 0);
        level = intent.getIntExtra("level", 1);
        challengeMode = intent.getBooleanExtra("challenge", false);

        // The game is built before any view or icon is bound, since the mode and sound icons below
        // read game.difficulty and game.soundOn.
        game = new BackflipGame(this, this, uiHandler, level, difficulty);

        // The loading view is made visible here and nothing else in this activity hides it.
        findViewById(R.id.loading).setVisibility(View.VISIBLE);

        menuView = findViewById(R.id.menu);

        playerInfoView = findViewById(R.id.player_info);
        scoreView = (TextView) findViewById(R.id.score_value);
        levelView = (TextView) findViewById(R.id.player_level_value);
        pointsView = (TextView) findViewById(R.id.points);
        experienceView = (TextView) findViewById(R.id.experience_points);
        livesView = (TextView) findViewById(R.id.lives);

        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The top padding depends on the starting orientation; onConfigurationChanged installs a
        // new listener when it changes.
        scoreView.setOnApplyWindowInsetsListener(new TopPaddingInsetsListener(portrait));
        scoreView.requestApplyInsets();

        replayText = (TextView) findViewById(R.id.replay_text);
        experienceBar = (ProgressBar) findViewById(R.id.experience_bar);
        replayButton = (ImageButton) findViewById(R.id.button_replay);

        Resources resources = getResources();

        backflipDrawables = new Drawable[6];
        backflipDrawables[0] = resources.getDrawable(R.drawable.ic_game_backflip_none);
        backflipDrawables[1] = resources.getDrawable(R.drawable.ic_game_backflip_normal);
        backflipDrawables[2] = resources.getDrawable(R.drawable.ic_game_backflip_pike);
        backflipDrawables[3] = resources.getDrawable(R.drawable.ic_game_backflip_open);
        backflipDrawables[4] = resources.getDrawable(R.drawable.ic_game_backflip_flash);
        backflipDrawables[5] = resources.getDrawable(R.drawable.ic_game_backflip_straight);

        backflipButton1 = (ImageButton) findViewById(R.id.button_backflip1);
        backflipButton2 = (ImageButton) findViewById(R.id.button_backflip2);
        backflipButton1.setImageDrawable(backflipDrawables[1]);
        backflipButton2.setImageDrawable(backflipDrawables[0]);

        standDrawables = new Drawable[2];
        standDrawables[0] = resources.getDrawable(R.drawable.ic_game_stand_right);
        standDrawables[1] = resources.getDrawable(R.drawable.ic_game_stand_left);

        switchSideButton = (ImageButton) findViewById(R.id.button_switch_side);

        speedDrawables = new Drawable[3];
        speedDrawables[0] = resources.getDrawable(R.drawable.ic_game_speed_normal);
        speedDrawables[1] = resources.getDrawable(R.drawable.ic_game_speed_slow);
        speedDrawables[2] = resources.getDrawable(R.drawable.ic_game_speed_very_slow);
        modeButton = (ImageButton) findViewById(R.id.button_mode);
        modeButton.setImageDrawable(speedDrawables[game.difficulty]);
        // In challenge mode the speed button is disabled, so the difficulty from the intent cannot
        // be changed.
        modeButton.setEnabled(!challengeMode);

        musicDrawables = new Drawable[2];
        musicDrawables[0] = resources.getDrawable(R.drawable.ic_music_on);
        musicDrawables[1] = resources.getDrawable(R.drawable.ic_music_off);
        musicButton = (ImageButton) findViewById(R.id.button_music);
        // The icon follows the shared LevelBuilder.musicEnabled flag, the same one the music
        // button flips.
        musicButton.setImageDrawable(musicDrawables[LevelBuilder.musicEnabled ? 0 : 1]);

        soundDrawables = new Drawable[2];
        soundDrawables[0] = resources.getDrawable(R.drawable.ic_game_sound_on);
        soundDrawables[1] = resources.getDrawable(R.drawable.ic_game_sound_off);
        soundButton = (ImageButton) findViewById(R.id.button_sound);
        // Index 1, the sound-off icon, is shown when game.soundOn is false.
        soundButton.setImageDrawable(soundDrawables[game.soundOn ? 0 : 1]);

        restartDrawable = resources.getDrawable(R.drawable.ic_game_restart);

        actionButton = (ImageButton) findViewById(R.id.button_action);
        // Only the action button uses this touch listener; onTouch ignores other views.
        actionButton.setOnTouchListener(this);

        // The lock must exist before the renderer and game thread are built, since both receive
        // it, and updateStateView needs it afterwards too.
        lock = new Object();

        GameRenderer gameRenderer = new GameRenderer(game, lock);

        glView = (GLSurfaceView) findViewById(R.id.gl_surface_view);
        glView.setEGLConfigChooser(true);
        glView.setRenderer(gameRenderer);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // The game thread gets the same game, GL view and lock as the renderer.
        gameThread = new GameThread(game, glView, lock);

        BackPressHandler onBackPressedCallback = new BackPressHandler(this, 1);
        r().a(this, onBackPressedCallback);

        Context applicationContext = getApplicationContext();
        // A single shared ConsentManager is kept in a static field and created on first use with
        // the application context, not this activity.
        if (ConsentManager.instance == null)
            ConsentManager.instance = new ConsentManager(applicationContext);
        consentManager = ConsentManager.instance;
        // loadAd reads consentManager, so it must run after the assignment above.
        loadAd();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // Removing callbacks with a null token clears every pending message and runnable for this
        // handler.
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        releaseGameMusic();
        releaseAmbientMusic();

        // Both flags are cleared while holding stateLock, so a thread woken by the notifyAll below
        // sees running as false at once rather than staying paused.
        synchronized (gameThread.stateLock)
        {
            gameThread.paused = false;
            gameThread.running = false;

            BackflipGame backflipGame = gameThread.game;
            // spawnPending is set here and in onPause, whenever the thread is stopped or paused.
            backflipGame.spawnPending = true;

            // Save the player's level and experience.
            PlayerProgress progress = backflipGame.progress;
            Context context = backflipGame.activity;
            context.getSharedPreferences("player_level", Context.MODE_PRIVATE).edit().putInt("level", progress.level).putInt("experience", progress.experience).commit();

            // MeshBuffers is static, so its counts and arrays would outlive this activity unless
            // they are cleared here.
            MeshBuffers.vertexCount = 0;
            MeshBuffers.indexCount = 0;
            if (MeshBuffers.vertices != null)
                MeshBuffers.vertices = null;
            if (MeshBuffers.indices != null)
                MeshBuffers.indices = null;

            // The replay lives in memory, in the histories of its bodies.
            if (backflipGame.replay != null)
                for (PhysicsObject body : backflipGame.replay.items)
                    body.releaseHistory();
            // notifyAll wakes any thread waiting on stateLock. It only takes effect when the
            // synchronized block exits, after all the cleanup above.
            gameThread.stateLock.notifyAll();
        }

        // join blocks the UI thread until the game thread has finished, so nothing of it runs
        // after destruction.
        try
        {
            gameThread.join();
        }
        catch (InterruptedException ex)
        {
            // If waiting for the thread is interrupted, the game thread is interrupted and not
            // waited for again.
            gameThread.interrupt();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        BackflipGame backflipGame;

        // The menu key opens and closes the same menu as the menu button and is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            toggleMenu();
            return true;
        }

        backflipGame = game;

        // The L key is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_L)
            return true;

        switch (keyCode)
        {
        case KeyEvent.KEYCODE_SPACE:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            // Space, Enter and D-pad centre call the same updateState as pressing the action
            // button.
            backflipGame.updateState();
            return true;
        // Each key press adds plus or minus 1 to a camera velocity, so repeated presses add up:
        // three presses of PLUS leave cameraVelZ 3 lower.
        case KeyEvent.KEYCODE_PLUS:
            backflipGame.cameraVelZ -= 1.0f;
            return true;
        case KeyEvent.KEYCODE_MINUS:
            backflipGame.cameraVelZ += 1.0f;
            return true;
        // EQUALS does the same as PLUS.
        case KeyEvent.KEYCODE_EQUALS:
            backflipGame.cameraVelZ -= 1.0f;
            return true;
        // Up and down change cameraVelY; left and right change cameraVelX.
        case KeyEvent.KEYCODE_DPAD_UP:
            backflipGame.cameraVelY += 1.0f;
            return true;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            backflipGame.cameraVelY -= 1.0f;
            return true;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            backflipGame.cameraVelX -= 1.0f;
            return true;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            backflipGame.cameraVelX += 1.0f;
            return true;
        default:
            break;
        }

        // Unhandled keys, back included, go to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // The GL view pauses first, then the game thread is flagged paused while holding
        // stateLock.
        glView.onPause();

        synchronized (gameThread.stateLock)
        {
            gameThread.paused = true;

            BackflipGame backflipGame = gameThread.game;
            backflipGame.spawnPending = true;

            // Game sounds are paused here; both music players are fully released below and
            // recreated later.
            backflipGame.soundPlayer.pause();
        }

        // Released rather than paused, so onWindowFocusChanged creates new players when focus
        // returns.
        releaseGameMusic();
        releaseAmbientMusic();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        glView.onResume();

        synchronized (gameThread.stateLock)
        {
            // The game resumes and paused is cleared before notifyAll, so the woken thread sees
            // paused as false. Music is not started here.
            gameThread.game.onResume();
            gameThread.paused = false;
            gameThread.stateLock.notifyAll();
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        if (v.getId() != R.id.button_action)
            return false;

        synchronized (gameThread.renderLock)
        {
            // Only ACTION_DOWN advances the state, so a press acts when the finger lands, not when
            // it is released.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                gameThread.game.updateState();
            // Returning true for every action consumes the whole gesture, so the button's normal
            // click handling never gets it.
            return true;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        synchronized (gameThread.renderLock)
        {
            // Every touch that reaches the activity goes to the game under renderLock and is always
            // consumed.
            gameThread.game.onTouch(event);
            return true;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean window)
    {
        super.onWindowFocusChanged(window);

        // Regaining focus, for example after a dialog or a swipe that showed the bars, hides the
        // system bars again.
        if (window)
            hideSystemUi();

        // Because created is set to the focus value afterwards, music starts only when focus
        // changes from lost to gained while paused is false.
        if (!paused && !created && window)
        {
            playGameMusic();
            playAmbientMusic();
        }

        created = window;
    }
}
