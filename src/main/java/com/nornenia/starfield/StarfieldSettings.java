/*
 * Shows the starfield settings screen from the starfield_settings XML and keeps the values in a
 * named preference file rather than the default one. A change listener on the touch checkbox keeps
 * touch and offsets from both being on: turning touch on writes false to the offsets key. The key
 * constants are public so that other code can read the same entries.
 */
package com.nornenia.starfield;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class StarfieldSettings extends PreferenceActivity {
	// The preferences file name
	private static final String StarfieldSettingsFilename = "StarfieldSettings";

	// Preference keys used elsewhere
	public static final String SupportTouchKey = "support_touch";
	public static final String SupportOffsetsKey = "support_offsets";
	public static final String StarCountKey = "star_count";
	public static final String SpeedKey = "speed";
	
	private CheckBoxPreference _supportsTouchPref;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Specify the location of the preferences file
		getPreferenceManager().setSharedPreferencesName(StarfieldSettingsFilename);
		// The file name must be set before the preferences are inflated, or they bind to the
		// default preference file.
		addPreferencesFromResource(R.xml.starfield_settings);
		
		// Capture the preferences that must track each other
		_supportsTouchPref = (CheckBoxPreference)findPreference(SupportTouchKey);
		
		// Handle changes to the touch settings
		_supportsTouchPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// This cast assumes the touch preference is a CheckBoxPreference, whose values are
				// Booleans.
				boolean boolNewValue = (Boolean)newValue;
				
				// Turning touch support on turns offset support off
				if (boolNewValue) {
					// Turning touch off leaves offsets as they are. The false value is written
					// directly to the same named file that the screen uses.
					SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
					editor.putBoolean(SupportOffsetsKey, !boolNewValue);
					editor.commit();
				}
				
				// Returning true accepts the change so the checkbox stores its new value;
				// returning false would reject it.
				return true;
			}
		});
	}
}
