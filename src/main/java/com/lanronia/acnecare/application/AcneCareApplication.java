package com.lanronia.acnecare.application;

import android.app.Application;

import com.lanronia.acnecare.R;
import com.parse.Parse;

/**
 * Connects the Parse SDK to the server named in the string resources, and points the Facebook
 * SDK at its configured domain, before any screen starts.
 */
public class AcneCareApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
		com.facebook.Settings.setFacebookDomain(getString(R.string.facebook_domain));
	}
}
