package com.lanronia.acnecare;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessTokenSource;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.SharedPreferencesTokenCachingStrategy;
import com.facebook.TokenCachingStrategy;
import com.lanronia.acnecare.activity.MainActivity;
import com.lanronia.acnecare.stubs.GraphStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tips tab: the page feed from the Graph stand-in, read through the Facebook SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

	/**
	 * Started in setUp and stopped in tearDown; its posts and failure mode must be set before
	 * openTips.
	 */
	private GraphStub graph;
	/**
	 * The controller from openTips, kept so a test can run the activity through pause, stop and
	 * destroy.
	 */
	private ActivityController<MainActivity> screen;
	private MainActivity activity;
	private Context app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The build's key store is both the stand-in's certificate and the JVM's trust store.
		graph = new GraphStub(new File(System.getProperty("javax.net.ssl.trustStore")), "fbstub", 443);
		// Must be listening before any tab opens, since the feed is requested then.
		graph.start();
		// The SDK keeps its session and the first application in statics from one test to the next;
		// dropped without closing, so an old session tells no old fragment.
		ReflectionHelpers.setStaticField(Session.class, "activeSession", null);
		ReflectionHelpers.setStaticField(Session.class, "staticContext", null);
	}

	@After
	public void tearDown() {
		graph.stop();
	}

	@Test
	public void showsThePagePostsNewestFirst() throws Exception {
		// Posts are added out of time order; the tab is expected to show 10_2, 10_1, 10_3, newest
		// first.
		graph.addPost("10_1", "Kosmoderma", "Drink water", "2015-03-02T09:00:00+0000", null);
		graph.addPost("10_2", "Kosmoderma", "Wash twice a day", "2015-03-05T09:00:00+0000", null);
		graph.addPost("10_3", "Kosmoderma", "Do not pick", "2015-03-01T09:00:00+0000", null);
		signedIn();
		ListView list = openTips();
		// The feed arrives on another thread, so the count is polled rather than read at once.
		waitFor(() -> list.getCount() == 3);

		// A layout pass creates the row views that getChildAt reads below.
		layOut(list);
		assertEquals(app.getString(R.string.infobar_title_acne_tips), text(activity.findViewById(R.id.pageHeader)));
		String[] messages = { "Wash twice a day", "Drink water", "Do not pick" };
		String[] times = { "2015-03-05T09:00:00+0000", "2015-03-02T09:00:00+0000", "2015-03-01T09:00:00+0000" };
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			assertEquals("Kosmoderma", text(row.findViewById(R.id.feed_author)));
			assertEquals(messages[i], text(row.findViewById(R.id.feed_message)));
			assertEquals(times[i], text(row.findViewById(R.id.feed_time)));
		}
	}

	@Test
	public void picturesOnlyWithPhotosDownloadOn() throws Exception {
		// The post carries a 30 by 20 picture, which only shows once the photos setting is on.
		graph.addPost("10_1", "Kosmoderma", "Our new clinic", "2015-03-02T09:00:00+0000", png(30, 20));
		signedIn();
		ListView list = openTips();
		waitFor(() -> list.getCount() == 1);
		layOut(list);
		// Gives any picture fetch time to post before checking that nothing was shown.
		Thread.sleep(500);
		idle();
		ImageView picture = (ImageView) list.getChildAt(0).findViewById(R.id.feed_picture);
		assertEquals(View.GONE, picture.getVisibility());
		assertNull(picture.getDrawable());

		// The setting is read when the tab builds its list: turn it on, leave the tab and return.
		app.getSharedPreferences(app.getString(R.string.sharedPref_file), Context.MODE_PRIVATE).edit()
				.putBoolean("PhotosDownload", true).commit();
		// Switching to tab 4 and back to 5 rebuilds the Tips list, so the new setting is read.
		activity.getActionBar().setSelectedNavigationItem(4);
		idle();
		activity.getActionBar().setSelectedNavigationItem(5);
		idle();
		// Looked up again, since the rebuilt tab has its own list view.
		ListView shown = (ListView) activity.findViewById(R.id.list_tips);
		waitFor(() -> shown.getCount() == 1);
		layOut(shown);
		ImageView fetched = (ImageView) shown.getChildAt(0).findViewById(R.id.feed_picture);
		waitFor(() -> fetched.getVisibility() == View.VISIBLE);
		assertEquals(30, ((BitmapDrawable) fetched.getDrawable()).getBitmap().getWidth());
		assertEquals(20, ((BitmapDrawable) fetched.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void showsTheErrorWhenTheFeedFailsAfterTheUserLeft() throws Exception {
		graph.addPost("10_1", "Kosmoderma", "Drink water", "2015-03-02T09:00:00+0000", null);
		// Set before the tab opens, so the very first feed request fails.
		graph.setFailing(true);
		signedIn();
		ListView list = openTips();
		// The user leaves before the answer comes.
		screen.pause().stop().destroy();
		// The error toast must still appear although the activity is already destroyed.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.error_tips_feed), ShadowToast.getTextOfLatestToast());
		// Nothing from the failed feed reaches the list.
		assertEquals(0, list.getCount());
	}

	@Test
	public void withoutATokenTheLoginStarts() {
		// No signedIn call, so the token cache is empty and the tab starts the SDK's
		// LoginActivity.
		openTips();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** A token in the SDK's own cache, as an earlier login leaves it. */
	private void signedIn() {
		Bundle token = new Bundle();
		TokenCachingStrategy.putToken(token, "stand-in-token");
		// 86400000 ms is one day, so the token is still valid for the whole test.
		TokenCachingStrategy.putExpirationMilliseconds(token, System.currentTimeMillis() + 86400000L);
		TokenCachingStrategy.putLastRefreshDate(token, new Date());
		TokenCachingStrategy.putSource(token, AccessTokenSource.WEB_VIEW);
		TokenCachingStrategy.putPermissions(token, new ArrayList<String>());
		// Saved through the SDK's default SharedPreferences cache, where a session looks for a
		// token.
		new SharedPreferencesTokenCachingStrategy(app).save(token);
	}

	private ListView openTips() {
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		activity = screen.get();
		idle();
		activity.getActionBar().setSelectedNavigationItem(5);
		idle();
		return (ListView) activity.findViewById(R.id.list_tips);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; the SDK and picture fetches run on threads. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// A 15-second budget; each round sleeps 50 ms, then runs the tasks the threads posted.
		for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); ) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			idle();
		}
	}

	private static void layOut(ListView list) {
		// A fixed 480 by 2000 pass, so the list creates child views for getChildAt without a
		// window.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank RGB image: only its width and height are checked.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
}
