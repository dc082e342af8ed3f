package com.lanronia.acnecare.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.lanronia.acnecare.R;

/**
 * Edits the settings the app reads from the sharedPref_file preferences: Name, Phone, Email and
 * PhotosDownload.
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(getString(R.string.sharedPref_file));
		addPreferencesFromResource(R.xml.settings);
	}
}
