/*
 * Decides at startup whether to show a splash screen, then opens MainActivity with the extras this
 * activity was started with. checkfirstSetUp reads a preference flag and writes it as false, so
 * the splash appears only on first launch. On that run a worker thread steps mProgressStatus from
 * 0 to 80, posting each value to the progress bar through handler. The thread stops early once
 * stopSplash is set by a tap or by contactHM, and finally posts the switch to MainActivity back to
 * the main thread.
 */
package com.lanronia.acnecare.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.common.CommonUtil;
import com.lanronia.acnecare.common.EmailClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashScreenActivity extends Activity {

	private ProgressBar progressBar;
	private int mProgressStatus=0;
	/**
	 * Built along with the activity on the main thread, so runnables posted to it run on the UI
	 * thread. The progress bar updates and startActivity must run there.
	 */
	Handler handler = new Handler();
	final int SPLASH_TIME_OUT = 4000;
	/**
	 * Set by the click handlers on the UI thread and read by the worker loop. Once true, the loop
	 * exits at its next check.
	 */
	private boolean stopSplash=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Returns false on every launch after the first, so those launches skip the splash layout
		// entirely.
		if(!checkfirstSetUp()) {
			Intent i = new Intent(this,MainActivity.class);
			i.putExtras(getIntent()); // hands on a push-open payload ("com.parse.Data")
			startActivity(i);
			finish();
		} else {
			setContentView(R.layout.activity_splash_screen);

			RelativeLayout rt = (RelativeLayout)findViewById(R.id.relLayoutSplashScreen);
			rt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					stopSplash = true;
				}
			});


			// progress bar
			mProgressStatus = 0;
			progressBar = (ProgressBar) findViewById(R.id.progressBar1);
			// The max matches the loop bound of 80 steps. At 50 ms of sleep per step, a full run
			// lasts about 4 seconds (80 × 50 ms).
			progressBar.setMax(80);

			new Thread(new Runnable() {


				public void run() {
					workInBackground();
					while (mProgressStatus < 80 && !stopSplash) {

						handler.post(new Runnable() {

							public void run() {
								progressBar.setProgress(mProgressStatus);
							}
						});
						try {
							// mProgressStatus rises only after a full sleep. An interrupted sleep
							// leaves it unchanged, so the loop repeats that step.
							Thread.sleep(50);
							mProgressStatus++;

						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}

					// Runs whether the loop ended by reaching 80 or by stopSplash, so both paths
					// open MainActivity once.
					handler.post(new Runnable() {

						public void run() {
							progressBar.setVisibility(View.GONE);
							Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
							i.putExtras(getIntent());
							startActivity(i);
							finish();
						}
					});
				}

				private void workInBackground() {

				}
			}).start();

		}
	}

	/**
	 * Logs a Base64 SHA digest of each signing certificate of the installed package.
	 */
	private void getAppHashKey(){
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo("com.lanronia.acnecare", PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		for (Signature signature : info.signatures) {
			MessageDigest md = null;
			try {
				md = MessageDigest.getInstance("SHA");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			md.update(signature.toByteArray());
			Log.e("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
		}
	}

	/**
	 * Reads the device's line number and may store it under "Phone" in the app preferences,
	 * depending on CommonUtil.checkNull. Any exception is only logged.
	 */
	private void getPhoneNumber() {

		try {
			TelephonyManager phoneManager = (TelephonyManager) getApplicationContext()
					.getSystemService(TELEPHONY_SERVICE);
			String phoneNumber = phoneManager.getLine1Number();
			if (!CommonUtil.checkNull(phoneNumber)) {
				SharedPreferences appPref = getSharedPreferences(
						getResources().getString(R.string.sharedPref_file), MODE_PRIVATE);
				if (!CommonUtil.checkNull(appPref.getString("Phone", ""))) {
					SharedPreferences.Editor prefEditor = appPref.edit();
					prefEditor.putString("Phone", phoneNumber);
					prefEditor.commit();
				}
			}
		} catch (Exception e) {
			Log.d("SplashScreenActivity:getPhoneNumber: ", e.toString());
		}
	}

	/**
	 * The flag is stored as a string. Anything other than "false" (ignoring case and surrounding
	 * spaces), including a missing key, counts as first run. The flag is written as false before
	 * returning true, so a second call would return false.
	 */
	private Boolean checkfirstSetUp() {

		SharedPreferences appPref = getSharedPreferences(
				getString(R.string.sharedPref_file), MODE_PRIVATE);

		Boolean b;
		if (appPref.getString("firstSetUp", "true").trim()
				.equalsIgnoreCase("false")) {
			b = false;
		} else {
			SharedPreferences.Editor prefEditor = appPref.edit();
			prefEditor.putString("firstSetUp", "false");
			prefEditor.commit();
			b = true;
		}
		return b;

	}

	/**
	 * Sets stopSplash first, so the progress loop ends at its next check. A missing address
	 * resource is only logged.
	 */
	public void contactHM(View v){
		stopSplash=true;
		try {
			EmailClient ec1=new EmailClient();
			ec1.setTo(new String[]{getResources().getString(R.string.splash_screen_footer_email)});
			ec1.sendMail(this, "ContactHW");
		} catch (Resources.NotFoundException e) {
			Log.d("MainActivity:MeniChoice: ", e.toString());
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
