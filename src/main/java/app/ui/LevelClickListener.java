/*
 * Handles a tap on a level-list row. Positions above 1 and locked levels only show a toast. An
 * open level starts GameActivity with the level, the current LevelBuilder.difficulty and challenge
 * set to false. The kind argument is ignored.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solnolio.backflipmadness.GameActivity;
import com.solnolio.backflipmadness.MainMenuActivity;
import com.solnolio.demo.backflipmadness.R;

import app.level.LevelBuilder;
import app.progress.LevelProgress;

/**
 * The level list's item click listener (kind 1, the only kind): starts an open level in the game.
 */
public final class LevelClickListener implements AdapterView.OnItemClickListener {

    public final MainMenuActivity activity;

    public LevelClickListener(int kind, MainMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MainMenuActivity activity = this.activity;

        // Only the first two levels are playable in the demo.
        if (position > 1) {
            Toast.makeText(activity, R.string.na_in_demo, Toast.LENGTH_SHORT).show();

            return;
        }

        // The list position is used directly as the zero-based level index, so the row order must
        // match the level numbers. Row 1, for example, opens once completed_0 is stored.
        if (!LevelProgress.isUnlocked(activity, position)) {
            Toast.makeText(activity, R.string.locked, Toast.LENGTH_SHORT).show();

            return;
        }

        // Back from the game, onResume shows the interstitial and the list.
        activity.setState(MainMenuActivity.STATE_STARTING);

        // difficulty is read from LevelBuilder at tap time, so a change made after the tap does
        // not reach this game.
        activity.startActivity(new Intent(activity, GameActivity.class)
                .putExtra("level", position)
                .putExtra("difficulty", LevelBuilder.difficulty)
                .putExtra("challenge", false));
    }
}
