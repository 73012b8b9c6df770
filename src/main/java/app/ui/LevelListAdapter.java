/*
 * Fills the main menu's level list with nine rows, one per entry in levelIcons and levelNames. Row
 * views are reused through a LevelViewHolder stored as each view's tag. Each row shows the level's
 * icon and name, a highscore line, and a status that is empty, locked or not available. inflater
 * and activity must be set before the list first draws, since getView reads both.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnolio.backflipmadness.MainMenuActivity;
import com.solnolio.demo.backflipmadness.R;

import app.progress.LevelProgress;

public final class LevelListAdapter extends BaseAdapter {

    /**
     * Indexed by list position 0 to 8. getCount returns 9, so this array and levelNames must each
     * keep exactly nine entries.
     */
    public static final int[] levelIcons = {
        R.drawable.ic_level1,
        R.drawable.ic_level2,
        R.drawable.ic_level3,
        R.drawable.ic_level4,
        R.drawable.ic_level5,
        R.drawable.ic_level6,
        R.drawable.ic_level7,
        R.drawable.ic_level8,
        R.drawable.ic_level9
    };

    public static final int[] levelNames = {
        R.string.stage0_name,
        R.string.stage1_name,
        R.string.stage2_name,
        R.string.stage3_name,
        R.string.stage4_name,
        R.string.stage5_name,
        R.string.stage6_name,
        R.string.stage7_name,
        R.string.stage8_name
    };

    public LayoutInflater inflater;

    public MainMenuActivity activity;

    @Override
    public int getCount() { return 9; }

    @Override
    public Object getItem(int position) { return position; }

    @Override
    public long getItemId(int index) { return index; }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Context context = activity;

        LevelViewHolder holder;

        // Only a new row is inflated and has its children looked up; a recycled row gets the same
        // views back from its tag.
        if (view == null) {

            view = inflater.inflate(R.layout.levels_listview_item, null);

            holder = new LevelViewHolder();

            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.highscore = (TextView) view.findViewById(R.id.highscore);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.status = (TextView) view.findViewById(R.id.status);

            view.setTag(holder);

        } else holder = (LevelViewHolder) view.getTag();

        int value = LevelProgress.getLevelScore(context, position);

        // The format receives getLevelScore's value and formatScore's text for the int stored
        // under highscore_<position> in the private save preferences, which defaults to 0. For
        // example, position 2 reads highscore_2.
        String highscore = String.format(context.getString(
                R.string.highscore_format), value, LevelProgress.formatScore(
                position, context.getSharedPreferences("save", Context.MODE_PRIVATE)
                .getInt(String.format("highscore_%d", position), 0))
        );

        // Only the first two levels are playable in the demo.
        String status = position <= 1 ? (
            LevelProgress.isUnlocked(context, position) ? "" : context.getString(R.string.locked)
        ) : context.getString(R.string.na_in_demo);

        ImageView icon = holder.icon;

        icon.setImageResource(levelIcons[position]);
        holder.status.setText(status);
        holder.highscore.setText(highscore);
        holder.name.setText(levelNames[position]);

        return view;
    }
}
