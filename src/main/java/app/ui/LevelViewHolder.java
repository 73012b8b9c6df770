/*
 * Caches the four child views of one level row, so LevelListAdapter can refill a recycled row
 * without calling findViewById again.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class LevelViewHolder {

    public ImageView icon;

    public TextView highscore, name, status;
}
