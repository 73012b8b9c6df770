/*
 * Preference screen loaded from the preferences XML whose difficulty entry shows its current value
 * as summary. onCreate reads the stored value, falling back to the first difficulties entry, and
 * registers this activity as listener so onPreferenceChange keeps the summary current.
 */
package com.solnolio.backflipmadness;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.solnolio.demo.backflipmadness.R;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Before Honeycomb, the full-screen no-title theme is applied, ahead of super.onCreate so
		// the window uses it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		}

		super.onCreate(savedInstanceState);

		// Hardware volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		addPreferencesFromResource(R.xml.preferences);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		String[] difficultiesArray = getResources().getStringArray(R.array.difficulties);
		// load the current value of difficulty setting
		String difficultyDefault = difficultiesArray[0];
		String difficulty = prefs.getString("difficulty", difficultyDefault);
		// update summary with the difficulty level
		Preference diffPref = getPreferenceScreen().findPreference("difficulty");
		diffPref.setSummary(difficulty);
		diffPref.setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference pref, Object newVal) {
		if (pref.getKey().equals("difficulty") && (newVal instanceof String)) {
		    // update summary
			pref.setSummary((String) newVal);
		}

		// Returning true lets every change be saved, whatever its key or value type.
		return true;
	}
}
