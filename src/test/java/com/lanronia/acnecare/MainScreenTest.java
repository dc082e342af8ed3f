/*
 * Checks launch and the main screen. SplashScreenActivity is built with a launcher intent that
 * carries a push payload extra, and the next started activity is polled because the splash starts
 * it from its progress thread. A second splash built in the same test shows that a later launch
 * skips the splash. MainActivity tests check the action bar title span, the tabs and the Back
 * behaviour, and click each menu item through its shadow to read the intent it starts. Settings,
 * terms, about and map screens are built directly; camera() opens the map, feeds it location fixes
 * and returns the camera update it ends with.
 */
package com.lanronia.acnecare;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.belrolio.aboutus.AboutUsActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.lanronia.acnecare.activity.MainActivity;
import com.lanronia.acnecare.activity.MapsActivity;
import com.lanronia.acnecare.activity.SettingsActivity;
import com.lanronia.acnecare.activity.SplashScreenActivity;
import com.lanronia.acnecare.activity.TandCActivity;
import com.lanronia.acnecare.common.TypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launch (splash once, then straight on), the main screen's header and tabs, and each menu item
 * with the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Extra key for the push payload JSON, which the splash must pass on unchanged to
	 * MainActivity.
	 */
	private static final String PUSH = "com.parse.Data";

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent launcher() {
		// The payload given here is the one assertMainWithPush expects on MainActivity's intent.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra(PUSH, "{\"alert\":\"hi\"}");
	}

	private static void assertMainWithPush(Intent next) {
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("{\"alert\":\"hi\"}", next.getStringExtra(PUSH));
	}

	/** Waits for the splash's progress thread to start the next activity. */
	private static Intent afterSplash(Activity splash) throws InterruptedException {
		Intent next = null;
		// Polls every 50 ms for up to 10 s, idling the main looper each pass so a start posted
		// from the progress thread can run; returns null if nothing starts in time.
		for (long end = SystemClock.uptimeMillis() + 10000; next == null && SystemClock.uptimeMillis() < end;) {
			Thread.sleep(50);
			idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next;
	}

	private MainActivity main(Intent intent) {
		// visible() attaches the window, which the action bar checks and the touch dispatch below
		// depend on.
		MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
		idle();
		return a;
	}

	@Test
	public void firstLaunchShowsSplashThenMainWithExtras() throws Exception {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher()).setup().get();
		// The splash's progress bar counts to 80.
		assertEquals(80, ((android.widget.ProgressBar) splash.findViewById(R.id.progressBar1)).getMax());
		// Right after setup, the splash has started nothing.
		assertNull(shadowOf(splash).getNextStartedActivity());
		// A tap on the splash ends it early.
		splash.findViewById(R.id.relLayoutSplashScreen).performClick();
		assertMainWithPush(afterSplash(splash));
		assertTrue(splash.isFinishing());
		// Once the splash ends, its progress bar is hidden.
		assertEquals(View.GONE, splash.findViewById(R.id.progressBar1).getVisibility());

		// Later launch: no splash, MainActivity at once.
		SplashScreenActivity again = Robolectric.buildActivity(SplashScreenActivity.class, launcher()).setup().get();
		// The progress bar is absent, so a later launch shows no splash layout.
		assertNull(again.findViewById(R.id.progressBar1));
		assertMainWithPush(shadowOf(again).getNextStartedActivity());
		assertTrue(again.isFinishing());
	}

	@Test
	public void splashFooterOpensTheMailChooserThenMain() throws Exception {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher()).setup().get();
		ArrayList<View> found = new ArrayList<View>();
		// The footer is found by its text and the first match is clicked.
		splash.getWindow().getDecorView().findViewsWithText(found, splash.getString(R.string.splash_screen_footer),
				View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Intent mail = chosen(shadowOf(splash).getNextStartedActivity());
		assertEquals(splash.getString(R.string.splash_screen_footer_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertMainWithPush(afterSplash(splash));
	}

	@Test
	public void uncaughtExceptionsAreLoggedThenPassedOn() {
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		// The recording handler is installed before two MainActivity starts. A single exception
		// must then be logged exactly once and still reach the recorder, so the app's handler
		// passes it on and a second create does not wrap it again.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
		main(new Intent());
		main(new Intent());
		IllegalStateException boom = new IllegalStateException("boom");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
		// Clears the default handler again so the recorder does not outlive this test.
		Thread.setDefaultUncaughtExceptionHandler(null);
		int logged = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("com.lanronia.acnecare.exception")) {
			logged += item.msg.contains("IllegalStateException: boom") ? 1 : 0;
		}
		assertEquals(1, logged);
		assertEquals(Arrays.asList(boom), passedOn);
	}

	@Test
	public void headerTabsAndBackToInfoList() {
		MainActivity a = main(new Intent());
		ActionBar bar = a.getActionBar();
		Spanned title = (Spanned) bar.getTitle();
		assertEquals(a.getString(R.string.app_name), title.toString());
		// Exactly one TypefaceSpan, and it spans the whole title.
		TypefaceSpan[] spans = title.getSpans(0, title.length(), TypefaceSpan.class);
		assertEquals(1, spans.length);
		assertEquals(title.length(), title.getSpanEnd(spans[0]) - title.getSpanStart(spans[0]));
		TextPaint paint = new TextPaint();
		// Applying the span sets a typeface on the paint.
		spans[0].updateDrawState(paint);
		assertNotNull(paint.getTypeface());
		assertEquals("By Kosmoderma", bar.getSubtitle().toString());

		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		// Eight tabs, with tab 2, the info list, selected at start.
		assertEquals(8, bar.getTabCount());
		assertEquals(2, bar.getSelectedNavigationIndex());
		assertTrue(a.getFragmentManager().findFragmentByTag("AcneInfoList").isVisible());

		bar.setSelectedNavigationItem(4);
		idle();
		assertFalse(a.getFragmentManager().findFragmentByTag("AcneInfoList").isVisible());
		// Back from another tab returns to tab 2 and does not finish the activity, without the
		// Back shadow used in AcneInfoTest.
		a.onBackPressed();
		idle();
		assertEquals(2, bar.getSelectedNavigationIndex());
		assertTrue(a.getFragmentManager().findFragmentByTag("AcneInfoList").isVisible());
		assertFalse(a.isFinishing());
	}

	@Test
	public void pushPayloadSelectsMythsTab() {
		// A push payload in the start intent selects tab 3, the Myths tab.
		MainActivity a = main(new Intent().putExtra(PUSH, "{\"alert\":\"new myth\"}"));
		assertEquals(3, a.getActionBar().getSelectedNavigationIndex());
	}

	private Intent menu(MainActivity a, int id) {
		// clickMenuItem returns true only when the activity handled the item.
		assertTrue(shadowOf(a).clickMenuItem(id));
		idle();
		return shadowOf(a).getNextStartedActivity();
	}

	/** The intent inside a chooser. */
	private static Intent chosen(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void menuItems() {
		MainActivity a = main(new Intent());

		// The call item starts nothing and first shows a confirmation dialog; the call intent
		// follows its positive button.
		assertNull(menu(a, R.id.menu_call));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.label_dialogue_call_connecting), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel", call.getData().getScheme());

		Intent share = chosen(menu(a, R.id.menu_share));
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(a.getString(R.string.menu_share_body), share.getStringExtra(Intent.EXTRA_TEXT));

		Intent feedback = chosen(menu(a, R.id.menu_feedback));
		assertEquals(a.getString(R.string.menu_share_emailID), feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String body = feedback.getStringExtra(Intent.EXTRA_TEXT);
		// The feedback body must contain "1.0" and end with the build date string; the body is the
		// failure message.
		assertTrue(body, body.contains("1.0") && body.endsWith(a.getString(R.string.pref_about_acne_build_date)));

		assertEquals(SettingsActivity.class.getName(), menu(a, R.id.menu_settings).getComponent().getClassName());
		assertEquals(TandCActivity.class.getName(), menu(a, R.id.menu_about).getComponent().getClassName());
		assertEquals(MapsActivity.class.getName(), menu(a, R.id.menu_locate_us).getComponent().getClassName());
		// The app icon in the action bar, tapped with a finger's down and up.
		View icon = a.findViewById(android.R.id.home);
		int[] at = new int[2];
		icon.getLocationInWindow(at);
		// The tap lands at the icon's centre in window coordinates.
		float x = at[0] + icon.getWidth() / 2f, y = at[1] + icon.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Both events share the down time; the up comes 50 ms later, which makes a tap.
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The home intent targets MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		Intent hw = menu(a, R.id.menu_aboutHW);
		// The target is checked through the package manager's resolution rather than getComponent.
		assertEquals(AboutUsActivity.class.getName(),
				a.getPackageManager().resolveActivity(hw, 0).activityInfo.name);
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, hw).setup().get();
		WebView web = (WebView) about.findViewById(com.belrolio.aboutus.R.id.webView_hw);
		// The about screen loads its page into the WebView as data, which is checked for a fixed
		// text.
		assertTrue(shadowOf(web).getLastLoadData().data.contains("Humming Wave"));
	}

	@Test
	public void settingsWriteTheAppPrefs() {
		PreferenceActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((EditTextPreference) s.findPreference("Name")).setText("Asha");
		assertEquals("Asha", s.getSharedPreferences(s.getString(R.string.sharedPref_file), Context.MODE_PRIVATE)
				.getString("Name", ""));
		// A preference with the key "PhotosDownload" must also exist on the settings screen.
		assertNotNull(s.findPreference("PhotosDownload"));
	}

	private void clickLegalNotices(Activity t) {
		ArrayList<View> found = new ArrayList<View>();
		t.getWindow().getDecorView().findViewsWithText(found, t.getString(R.string.pref_about_LegalNotices),
				View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle();
	}

	@Test
	public void legalNoticesDialogWithText() {
		TandCActivity t = Robolectric.buildActivity(TandCActivity.class).setup().get();
		// Only this Uri gets an input stream, so the dialog can show the text read from it.
		shadowOf(t.getContentResolver()).registerInputStream(
				Uri.parse("android.resource://com.google.android.gms/raw/oss_notice"),
				new ByteArrayInputStream("Licence text".getBytes()));
		clickLegalNotices(t);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(t.getString(R.string.pref_about_LegalNotices), shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Licence text"));
	}

	@Test
	public void legalNoticesToastWithoutText() {
		TandCActivity t = Robolectric.buildActivity(TandCActivity.class).setup().get();
		// No stream is registered here, so reading fails and a toast replaces the dialog.
		clickLegalNotices(t);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Error getting data", ShadowToast.getTextOfLatestToast());
	}

	private static Location at(double lat, double lng) {
		// Fixes come from the network provider and carry the current time.
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	/** Opens the map, checks its six markers, gives it the fixes, closes it with Back and returns its camera. */
	private CameraUpdate camera(Location... fixes) {
		// The controller is kept so the screen can be taken through pause, stop and destroy after
		// Back.
		ActivityController<MapsActivity> screen = Robolectric.buildActivity(MapsActivity.class).setup();
		MapsActivity m = screen.get();
		GoogleMap map = ((MapFragment) m.getFragmentManager().findFragmentById(R.id.map)).getMap();
		// The map must hold six markers before any fix arrives.
		assertEquals(6, map.getMarkers().size());
		for (Location fix : fixes) {
			// Fixes are delivered in order, each followed by an idle so the screen handles it
			// before the next.
			shadowOf((LocationManager) m.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
			idle();
		}
		// Back must finish the map screen.
		m.onBackPressed();
		assertTrue(m.isFinishing());
		screen.pause().stop().destroy();
		// The last camera update the map received, or null if the camera was never moved.
		return map.getCamera();
	}

	@Test
	public void mapCameraNearFirstCentreThenNearSecondWhenOpenedAgain() {
		// Camera after two fixes: the target and zoom the first fix set, left unchanged by the
		// second.
		CameraUpdate near1 = camera(at(12.97, 77.59), at(17.40, 78.41));
		assertEquals(12.945676, near1.getTarget().latitude, 1e-6);
		assertEquals(77.650152, near1.getTarget().longitude, 1e-6);
		assertEquals(11.4f, near1.getZoom(), 1e-6);

		// "Locate us" again: the new screen recentres on its own first fix.
		CameraUpdate near2 = camera(at(17.40, 78.41));
		// A new screen with a single fix moves the camera again, this time at zoom 15.
		assertEquals(17.3982407, near2.getTarget().latitude, 1e-6);
		assertEquals(15f, near2.getZoom(), 1e-6);
	}

	@Test
	public void mapCameraStaysElsewhereAndAfterFirstFix() {
		// When the first fix does not move the camera, a later fix near a centre does not move it
		// either, so the camera stays null.
		assertNull(camera(at(28.61, 77.21), at(12.97, 77.59)));
	}
}
