/*
 * Drives MainActivity's Myths tab under Robolectric against a running Parse server: rows are
 * seeded on the server over REST and into the app's SQLite cache through MythDBAdapter before each
 * activity starts. Each test builds the activity with main(), opens the tab with openMythsTab,
 * then pumps the main looper with idle or waitUntil, because Parse answers arrive from a
 * background thread. The fields created and savedPermissions carry what each test changed on the
 * server to cleanUp, which restores the class permissions and then deletes every posted row.
 * Assertions compare titles read from the list adapter, the cache and the server's own
 * newest-first query.
 */
package com.lanronia.acnecare;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanronia.acnecare.activity.MainActivity;
import com.lanronia.acnecare.adapter.DBUtil;
import com.lanronia.acnecare.adapter.MythDBAdapter;
import com.lanronia.acnecare.model.AcneMythData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Myths tab (tab 3) against the Parse server of parse-server/start.sh: server rows newest first,
 * the cache kept when the fetch fails after the user has left, the offline toast, cached rows
 * before the fetch and the panel swap. Rows go in through the REST API with the master key and are
 * deleted after.
 */
@RunWith(RobolectricTestRunner.class)
public class MythTest {
	/**
	 * Base that rest prefixes to every path, such as "classes/AcneMyths".
	 */
	private static final String SERVER = "http://127.0.0.1:1337/parse/";
	/**
	 * objectIds of the rows this test posted; cleanUp deletes each, so they do not leak into a
	 * later test's newest-first expectation.
	 */
	private final List<String> created = new ArrayList<>();
	/**
	 * JSON of the AcneMyths class-level permissions as they were before failedFetchKeepsTheCache
	 * changed them; it stays null in the other tests, so cleanUp skips the restore.
	 */
	private String savedPermissions;
	/**
	 * Kept so a test can drive the lifecycle of the activity main() built, as in
	 * pause().stop().destroy().
	 */
	private ActivityController<MainActivity> controller;

	@After
	public void cleanUp() throws Exception {
		// The permissions go back before the deletes; JUnit runs this method even after a failed
		// test, so a test that fails still leaves the server as it found it.
		if (savedPermissions != null) {
			rest("PUT", "schemas/AcneMyths", "{\"classLevelPermissions\":" + savedPermissions + "}");
		}
		for (String id : created) {
			rest("DELETE", "classes/AcneMyths/" + id, null);
		}
	}

