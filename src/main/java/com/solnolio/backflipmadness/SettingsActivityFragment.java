package com.solnolio.backflipmadness;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.solnolio.demo.backflipmadness.R;

import t3.o0_2;

import app.ui.ConsentPreferenceClickListener;

/**
 * Activity that lets the user adjust the different settings available in the game. This settings will be saved into the application preferences to be reused in future executions.
 */
public class SettingsActivityFragment extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the hardware volume keys adjust the music stream while settings are open.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getFragmentManager().beginTransaction()
        .replace(android.R.id.content, new PreferencesFragment(0))
        .commit();
    }

    /**
     * Preferences fragment.
     */
    public static class PreferencesFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

        public static final int DEFAULT_VALUE = 0;

        /**
         * The platform recreates fragments through this public no-argument constructor.
         */
        public PreferencesFragment() {
        }

        @Override
        public final void onCreate(final Bundle saved) {
            super.onCreate(saved);
            // Load the preferences XML
            addPreferencesFromResource(R.xml.preferences);
            // Load preferences
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            final String[] difficulties = getResources().getStringArray(R.array.difficulties);

            // Index 0 must match the default used in MainMenuActivity.loadPreferences, so both
            // screens agree when nothing is stored.
            final String difficulty = preferences.getString("difficulty", difficulties[DEFAULT_VALUE]);
            final Preference difficultyPref = findPreference("difficulty");
            difficultyPref.setSummary(difficulty);
            difficultyPref.setOnPreferenceChangeListener(this);

            final Preference ninjaPref = findPreference("ninja");
            // This option cannot be changed here, so its stored value keeps its default.
            ninjaPref.setEnabled(false);
            ninjaPref.setSummary(getString(R.string.not_available_in_demo));

            // Handle privacy settings preference
            final Preference button = findPreference("privacy_settings");

            final Context appContext = getContext().getApplicationContext();
            if (o0_2.b == null) {
                o0_2.b = new o0_2(appContext);
            }

            final o0_2 consentManager = o0_2.b;
            final int status = consentManager.a.b();

            // The privacy entry is clickable only when consentManager.a.b() returns 3. Otherwise it
            // is removed from "category_misc", if that category exists.
            if (status == 3) {
                button.setEnabled(true);
                button.setOnPreferenceClickListener(new ConsentPreferenceClickListener(this, consentManager));
            }
            else {
                // Otherwise the privacy settings entry is not shown
                final PreferenceCategory category = (PreferenceCategory) getPreferenceScreen().findPreference("category_misc");
                if (category != null) {
                    category.removePreference(button);
                }
            }

        }

        @Override
        public final boolean onPreferenceChange (Preference preference, Object value) {
            // Update summary the difficulty text
            if (preference.getKey().equals("difficulty") && value instanceof String)
                preference.setSummary((String) value);
            // Returning true lets the new value be saved; only the difficulty summary is updated.
            return true;
        }

        /**
         * The variant argument is ignored, so this builds the same fragment as the no-argument
         * constructor.
         */
        public PreferencesFragment(int variant) {
        }
    }

}
