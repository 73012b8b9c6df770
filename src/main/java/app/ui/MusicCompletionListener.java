/*
 * Completion listener for the main menu's media player: when playback reaches the end, it calls
 * setState with STATE_HIDDEN.
 */
package app.ui;

import android.media.MediaPlayer;

import com.solnolio.backflipmadness.MainMenuActivity;

public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MainMenuActivity activity;

    public MusicCompletionListener(MainMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {

        MainMenuActivity activity = this.activity;

        activity.setState(MainMenuActivity.STATE_HIDDEN);
    }
}