	/** One REST call with the master key; returns the answer's body. */
	private static String rest(String method, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("X-Parse-Application-Id", "acnecare-app");
		c.setRequestProperty("X-Parse-Master-Key", "acnecare-master");
		// Only POST and PUT pass a body; GET and DELETE pass null and never open the output
		// stream.
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			c.getOutputStream().write(body.getBytes("UTF-8"));
		}
		int code = c.getResponseCode();
		// HttpURLConnection's getInputStream throws on a status of 400 or more, so error bodies
		// come from the error stream and end up in the assertion message below.
		InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at the end of the stream; the loop also stops on a zero-length read.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		String answer = out.toString("UTF-8");
		// Any status from 400 up fails the test with method, path, code and body in the message.
		assertTrue(method + " " + path + ": " + code + " " + answer, code < 400);
		return answer;
	}

	private void addServerRow(String type, String title, String description) throws Exception {
		JSONObject row = new JSONObject().put("type", type).put("title", title).put("description", description);
		// The objectId is recorded right after the POST, so cleanUp deletes the row even if a
		// later step fails.
		created.add(new JSONObject(rest("POST", "classes/AcneMyths", row.toString())).getString("objectId"));
		// Keeps the updatedAt times of the rows apart
		Thread.sleep(20);
	}

	private static List<String> serverTitlesNewestFirst() throws Exception {
		// The same newest-first order the tab is expected to show; the list covers every row on
		// the server, including rows not created by this test.
		JSONArray results = new JSONObject(rest("GET", "classes/AcneMyths?order=-updatedAt", null)).getJSONArray("results");
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < results.length(); i++) {
			titles.add(results.getJSONObject(i).getString("title"));
		}
		return titles;
	}

	/** Puts rows (title, description) of one type into the app's SQLite cache. */
	private static void cache(String type, String... titleAndDescription) {
		// Uses the application context, so the rows land in the database the activity later reads.
		MythDBAdapter db = new MythDBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// Arguments go in pairs: four strings give two rows of the same type; an odd count throws
		// on the missing description.
		for (int i = 0; i < titleAndDescription.length; i += 2) {
			db.insertMyth(type, titleAndDescription[i], titleAndDescription[i + 1]);
		}
		db.close();
	}

	private static List<String> titles(List<AcneMythData> rows) {
		List<String> titles = new ArrayList<>();
		for (AcneMythData row : rows) {
			titles.add(row.getTitle());
		}
		return titles;
	}

	private static List<String> cachedTitles() {
		return titles(new DBUtil(RuntimeEnvironment.getApplication()).getMythsFromDB());
	}

	/**
	 * Reads the adapter's items rather than child views, so it works without a layout pass.
	 */
	private static List<String> shownTitles(ListView list) {
		List<AcneMythData> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add((AcneMythData) list.getAdapter().getItem(i));
		}
		return titles(rows);
	}

	private static void idle() {
		// Runs the tasks already queued on the main looper without moving on to later ones.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Parse answers on a background thread, then posts to the main looper. */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// A 20-second budget; each round sleeps 50 ms for the background thread, then runs
		// whatever it posted.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			// Fails the test instead of looping forever when the condition never holds.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			idle();
		}
	}

	private MainActivity main() {
		// setup() runs create, start and resume; visible() attaches the window so views can be
		// found and laid out.
		controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
		// Drains what startup posted, so opening the tab begins from an empty queue.
		idle();
		return controller.get();
	}

	/** Selects the Myths tab and runs its fragment transaction, but nothing else queued. */
	private static ListView openMythsTab(MainActivity a) {
		// Navigation index 3 is the Myths tab.
		a.getActionBar().setSelectedNavigationItem(3);
		// Only the fragment transaction runs here; the looper is not idled, so a fetch answer
		// already posted stays queued, which cachedRowsShownBeforeTheFetch relies on.
		a.getFragmentManager().executePendingTransactions();
		return (ListView) a.findViewById(R.id.list_myth);
	}

	private static int visibility(MainActivity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void serverRowsNewestFirstReplaceTheCache() throws Exception {
		// The two rows differ in type and, thanks to the sleep, in updatedAt, so the tip is the
		// newer.
		addServerRow("M", "Older myth", "Older fact");
		addServerRow("T", "Newer tip", "Newer description");
		final List<String> expected = serverTitlesNewestFirst();
		// Only the first two entries are checked, since other rows may already sit on the server.
		assertEquals(Arrays.asList("Newer tip", "Older myth"), expected.subList(0, 2));
		// Cached titles differ from the server's, so the swap from cache to server rows is
		// visible.
		cache("M", "Cached myth", "Cached fact");
		cache("T", "Cached tip", "Cached description");

		MainActivity a = main();
		final ListView list = openMythsTab(a);
		assertEquals(a.getString(R.string.infobar_title_acne_myth), ((TextView) a.findViewById(R.id.pageHeader)).getText().toString());
		// A layout pass before the server's answer shows the cached rows; the second is the cached tip.
		View screen = a.getWindow().getDecorView();
		// Without this measure and layout the ListView has no child views yet and getChildAt
		// returns null.
		screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, screen.getWidth(), screen.getHeight());
		// Tip rows carry three headings, in the order headings reads them: the row's own, the
		// buster's myth heading and the buster heading.
		assertEquals(Arrays.asList("Tip:  ", "Tip :", "Description"), headings(list.getChildAt(1)));
		// Done once the adapter holds exactly the server's list, in the server's order.
		waitUntil(() -> shownTitles(list).equals(expected));
		// The cache now holds the server's rows, not the two cached ones.
		assertEquals(expected, cachedTitles());
		assertEquals(View.GONE, visibility(a, R.id.progress_bar_myth));
		assertEquals(View.GONE, visibility(a, R.id.progress_bar_myth_secondary));

		// The newest row is a tip: its headings say so. The tip's old row now shows a myth.
		idle();
		View row = list.getChildAt(0);
		assertEquals("Tip:  ", ((TextView) row.findViewById(R.id.txt_myth_heading)).getText().toString());
		assertEquals("Newer tip", ((TextView) row.findViewById(R.id.txt_myth)).getText().toString());
		assertEquals("Older myth", ((TextView) list.getChildAt(1).findViewById(R.id.txt_myth)).getText().toString());
		// The row that showed the cached tip is rebound to a myth, so each heading must be reset
		// by type rather than kept from the earlier binding.
		assertEquals(Arrays.asList("Myth:", "Myth:", "Fact:"), headings(list.getChildAt(1)));
	}

	private static List<String> headings(View row) {
		List<String> texts = new ArrayList<>();
		// Order matters: the returned list follows this array.
		for (int id : new int[] {R.id.txt_myth_heading, R.id.txt_myth_buster_myth_heading, R.id.txt_myth_buster_heading}) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	@Test
	public void failedFetchKeepsTheCache() throws Exception {
		// Had the find been allowed, this row would replace the cache; its absence from the list
		// shows the fetch failed.
		addServerRow("M", "Server myth", "Server fact");
		// The server refuses clients the find on AcneMyths until cleanUp restores it.
		JSONObject permissions = new JSONObject(rest("GET", "schemas/AcneMyths", null)).getJSONObject("classLevelPermissions");
		// Saved before the change, so cleanUp can restore it even if the test fails later.
		savedPermissions = permissions.toString();
		// An empty object under "find" grants that operation to no one, so a client's query is
		// refused.
		permissions.put("find", new JSONObject());
		rest("PUT", "schemas/AcneMyths", new JSONObject().put("classLevelPermissions", permissions).toString());
		// Two cached rows, so the assertions check both order and count after the failure.
		cache("M", "Cached myth", "Cached fact", "Second cached myth", "Second cached fact");

		ListView list = openMythsTab(main());
		// The user leaves before the answer comes.
		controller.pause().stop().destroy();
		// The toast must still appear although the activity is already destroyed.
		waitUntil(() -> "Unable to fetch data from server".equals(ShadowToast.getTextOfLatestToast()));
		List<String> cached = Arrays.asList("Cached myth", "Second cached myth");
		assertEquals(cached, shownTitles(list));
		assertEquals(cached, cachedTitles());
		// The activity is destroyed, so views are looked up from the list's root view.
		View screen = list.getRootView();
		assertEquals(View.GONE, screen.findViewById(R.id.progress_bar_myth).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.progress_bar_myth_secondary).getVisibility());
	}

	@Test
	public void offlineWithAnEmptyCacheShowsToastAndNoSpinner() {
		MainActivity a = main();
		// The network is dropped after startup but before the tab opens, so the tab's connectivity
		// check finds none.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ListView list = openMythsTab(a);
		idle();
		assertEquals("Connectivity unavailable", ShadowToast.getTextOfLatestToast());
		// With nothing cached and no fetch, the list holds no items at all.
		assertEquals(0, list.getCount());
		assertEquals(View.GONE, visibility(a, R.id.progress_bar_myth));
		assertEquals(View.GONE, visibility(a, R.id.progress_bar_myth_secondary));
	}

	@Test
	public void cachedRowsShownBeforeTheFetch() throws Exception {
		addServerRow("M", "Server myth", "Server fact");
		final List<String> expected = serverTitlesNewestFirst();
		cache("M", "Cached myth", "Cached fact");

		MainActivity a = main();
		final ListView list = openMythsTab(a);
		// The fetch's answer waits for the main looper, which has not run since the tab opened.
		assertEquals(Arrays.asList("Cached myth"), shownTitles(list));
		// Cached rows are on screen, so only the smaller secondary spinner shows while the fetch
		// is pending.
		assertEquals(View.GONE, visibility(a, R.id.progress_bar_myth));
		assertEquals(View.VISIBLE, visibility(a, R.id.progress_bar_myth_secondary));

		waitUntil(() -> shownTitles(list).equals(expected));
		assertEquals(View.GONE, visibility(a, R.id.progress_bar_myth_secondary));
	}

	@Test
	public void tapSwapsThePanels() {
		// One cached row; being offline, no fetch replaces it before the taps.
		cache("M", "Cached myth", "Cached fact");
		MainActivity a = main();
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ListView list = openMythsTab(a);
		idle();
		View row = list.getChildAt(0);
		View myth = row.findViewById(R.id.linear_myth_base);
		View buster = row.findViewById(R.id.linear_myth_buster_base);
		assertEquals(View.VISIBLE, myth.getVisibility());
		assertEquals(View.GONE, buster.getVisibility());
		// The buster panel is already filled while hidden: the row's title and its description.
		assertEquals("Cached myth", ((TextView) row.findViewById(R.id.txt_myth_buster_myth)).getText().toString());
		assertEquals("Cached fact", ((TextView) row.findViewById(R.id.txt_myth_buster)).getText().toString());

		myth.performClick();
		// Moves the clock a second ahead, so a swap that waits for a delay or an animation has
		// finished before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, myth.getVisibility());
		assertEquals(View.VISIBLE, buster.getVisibility());

		buster.performClick();
		// A second tap restores the starting state, so the swap works both ways.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, myth.getVisibility());
		assertEquals(View.GONE, buster.getVisibility());
	}
}
