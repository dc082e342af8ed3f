/*
 * Shows the terms screen without a title bar and, on request, the Google Play services open-source
 * licence text. requestWindowFeature runs before setContentView because window features must be
 * requested before content is added. openLegalNotices shows the licence text in a dialog when
 * CommonUtil.checkNull accepts it, and otherwise shows a short error toast.
 */
package com.lanronia.acnecare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.lanronia.acnecare.R;
import com.lanronia.acnecare.common.CommonUtil;

public class TandCActivity extends Activity {
	static int THEME_HOLO_DARK=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setTheme(THEME_HOLO_DARK);
		setContentView(R.layout.activity_tand_c);
	}

	public void openLegalNotices(View v) {
		String LicenseInfo = GooglePlayServicesUtil
				.getOpenSourceSoftwareLicenseInfo(this);
		if (CommonUtil.checkNull(LicenseInfo)) {
			AlertDialog.Builder LicenseDialog = new AlertDialog.Builder(this);
			LicenseDialog.setTitle(getResources().getString(
					R.string.pref_about_LegalNotices));
			LicenseDialog.setMessage(LicenseInfo);
			LicenseDialog.show();
		} else {
			Toast.makeText(this, "Error getting data", Toast.LENGTH_SHORT)
					.show();
		}

	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
