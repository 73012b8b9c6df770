/*
 * Base for the app's activities that makes the hardware volume keys adjust the music stream. It
 * tracks the lifecycle in two flags: created becomes true in onCreate, and paused stays true from
 * onPause until the next onResume.
 */
package app.ui;

import android.media.AudioManager;
import android.os.Bundle;

public abstract class BaseActivity extends f.h_2 {

    public boolean created;
    public boolean paused;

    public BaseActivity() {
        super();

        ((b1.e_2) k.j).e("androidx:appcompat", new b1.b_2(this));

        p(new f.g(this));
    }

    @Override
    public void onCreate(Bundle savedState) {

        super.onCreate(savedState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        created = true;
        paused = false;
    }

    @Override
    public void onPause() {

        super.onPause();

        paused = true;
    }

    @Override
    public void onResume() {

        super.onResume();

        paused = false;
    }
}
