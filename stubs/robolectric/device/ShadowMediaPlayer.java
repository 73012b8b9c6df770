/*
 * Media info set earlier for a source is kept; others prepare with no delay.
 */
package device;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.util.DataSource;

/**
 * A stand-in for the device's audio under Robolectric: every data source a MediaPlayer is given
 * plays for 1.5 seconds, so players are created, prepared, loop and complete as Robolectric's
 * ShadowMediaPlayer plays them.
 */
@Implements(MediaPlayer.class)
public class ShadowMediaPlayer extends org.robolectric.shadows.ShadowMediaPlayer {

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) {
            addMediaInfo(dataSource, new MediaInfo(1500, 0));
        }
        super.doSetDataSource(dataSource);
    }
}
