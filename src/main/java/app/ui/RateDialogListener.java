/*
 * Answers the rate dialog. The neutral button returns at once and leaves game_rated unset. Any
 * other button stores game_rated true with a synchronous commit, and the positive button then also
 * tries to open the store page in a viewer. The kind argument is ignored.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.solnolio.backflipmadness.MainMenuActivity;

/**
 * The rate dialog's button listener (kind 3, the only kind). Later leaves the dialog to come back;
 * the other buttons stop it, and rate now also opens the store page.
 */
public final class RateDialogListener implements DialogInterface.OnClickListener {

    public final MainMenuActivity activity;

    public RateDialogListener(int kind, MainMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        MainMenuActivity activity = this.activity;

        if (which == DialogInterface.BUTTON_NEUTRAL) {
            return;
        }

        activity.getSharedPreferences("save", Context.MODE_PRIVATE).edit().putBoolean("game_rated", true).commit();

        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The same store page as button_review; if nothing can open it, nothing is shown.
            try {
                // Any exception from startActivity, such as no app able to open the link, is
                // swallowed, and game_rated stays set.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.examplestudio.demo.examplegame")));
            } catch (Exception e) {
            }
        }
    }
}
