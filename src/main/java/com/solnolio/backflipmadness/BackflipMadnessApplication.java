/*
 * Starts the Scoreloop manager with the game secret when the application is created, registers
 * this object to decide whether game play may start, and destroys the manager when the application
 * terminates.
 */
package com.solnolio.backflipmadness;

import android.app.Application;
import android.widget.Toast;

import com.solnolio.demo.backflipmadness.R;
import com.scoreloop.client.android.ui.OnCanStartGamePlayObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class BackflipMadnessApplication extends Application implements OnCanStartGamePlayObserver {

	@Override
	public boolean onCanStartGamePlay() {
		Toast.makeText(this, R.string.challenges_not_available, Toast.LENGTH_LONG).show();
		// Always refuses to start game play, after showing a long toast with the
		// challenges_not_available message.
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ScoreloopManagerSingleton.init(this, GameSecret.get());
		ScoreloopManagerSingleton.get().setOnCanStartGamePlayObserver(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ScoreloopManagerSingleton.destroy();
	}

}
