package com.lanronia.acnecare;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanronia.acnecare.activity.MainActivity;
import com.lanronia.acnecare.common.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests tab (tab 4): each icon opens its test page. Kosmoderma tab (tab 6): the about page, the
 * social pages in the web view and YouTube outside the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static MainActivity mainOnTab(int tab) {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		idle();
		a.getActionBar().setSelectedNavigationItem(tab);
		idle();
		return a;
	}

	/**
	 * Back as on a device: the back stack entry is popped. (Robolectric's Activity.onBackPressed
	 * only finishes the activity.)
	 */
	private static void back(MainActivity a) {
		assertTrue(a.getFragmentManager().popBackStackImmediate());
		idle();
	}

	private static String text(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a test icon, checks its page, then goes back to the icons. */
	private static void checkTest(MainActivity a, int icon, int heading, int method, int frequency, int significance) {
		a.findViewById(icon).performClick();
		idle();
		assertEquals(a.getString(heading), text(a, R.id.pageHeader));
		assertEquals(a.getString(method), text(a, R.id.txt_test_method_body));
		assertEquals(a.getString(significance), text(a, R.id.txt_test_significance_body));
		View frequencyBlock = a.findViewById(R.id.linear_test_frequency_base);
		if (frequency == 0) {
			assertEquals(View.GONE, frequencyBlock.getVisibility());
		} else {
			assertEquals(View.VISIBLE, frequencyBlock.getVisibility());
			assertEquals(a.getString(frequency), text(a, R.id.txt_test_frequency_body));
		}
		back(a);
		assertEquals(a.getString(R.string.infobar_title_acne_test), text(a, R.id.pageHeader));
	}

	@Test
	public void testIconsOpenTheirPages() {
		MainActivity a = mainOnTab(4);
		assertEquals(a.getString(R.string.infobar_title_acne_test), text(a, R.id.pageHeader));
		checkTest(a, R.id.img_test_icon_tissue, R.string.label_test_tissue_paper_heading,
				R.string.label_method_test_tissue_paper, R.string.label_frequency_test_tissue_paper,
				R.string.label_significance_test_tissue_paper);
		checkTest(a, R.id.img_test_icon_sand, R.string.label_test_sand_heading, R.string.label_method_test_sand,
				R.string.label_frequency_test_sand, R.string.label_significance_test_sand);
		checkTest(a, R.id.img_test_icon_count, R.string.label_test_count_heading, R.string.label_method_test_count,
				R.string.label_frequency_test_count, R.string.label_significance_test_count);
		checkTest(a, R.id.img_test_icon_hangover, R.string.label_test_hangover_heading,
				R.string.label_method_test_hangover, 0, R.string.label_significance_test_hangover);
	}

	/**
	 * Taps a social icon and checks the address its web view loads, then goes back before the page
	 * has loaded: the loading dialog goes, and a late load error still shows its toast.
	 */
	private static void checkSocial(MainActivity a, int icon, int url) {
		a.findViewById(icon).performClick();
		idle();
		WebView social = (WebView) a.findViewById(R.id.webViewAboutKosmodermaSocial);
		assertEquals(a.getString(url), shadowOf(social).getLastLoadedUrl());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		back(a);
		assertEquals(null, a.findViewById(R.id.webViewAboutKosmodermaSocial));
		assertFalse(loading.isShowing());
		shadowOf(social).getWebViewClient().onReceivedError(social, WebViewClient.ERROR_CONNECT, "offline", a.getString(url));
		assertEquals("No connection...offline", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void kosmodermaAboutSocialAndYouTube() {
		MainActivity a = mainOnTab(6);
		WebView about = (WebView) a.findViewById(R.id.webViewAboutKosmoderma);
		assertTrue(shadowOf(about).getLastLoadData().data.contains("About Kosmoderma"));

		checkSocial(a, R.id.linkFacebook, R.string.url_facebook);
		checkSocial(a, R.id.linkTwitter, R.string.url_twitter);
		checkSocial(a, R.id.linkPinterest, R.string.url_pinterest);
		checkSocial(a, R.id.linkBog, R.string.url_blog);

		a.findViewById(R.id.linkYouTube).performClick();
		Intent youTube = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, youTube.getAction());
		assertEquals(a.getString(R.string.url_you_tube), youTube.getDataString());

		// The social web view's first client keeps followed links in the view.
		WebView view = new WebView(a);
		assertTrue(new Callback().shouldOverrideUrlLoading(view, "https://example.com/next"));
		assertEquals("https://example.com/next", shadowOf(view).getLastLoadedUrl());
	}
}
