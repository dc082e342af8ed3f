/*
 * Hosts the app's tabbed main screen: the action bar tabs each show one fragment in the content
 * area, and the methods that take a View read its id to swap in detail fragments, open dialogs or
 * start other activities. onCreateOptionsMenu builds the tabs once, guarded by menuIsInflated,
 * then sends any push payload in the launch intent to a tab. TabListener adds or reattaches a
 * tab's fragment on selection and detaches it, along with detail fragments pushed from it, on
 * deselection. Diagnosis results are shared through the diagnoseData field, which
 * showCustomDialogue and showImage read in some branches. onBackPressed first returns to the info
 * list tab or leaves full-screen video, then falls back to default handling.
 */
package com.lanronia.acnecare.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.lanronia.acnecare.R;
import com.lanronia.acnecare.common.CommonUtil;
import com.lanronia.acnecare.common.DiagnoseData;
import com.lanronia.acnecare.common.EmailClient;
import com.lanronia.acnecare.common.ExceptionHandler;
import com.lanronia.acnecare.common.TypefaceSpan;
import com.lanronia.acnecare.fragment.AcneDiagnoseFragment;
import com.lanronia.acnecare.fragment.AcneDiagnoseStep2Fragment;
import com.lanronia.acnecare.fragment.AcneInfoDetailFragment;
import com.lanronia.acnecare.fragment.AcneInfoListFragment;
import com.lanronia.acnecare.fragment.AcneMythFragment;
import com.lanronia.acnecare.fragment.AcneTestFragment;
import com.lanronia.acnecare.fragment.AcneTipsFragment;
import com.lanronia.acnecare.fragment.AcneTrackFragment;
import com.lanronia.acnecare.fragment.AppointmentFragment;
import com.lanronia.acnecare.fragment.DatePickerFragment;
import com.lanronia.acnecare.fragment.KosmodermaFragment;
import com.lanronia.acnecare.fragment.TimePickerFragment;
import com.parse.ParseAnalytics;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MainActivity extends Activity {
	/**
	 * Filled in through setDiagnoseData; showCustomDialogue and showImage read its grade and
	 * resource ids, so it must be set before those branches run.
	 */
	private DiagnoseData diagnoseData;
	/**
	 * Instance field, so each new activity instance starts false and builds its own tabs; it stops
	 * later calls to onCreateOptionsMenu from adding the eight tabs again.
	 */
	private boolean menuIsInflated;
	/**
	 * Public so other code can record whether the video is full screen; onBackPressed reads it
	 * together with player to leave full screen instead of going back.
	 */
	public boolean fullScreenFlag;
	/**
	 * Must be non-null whenever fullScreenFlag is true and the video fragment is visible, since
	 * onBackPressed then calls setFullscreen on it.
	 */
	public YouTubePlayer player;
	static int default_value = 0;
	/**
	 * Same value as the platform AlertDialog.THEME_HOLO_DARK constant; connectCall passes it as
	 * the dialog theme.
	 */
	static int THEME_HOLO_DARK = 2;
	static int THEME_HOLO_LIGHT = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup handler for uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		// Records the launch with Parse analytics, using the intent that started this activity.
		ParseAnalytics.trackAppOpened(getIntent());
		// Only sets the styled title and subtitle; the tabs are added later, in
		// onCreateOptionsMenu.
		setHeader();
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.d("MainActivity", "onCreateOptionsMenu");
		// Tabs are built only on the first call; later calls skip straight to the push
		// notification check below.
		if (!menuIsInflated) {
			getMenuInflater().inflate(R.menu.main, menu);
			setTitle(R.string.app_name);
			ActionBar actionBar = getActionBar();
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			Resources res =	getResources();
			Drawable headerDrawable = res.getDrawable(R.drawable.image_rectangle_header);
			actionBar.setBackgroundDrawable(headerDrawable);
		
			// The stacked background applies to the separate bar that holds the tabs when they are
			// stacked below the main bar.
			if (Build.VERSION.SDK_INT >= 14) {
				actionBar.setStackedBackgroundDrawable(getResources().getDrawable(
						R.drawable.image_actionbar_divider));
			}

			// Each tag is the fragment manager tag of that tab's fragment; other methods look
			// fragments up by these exact strings, such as "Diagnose" in showAcneInfo and
			// "AcneInfoList" in onBackPressed, so renaming a tag breaks those lookups.
			ActionBar.Tab tab = actionBar.newTab();
			tab.setIcon(R.drawable.icon_calendar);
			TabListener<AppointmentFragment> appointmentTabListener = new TabListener<AppointmentFragment>(
					this, "Book an Appointment", AppointmentFragment.class);
			tab.setTabListener(appointmentTabListener);
			// Passing false stops this first tab from being selected, which the two-argument
			// addTab would do for the first tab added.
			actionBar.addTab(tab, 0, false);

			tab = actionBar.newTab();
			tab.setIcon(R.drawable.icon_stethoscope);
			TabListener<AcneDiagnoseFragment> diagnoseTabListener = new TabListener<AcneDiagnoseFragment>(
					this, "Diagnose", AcneDiagnoseFragment.class);
			tab.setTabListener(diagnoseTabListener);
			actionBar.addTab(tab, 1);

			tab = actionBar.newTab();
			tab.setIcon(R.drawable.icon_acne_info);
			TabListener<AcneInfoListFragment> infoListTabListener = new TabListener<AcneInfoListFragment>(
					this, "AcneInfoList", AcneInfoListFragment.class);
			tab.setTabListener(infoListTabListener);
			// Index 2 is selected at startup, making the info list the home tab; onBackPressed,
			// showCustomDialogue and handlePushNotificationMessage select tabs by index (0, 2 and
			// 3), so tab positions must stay in line with those numbers.
			actionBar.addTab(tab, 2, true);

			tab = actionBar.newTab();
			tab.setIcon(R.drawable.ic_action_acne_myth);
			TabListener<AcneMythFragment> mythTabListener = new TabListener<AcneMythFragment>(this,
					"AcneMyths", AcneMythFragment.class);
			tab.setTabListener(mythTabListener);
			actionBar.addTab(tab, 3);

			tab = actionBar.newTab();
			tab.setIcon(R.drawable.ic_action_acne_test);
			TabListener<AcneTestFragment> testTabListener = new TabListener<AcneTestFragment>(this,
					"AcneTests", AcneTestFragment.class);
			tab.setTabListener(testTabListener);
			actionBar.addTab(tab, 4);
			
			tab = actionBar.newTab();
			tab.setIcon(R.drawable.icon_tips);
			TabListener<AcneTipsFragment> tipsTabListener = new TabListener<AcneTipsFragment>(this,
					AcneTipsFragment.class.getCanonicalName(), AcneTipsFragment.class);
			tab.setTabListener(tipsTabListener);
			actionBar.addTab(tab, 5);
			
			tab = actionBar.newTab();
			tab.setIcon(R.drawable.icon_about);

			TabListener<KosmodermaFragment> kosmodermaTabListener = new TabListener<KosmodermaFragment>(
					this, "KosmodermaFragment", KosmodermaFragment.class);
			tab.setTabListener(kosmodermaTabListener);
			actionBar.addTab(tab, 6);

			tab = actionBar.newTab();
			tab.setIcon(R.drawable.icon_acne_track);
			TabListener<AcneTrackFragment> trackTabListener = new TabListener<AcneTrackFragment>(
					this, "AcneTrack", AcneTrackFragment.class);
			tab.setTabListener(trackTabListener);
			actionBar.addTab(tab, 7);
			menuIsInflated = true;
		}
		// A push opened through Parse carries its payload under the "com.parse.Data" extra; any
		// non-null value switches tab, and its text is only logged.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String notificationData = bundle.getString("com.parse.Data");
			if (notificationData != null) {
				Log.d("detectPushNotificationMessage", "notificationData =" + notificationData);
				handlePushNotificationMessage(notificationData);
			}
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("MainActivity", "onResume");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MeniChoice(item);
	}

	/**
	 * Function to call corresponding action for selected menu item
	 * 
	 * @param item
	 * @return
	 */
	private boolean MeniChoice(MenuItem item) {
		boolean returnVal = true;
		Resources res = getResources();
		// Item ids are first mapped to a number and then dispatched in the switch; an unknown id
		// leaves choice at 0, hits default and returns false so the framework keeps processing the
		// item.
		int choice = 0;
		if (item.getItemId() == R.id.menu_call) {
			choice = 1;
		} else if (item.getItemId() == R.id.menu_share) {
			choice = 2;
		} else if (item.getItemId() == R.id.menu_feedback) {
			choice = 3;
		} else if (item.getItemId() == R.id.menu_settings) {
			choice = 4;
		} else if (item.getItemId() == R.id.menu_about) {
			choice = 5;
		} else if (item.getItemId() == android.R.id.home) {
			choice = 6;
		} else if (item.getItemId() == R.id.menu_locate_us){
			choice = 7;
	    }else if (item.getItemId() == R.id.menu_aboutHW){
			choice = 8;
		}
			
			
		switch (choice) {
		case 1:
			// connectCall does not use its View argument, so null is passed from the menu.
			connectCall(null);
			break;
		case 2:
			EmailClient email = new EmailClient();
			email.setSubject(res.getString(R.string.menu_share_subject));
			email.setBody(res.getString(R.string.menu_share_body));
			email.sendMail(this, "Share");
			break;
		case 3:
			try {
				EmailClient feedbackEmail = new EmailClient();
				feedbackEmail.setTo(new String[] { getResources().getString(R.string.menu_share_emailID) });
				feedbackEmail.setSubject(res.getString(R.string.menu_feedback_subject));
				// The body starts with blank lines, leaving room above the app version details and
				// build date footer for the user's text.
				String feedbackFooter = "\n\n\n\n\n\n\n" + CommonUtil.getVersionDetails(this)
						+ res.getString(R.string.pref_about_acne_build_date);
				feedbackEmail.setBody(feedbackFooter);
				feedbackEmail.sendMail(this, "Feedback");
			} catch (Resources.NotFoundException e) {
				Log.d("MainActivity:MeniChoice: ", e.toString());
			}
			break;
		case 4:
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			break;
		case 5:
			Intent TandCIntent = new Intent(this, TandCActivity.class);
			startActivity(TandCIntent);
			break;
		case 6:
			try {
				// The home button relaunches this activity with CLEAR_TOP, which removes any
				// activities above the existing MainActivity in the task.
				Intent main = new Intent(this, MainActivity.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
			} catch (Exception e) {
				Log.d("MainActivity:MeniChoice: ", e.toString());
			}
			break;
		case 7:
		Intent mapActivity = new Intent(this, MapsActivity.class);
		startActivity(mapActivity);
			break;
		case 8:
		// Resolved by action string rather than by class, so it starts whichever activity declares
		// that action.
		Intent aboutHWActivity = new Intent("com.belrolio.aboutus.About_Humming_Wave_Acne");
		startActivity(aboutHWActivity);
			break;
		default:
			returnVal = false;
		}
		return returnVal;
	}

	public void connectCall(View v) {
		// Nothing is dialled until the user presses Continue; Cancel only closes the dialog.
		new AlertDialog.Builder(this, THEME_HOLO_DARK).setMessage(R.string.label_dialogue_call_connecting)
				.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							logAnalyticsEvent(getResources().getString(R.string.event_call));
							// ACTION_CALL dials straight away without showing the dialer, which
							// requires the CALL_PHONE permission.
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.parse(getResources().getString(R.string.menu_kosmoderma_phone)));
							startActivity(callIntent);
						} catch (Resources.NotFoundException e) {
							Toast.makeText(
									getBaseContext(),
									"Error connecting call, please call: "
											+ R.string.menu_kosmoderma_phone, Toast.LENGTH_LONG).show();
							Log.d("MainActivity:connectCall: ", e.toString());
						}
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Do nothing.
					}
				}).show();

	}

	/**
	 * Bound to one tab: it caches that tab's fragment, creates it on first selection and, on API
	 * 13 and up, reuses it by attaching and detaching so its state survives tab switches.
	 */
	private class TabListener<T extends Fragment> implements ActionBar.TabListener {

		private final Activity mActivity;
		private final String mTag;
		private Fragment mFragment;
		private final Class<T> mClass;

		public TabListener(Activity activity, String tag, Class<T> clz) {
			mActivity = activity;
			mTag = tag;
			mClass = clz;
			// Picks up a fragment the framework restored under this tag, for example after a
			// configuration change, so selection reattaches it instead of adding a duplicate.
			mFragment = mActivity.getFragmentManager().findFragmentByTag(mTag);
		}

		@Override
		@SuppressLint("NewApi")
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			// On API 13 and up the fragment is created once and then reattached; below that every
			// selection builds a fresh instance and replaces the content.
			if (Build.VERSION.SDK_INT >= 13) {
				if (mFragment == null) {
					mFragment = Fragment.instantiate(mActivity, mClass.getName());
					// Animations are set before add so they apply to this add.
					ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out );
					ft.add(android.R.id.content, mFragment, mTag);

				} else {
					ft.attach(mFragment);
				}
			} else {
				mFragment = Fragment.instantiate(mActivity, mClass.getName());
				ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out );
				ft.replace(android.R.id.content, mFragment, mTag);
			}
		}
		

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			// Any exception is printed and swallowed so a failed cleanup does not stop the tab
			// switch; the framework commits ft after this method returns.
			try {
				if (mFragment != null) {
					FragmentManager man = mActivity.getFragmentManager();
					// Below API 13 nothing is detached here; the next tab's replace swaps the
					// content out instead.
					if (Build.VERSION.SDK_INT >= 13) {
						if (Build.VERSION.SDK_INT >= 14) {
							// Entries are added with a null name, so popping by the first entry's
							// name with POP_BACK_STACK_INCLUSIVE clears the whole stack; detail
							// screens pushed by showAcneInfo or diagnoseStep2 are undone before
							// the switch.
							if (man.getBackStackEntryCount() > 0) {
								man.popBackStack(man.getBackStackEntryAt(0).getName(),
										FragmentManager.POP_BACK_STACK_INCLUSIVE);
							}
						} else {
							// API 13 only: the back stack is not popped, so detail fragments known
							// to belong to this tab are detached by their tags instead.
							if ((mFragment instanceof AcneInfoListFragment)
									&& (getFragmentManager().findFragmentByTag("AcneInfoDetail") != null)) {
								ft.detach(getFragmentManager().findFragmentByTag("AcneInfoDetail"));
							}

							if (mFragment instanceof AcneDiagnoseFragment) {
								if (getFragmentManager().findFragmentByTag("AcneDiagnoseResultsFragment") != null) {
									ft.detach(getFragmentManager().findFragmentByTag("AcneDiagnoseResultsFragment"));
								}
								if (getFragmentManager().findFragmentByTag("AcneDiagnoseStep2Fragment") != null) {
									ft.detach(getFragmentManager().findFragmentByTag("AcneDiagnoseStep2Fragment"));
								}
								if (getFragmentManager().findFragmentByTag("AcneInfoDetail") != null) {
									ft.detach(getFragmentManager().findFragmentByTag("AcneInfoDetail"));
								}
							}
							if ((mFragment instanceof KosmodermaFragment)
									&& (getFragmentManager().findFragmentByTag("KosmodermaSocialFragment") != null)) {
								ft.detach(getFragmentManager().findFragmentByTag("KosmodermaSocialFragment"));
							}
						}
						// The tab's own fragment is detached last but stays in the fragment
						// manager, so onTabSelected can reattach the same instance.
						ft.detach(mFragment);
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		/**
		 * Reselecting the current tab does nothing; its fragment is already showing.
		 */
		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}
	}

	/**
	 * The title gets the custom font and black colour over its full length; the subtitle is black
	 * at three quarters of the normal size.
	 */
	public void setHeader() {
		ActionBar actionBar = getActionBar();

		SpannableString spanString = new SpannableString(getResources().getString(R.string.app_name));
		//sets appName custom font
		spanString.setSpan(new TypefaceSpan(this, "Philosopher-Regular"), 0, spanString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString s = new SpannableString("By Kosmoderma");
		s.setSpan(new RelativeSizeSpan(0.75f), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		actionBar.setTitle(spanString);
		actionBar.setSubtitle(s);
	}

	public void showDatePickerDialog(View v) {
		// Each call shows a new dialog fragment under the "datePicker" tag; showTimePickerDialog
		// does the same with "timePicker".
		DialogFragment newFragment = new DatePickerFragment();
		newFragment.show(getFragmentManager(), "datePicker");
	}

	public void showTimePickerDialog(View v) {
		DialogFragment newFragment = new TimePickerFragment();
		newFragment.show(getFragmentManager(), "timePicker");
	}

	@Override
	public void onBackPressed() {
		// Back is handled in order: return to the info list tab, then leave full-screen video,
		// then default handling, which pops the back stack or finishes.
		int cnt = getFragmentManager().getBackStackEntryCount();
		try {
			Fragment infoListFragment = getFragmentManager().findFragmentByTag("AcneInfoList");
			// Only with an empty back stack and a hidden info list does back select tab 2; for
			// example, on the myths tab back shows the info list, and a second press finds it
			// visible and falls through.
			if ((cnt == 0) && (infoListFragment != null) && (!infoListFragment.isVisible())) {
				getActionBar().setSelectedNavigationItem(2);
				return;
			}
		} catch (Exception e) {
			Log.d("MainActivity:onBackPressed: ", e.toString());
		}
		// If the video is in full screen mode and the back button is pressed,
		// leave full screen instead of going back.
		try {
			// The lookup, cast and player call sit inside try, so a missing or differently typed
			// fragment is logged rather than crashing back handling.
			YouTubePlayerFragment videoFragment = ((YouTubePlayerFragment) getFragmentManager().findFragmentById(
					R.id.youtube_fragment_kd));
			if ((videoFragment != null) && (videoFragment.isVisible()) && (fullScreenFlag)) {
				player.setFullscreen(false);
				return;
			}
		} catch (Exception e) {
			Log.d("MainActivity:onBackPressed: ", e.toString());
		}

		super.onBackPressed();
	}

	@SuppressLint("NewApi")
	public void showAcneInfo(View v) {

		Bundle mBundle = new Bundle();

		// The clicked view's id is passed under "actionID" so the detail fragment can choose what
		// to show.
		mBundle.putInt("actionID", v.getId());
		FragmentManager fragMan = getFragmentManager();
		FragmentTransaction fragTransaction = fragMan.beginTransaction();
		Fragment acneInfoFrag = Fragment.instantiate(this, AcneInfoDetailFragment.class.getName());
		acneInfoFrag.setArguments(mBundle);
		// On API 13 and up the Diagnose fragment is detached, keeping its state for when back
		// undoes this transaction; older versions remove it.
		if (Build.VERSION.SDK_INT >= 13) {
			fragTransaction.detach(getFragmentManager().findFragmentByTag("Diagnose"));
		} else {
			fragTransaction.remove(getFragmentManager().findFragmentByTag("Diagnose"));

		}
		// "AcneInfoDetail" is the tag onTabUnselected and its API 13 branch look for when leaving
		// a tab.
		fragTransaction.replace(android.R.id.content, acneInfoFrag, "AcneInfoDetail");
		// Back undoes this replace and the detach together, bringing the Diagnose screen back;
		// onTabUnselected also pops this entry on API 14 and up.
		fragTransaction.addToBackStack(null);
		fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragTransaction.commit();
	}

	public void showCustomDialogue(View v) {

		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.consult_tips_dialogue_custom_layout);
		TextView dialogTxtView = (TextView) dialog.findViewById(R.id.textViewDialogueHeader);
		WebView dialogWebView = (WebView) dialog.findViewById(R.id.textViewDialoguesummary);
		// Transparent so the dialog layout's background shows behind the HTML text.
		dialogWebView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSettings = dialogWebView.getSettings();
		webSettings.setDefaultFontSize(16);
		webSettings.setBuiltInZoomControls(true);
		TextView dialogFooterView = (TextView) dialog.findViewById(R.id.textViewDialogFooter);
		// Fill the dialogue according to the view that invoked it.
		if (v.getId() == R.id.imageViewShowConsult) {
			dialogTxtView.setText("Important");
			// The string resources hold HTML, rendered by the WebView with loadData; every branch
			// except the last reads its content from diagnoseData or from fixed resources.
			dialogWebView.loadData(getResources().getString(diagnoseData.getAcneConsultTip()),
					"text/html", "utf-8");
		} else if (v.getId() == R.id.textViewHomeTip) {
			String tipHeading = getResources().getString(diagnoseData.getAcneGrade()) + ": "
					+ getResources().getString(diagnoseData.getAcneHomeTipHeading());
			dialogTxtView.setText(tipHeading);
			logAnalyticsData(getResources().getString(R.string.screen_name_tips) + ": " + tipHeading);
			dialogWebView.loadData(getResources().getString(diagnoseData.getAcneHomeTipSummary()), "text/html",
					"utf-8");
			dialogFooterView.setText(R.string.dialogue_footer_consult);
		} else if (v.getId() == R.id.textViewDietTip) {
			dialogTxtView.setText(R.string.text_diagnose_results_diet_tip_heading);
			logAnalyticsData(getResources().getString(R.string.screen_name_tips) + ": "
					+ (getResources().getString(R.string.text_diagnose_results_diet_tip_heading)));
			dialogWebView.loadData(getResources().getString(R.string.text_diagnose_results_diet_tip_summary),
					"text/html", "utf-8");
			dialogFooterView.setText(R.string.dialogue_footer_consult);
		}

		else if (v.getId() == R.id.textViewAcneFutureTips) {
			dialogTxtView.setText(R.string.text_diagnose_results_future_tip_heading);
			logAnalyticsData(getResources().getString(R.string.screen_name_tips) + ": "
					+ (getResources().getString(R.string.text_diagnose_results_future_tip_heading)));
			dialogWebView.loadData(getResources().getString(R.string.text_diagnose_results_future_tip_summary),
					"text/html", "utf-8");
			dialogFooterView.setText(R.string.dialogue_footer_consult);
		}

		else if (v.getId() == R.id.textViewAcneTreatments) {
			dialogTxtView.setText(R.string.text_diagnose_results_treatment_heading);
			logAnalyticsData(getResources().getString(R.string.screen_name_tips) + ": "
					+ (getResources().getString(R.string.text_diagnose_results_treatment_heading)));
			String dialogueData = "";

			// Treatment text builds up by grade: grade 1 gets the header plus base summary, grade
			// 2 adds the grade 2 text, grade 3 adds both the grade 2 and grade 3 texts; any other
			// grade leaves the body empty.
			switch (diagnoseData.getAcneGrade()) {
			case R.string.label_diagnose_grade1:
				dialogueData = getResources().getString(diagnoseData.getAcneTreatmentHeader())
						+ getResources().getString(diagnoseData.getAcneTreatmentSummaryG1());
				break;
			case R.string.label_diagnose_grade2:
				dialogueData = getResources().getString(diagnoseData.getAcneTreatmentHeader())
						+ getResources().getString(diagnoseData.getAcneTreatmentSummaryG1())
						+ getResources().getString(R.string.text_diagnose_results_treatment_grade2);
				break;
			case R.string.label_diagnose_grade3:
				dialogueData = getResources().getString(diagnoseData.getAcneTreatmentHeader())
						+ getResources().getString(diagnoseData.getAcneTreatmentSummaryG1())
						+ getResources().getString(R.string.text_diagnose_results_treatment_grade2)
						+ getResources().getString(R.string.text_diagnose_results_treatment_grade3);
				break;
			default:
			}
			dialogWebView.loadData(dialogueData, "text/html", "utf-8");
			dialogFooterView.setText(R.string.dialogue_footer_consult);
		}

		else if (v.getId() == R.id.textViewAcneConsult) {
			// The consult link opens no dialog; it selects tab 0, the appointment tab, and returns
			// before the dialog is shown.
			getActionBar().setSelectedNavigationItem(0);
			return;
		}
		// A view id matching no branch still shows the dialog with the layout's default content.
		View dialogButton = dialog.findViewById(R.id.cutomDialogueMoreTips);
		// The more tips button closes the dialog and selects tab 3.
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getActionBar().setSelectedNavigationItem(3);
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}

	public void diagnoseStep2(View v) {
		Bundle mBundle = new Bundle();

		// The grade's string resource id goes under "arg"; an id matching none of the three leaves
		// the bundle empty.
		if (v.getId() == R.id.imageViewAcneGrade1Next) {
			mBundle.putInt("arg", R.string.label_diagnose_grade1);
		} else if (v.getId() == R.id.imageViewAcneGrade2Next) {
			mBundle.putInt("arg", R.string.label_diagnose_grade2);
		} else if (v.getId() == R.id.imageViewAcneGrade3Next) {
			mBundle.putInt("arg", R.string.label_diagnose_grade3);
		}

		FragmentManager fragMan = getFragmentManager();
		FragmentTransaction fragTransaction = fragMan.beginTransaction();
		Fragment acneStep2Frag = Fragment.instantiate(this, AcneDiagnoseStep2Fragment.class.getName());
		acneStep2Frag.setArguments(mBundle);
		// On API 13 and up Diagnose is detached and the content replaced; older versions remove it
		// and add the step 2 fragment, whose tag onTabUnselected looks for.
		if (Build.VERSION.SDK_INT >= 13) {
			fragTransaction.detach(getFragmentManager().findFragmentByTag("Diagnose"));
			fragTransaction.replace(android.R.id.content, acneStep2Frag, "AcneDiagnoseStep2Fragment");
		} else {
			fragTransaction.remove(getFragmentManager().findFragmentByTag("Diagnose"));
			fragTransaction.add(android.R.id.content, acneStep2Frag, "AcneDiagnoseStep2Fragment");
		}
		// Back undoes this transaction and brings the Diagnose screen back.
		fragTransaction.addToBackStack(null);
		fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragTransaction.commit();
	}

	/**
	 * showImage() Add the images from drawable to imageId ArrayList. Add the
	 * text from string.xml to imageText ArrayList. Also put the images and
	 * text lists into the intent extras and start the Image Switcher activity.
	 * 
	 * @param v
	 */
	public void showImage(View v) {
		Intent intent = new Intent(this, ImageSwitcherActivity.class);
		ArrayList<Integer> listImg = new ArrayList<Integer>();
		ArrayList<Integer> listTxt = new ArrayList<Integer>();
		// order the images starting with the grade that was clicked
		int val = v.getId();
		// The generic grade image uses the grade stored in diagnoseData; because of short-circuit
		// evaluation, diagnoseData is read only for that id.
		if (val == R.id.imageViewAcneGrade1
				|| (v.getId() == R.id.imageViewAcneGrade && getDiagnoseData().getAcneGrade() == R.string.label_diagnose_grade1)) {

			// The lists start at the chosen grade: grade 1 gives 1, 2, 3; grade 2 gives 2, 3, 1;
			// grade 3 gives 3, 2, 1. An unmatched id leaves both lists empty.
			listImg.add(R.drawable.image_grade_1_acne_orig);
			listImg.add(R.drawable.image_grade_2_acne_orig);
			listImg.add(R.drawable.image_grade_3_acne_orig);

			listTxt.add(R.string.label_diagnose_grade1);
			listTxt.add(R.string.label_diagnose_grade2);
			listTxt.add(R.string.label_diagnose_grade3);
		}

		else if (val == R.id.imageViewAcneGrade2
				|| (v.getId() == R.id.imageViewAcneGrade && getDiagnoseData().getAcneGrade() == R.string.label_diagnose_grade2)) {

			listImg.add(R.drawable.image_grade_2_acne_orig);
			listImg.add(R.drawable.image_grade_3_acne_orig);
			listImg.add(R.drawable.image_grade_1_acne_orig);

			listTxt.add(R.string.label_diagnose_grade2);
			listTxt.add(R.string.label_diagnose_grade3);
			listTxt.add(R.string.label_diagnose_grade1);
		}

		else if (val == R.id.imageViewAcneGrade3
				|| (v.getId() == R.id.imageViewAcneGrade && getDiagnoseData().getAcneGrade() == R.string.label_diagnose_grade3)) {

			listImg.add(R.drawable.image_grade_3_acne_orig);
			listImg.add(R.drawable.image_grade_2_acne_orig);
			listImg.add(R.drawable.image_grade_1_acne_orig);

			listTxt.add(R.string.label_diagnose_grade3);
			listTxt.add(R.string.label_diagnose_grade2);
			listTxt.add(R.string.label_diagnose_grade1);
		}

		// ArrayList is Serializable, so putExtra stores the lists; they are parallel, with image i
		// captioned by text i.
		intent.putExtra("IMG_LIST", listImg);
		intent.putExtra("TXT_LIST", listTxt);
		startActivity(intent);

	}

	public synchronized void logAnalyticsData(String content) {
		// A new tracker is made on each call from the analytics id resource, and one screen view
		// hit named by content is sent.
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		Tracker tracker = analytics.newTracker(getResources().getString(R.string.google_analytics_id));
		tracker.setScreenName(content);
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	public synchronized void logAnalyticsEvent(String content) {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		Tracker tracker = analytics.newTracker(getResources().getString(R.string.google_analytics_id));
		// The same text is used as both category and label of the event hit.
		tracker.send(new HitBuilders.EventBuilder().setCategory(content).setLabel(content).build());
	}

	public void handlePushNotificationMessage(String notificationData) {
		// The payload is ignored; every push opens tab 3.
		getActionBar().setSelectedNavigationItem(3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Facebook SDK's active session so a login flow started from a
		// fragment can finish.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);

	}

	public DiagnoseData getDiagnoseData() {
		return diagnoseData;
	}

	public void setDiagnoseData(DiagnoseData diagnoseData) {
		this.diagnoseData = diagnoseData;
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	public void onStop(){
		super.onStop();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
}
