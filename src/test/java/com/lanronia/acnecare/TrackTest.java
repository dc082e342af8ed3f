/*
 * Each test builds MainActivity with Robolectric, switches to the Track tab, and then acts only
 * through views: clicks, tab changes and dialog buttons, each followed by draining the main
 * looper. The helpers turn a day of the shown month into a grid position. They step months with
 * the arrow buttons and take the latest AlertDialog a tap produced. Results are read back from
 * three places: the rows TrackAcneDBAdapter returns, the first series of the graph view, and the
 * resource id each cell background was created from. Every helper reads the activity field, so
 * startOnTrackTab must run first in each test.
 */
package com.lanronia.acnecare;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrolio.mycalender.CalendarAdapter;
import com.belrolio.mycalender.CalendarFragment;
import com.belrolio.mycalender.Enums;
import com.jjoe64.graphview.GraphView;
import com.lanronia.acnecare.activity.MainActivity;
import com.lanronia.acnecare.adapter.TrackAcneDBAdapter;
import com.lanronia.acnecare.application.AlarmReciever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;

import static java.util.Calendar.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Track tab (tab 7) as a user goes through it: grades on calendar cells, the graph, reset,
 * reminder and month navigation; then CalendarFragment's public calls as the cells show them.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {
	/**
	 * Set by startOnTrackTab; every view and fragment lookup below goes through it.
	 */
	private MainActivity activity;
	/**
	 * Captured once per test instance, so year and the month/day each test derives agree with one
	 * another.
	 */
	private final Calendar today = Calendar.getInstance();
	private final int year = today.get(YEAR);

	private static void idle() {
		// Runs every task queued on the main looper, so work posted by a click, tab change or
		// dialog has happened before the next assertion reads the views or the database.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void startOnTrackTab() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		idle();
		// Navigation item 7 is the Track page. Idling afterwards lets the tab change finish before
		// calendar() or grid() look up its views.
		activity.getActionBar().setSelectedNavigationItem(7);
		idle();
	}

	private CalendarFragment calendar() {
		// Gives null while another tab is shown, as grid() does (checked in
		// recordGradeFromTabThenUpdateIt).
		return (CalendarFragment) activity.getFragmentManager().findFragmentById(R.id.frame_acne_track_calendar);
	}

	private GridView grid() {
		return (GridView) activity.findViewById(R.id.gridview_calander);
	}

	private boolean shown(int id) {
		// Searches from the content root; an id absent from the layout makes findViewById return
		// null, and the visibility check then throws.
		return shown(activity.findViewById(android.R.id.content), id);
	}

	/** Grid position of a day of the shown month: day 1 sits after DAY_OF_WEEK - 1 blanks. */
	private int position(int day) {
		// If the month starts on a Wednesday, DAY_OF_WEEK is 4: day 1 sits at position 3 and day
		// 15 at position 17. This relies on month holding day 1 of the shown month, which the
		// adapter sets (see the end of calendarCallsShowInCells).
		return calendar().month.get(DAY_OF_WEEK) - 2 + day;
	}

	private View cell(int day) {
		// getChildAt counts from the first visible child, so it matches the adapter position only
		// while the grid shows from its first cell.
		return grid().getChildAt(position(day));
	}

	private AlertDialog tapAt(int pos) {
		// The view, position and id are passed as the same number. The returned dialog is the most
		// recent one shown, so a tap that opens none would hand back an earlier dialog.
		grid().performItemClick(grid().getChildAt(pos), pos, pos);
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Steps the calendar with its arrows to the given month (0-11) of the given year. */
	private void goTo(int y, int m) {
		// From November of year to January of year + 1: (1) * 12 + 0 - 10 = 2 forward clicks. From
		// March of year to December of year - 1: -12 + 11 - 2 = -3, so three back clicks. A month
		// of 12 works as January of the next year.
		int steps = (y - calendar().month.get(YEAR)) * 12 + m - calendar().month.get(MONTH);
		for (int i = 0; i < Math.abs(steps); i++) {
			activity.findViewById(steps > 0 ? R.id.txt_calender_next : R.id.txt_calender_previous).performClick();
			idle();
		}
	}

	/** Taps a day of the given month and picks a grade in the dialog. */
	private void record(int y, int m, int day, int gradeId) {
		goTo(y, m);
		// The grade radio buttons live in the dialog the tap opened, and clicking one stores the
		// grade once the looper is idled.
		tapAt(position(day)).findViewById(gradeId).performClick();
		idle();
	}

	private static String date(int day, int m, int y) {
		// Day 5 of month index 0 gives "05-1-" followed by the year. The day is padded to two
		// digits; the month is 1-based and unpadded.
		return (day < 10 ? "0" : "") + day + "-" + (m + 1) + "-" + y;
	}

	/** The stored rows as "date=level ...". */
	private String rows() {
		// A second adapter on the app's database. The row order is whatever getAllAcneDetails
		// returns, and column 2 holds the date text and column 1 the level.
		TrackAcneDBAdapter db = new TrackAcneDBAdapter(activity);
		db.open();
		Cursor c = db.getAllAcneDetails();
		String rows = "";
		while (c.moveToNext()) {
			rows += (rows.isEmpty() ? "" : " ") + c.getString(2) + "=" + c.getInt(1);
		}
		c.close();
		db.close();
		return rows;
	}

	/** The graph's points as "x:y ...", empty when no graph is shown. */
	private String graphPoints() {
		ViewGroup graphLayout = (ViewGroup) activity.findViewById(R.id.relative_acne_track_graph);
		String points = "";
		if (graphLayout.getChildCount() > 0) {
			// Only the first child of the graph layout and its first series are read, with x and y
			// truncated to ints.
			for (GraphView.GraphViewData d : ((GraphView) graphLayout.getChildAt(0)).getSeries().get(0).getValues()) {
				points += (points.isEmpty() ? "" : " ") + (int) d.getX() + ":" + (int) d.getY();
			}
		}
		return points;
	}

	private static int backgroundRes(View v) {
		// Backgrounds set as a plain colour rather than a resource are read with a ColorDrawable
		// cast instead, as for days 7 and 9 below.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static boolean shown(View root, int id) {
		// Checks only this view's own visibility, not whether its parents are shown.
		return root.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void recordGradeFromTabThenUpdateIt() {
		startOnTrackTab();
		int m = today.get(MONTH), d = today.get(DAY_OF_MONTH);
		assertEquals(activity.getString(R.string.infobar_title_acne_track),
				((TextView) activity.findViewById(R.id.pageHeader)).getText().toString());
		assertTrue(shown(R.id.txt_no_track_data));
		assertEquals("", graphPoints());

		// Today's cell: the grade dialog, grade 2 stored, shown on the cell and in the graph.
		AlertDialog dialog = tapAt(position(d));
		// Before any grade, today's cell has the focused background.
		assertEquals(R.drawable.item_background_focused, backgroundRes(cell(d)));
		dialog.findViewById(R.id.radio_track_acne_grade2).performClick();
		idle();
		assertEquals(date(d, m, year) + "=2", rows());
		assertEquals(R.drawable.background_level_two, backgroundRes(cell(d)));
		assertEquals("0:2", graphPoints());
		assertTrue(!shown(R.id.txt_no_track_data));

		// Tapping it again shows grade 2 checked; grade 3 updates the same row.
		dialog = tapAt(position(d));
		assertTrue(((RadioButton) dialog.findViewById(R.id.radio_track_acne_grade2)).isChecked());
		dialog.findViewById(R.id.radio_track_acne_grade3).performClick();
		idle();
		assertEquals(date(d, m, year) + "=3", rows());
		assertEquals(R.drawable.background_level_three, backgroundRes(cell(d)));
		assertEquals("0:3", graphPoints());

		// Another tab hides the page; coming back shows it once, with the same graph.
		activity.getActionBar().setSelectedNavigationItem(2);
		idle();
		// The grid is gone once another tab's page replaces the Track page.
		assertNull(grid());
		activity.getActionBar().setSelectedNavigationItem(7);
		idle();
		// Exactly one page under content: returning to the tab does not stack a second copy.
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		assertEquals("0:3", graphPoints());
	}

	@Test
	public void graphRunsInDateOrderAcrossTheYearEnd() {
		startOnTrackTab();
		// Recorded out of date order and across two years. The graph's x is the index in date
		// order: 30 December (grade 2), 31 December (3), 1 January (1).
		record(year, JANUARY, 1, R.id.radio_track_acne_grade1);
		record(year - 1, DECEMBER, 31, R.id.radio_track_acne_grade3);
		record(year - 1, DECEMBER, 30, R.id.radio_track_acne_grade2);
		assertEquals("0:2 1:3 2:1", graphPoints());
		goTo(year - 1, DECEMBER);
		// Navigating back confirms the grade reached the 31 December cell of the previous year.
		assertEquals(R.drawable.background_level_three, backgroundRes(cell(31)));
	}

	@Test
	public void futureAndBlankCellsRefused() {
		startOnTrackTab();
		// The first of next month is always in the future.
		goTo(year, today.get(MONTH) + 1);
		AlertDialog dialog = tapAt(position(1));
		assertEquals("Cannot enter data on selected date", shadowOf(dialog).getMessage().toString());
		assertNull(dialog.findViewById(R.id.radio_track_acne_grade1));

		// A month that starts after Sunday has a blank first cell.
		while (calendar().month.get(DAY_OF_WEEK) == SUNDAY) {
			activity.findViewById(R.id.txt_calender_previous).performClick();
			idle();
		}
		assertEquals("", ((TextView) grid().getChildAt(0).findViewById(R.id.date)).getText().toString());
		dialog = tapAt(0);
		assertEquals("Select a valid date", shadowOf(dialog).getMessage().toString());
		assertNull(dialog.findViewById(R.id.radio_track_acne_grade1));
		// Neither refused tap stored a row.
		assertEquals("", rows());
	}

	@Test
	public void resetAsksFirst() {
		startOnTrackTab();
		int d = today.get(DAY_OF_MONTH);
		record(year, today.get(MONTH), d, R.id.radio_track_acne_grade1);

		activity.findViewById(R.id.img_reset_graph).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to reset acne data?", shadowOf(confirm).getMessage().toString());
		// The negative button leaves the stored row as it was.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(date(d, today.get(MONTH), year) + "=1", rows());

		activity.findViewById(R.id.img_reset_graph).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("", rows());
		assertEquals("", graphPoints());
		assertTrue(shown(R.id.txt_no_track_data));
		// With the row gone, today's cell falls back to the focused background.
		assertEquals(R.drawable.item_background_focused, backgroundRes(cell(d)));
	}

	@Test
	public void reminderOnAndOff() {
		startOnTrackTab();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertTrue(shown(R.id.img_start_notif) && !shown(R.id.img_stop_notif));

		activity.findViewById(R.id.img_start_notif).performClick();
		assertTrue(!shown(R.id.img_start_notif) && shown(R.id.img_stop_notif));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		Calendar nine = Calendar.getInstance();
		nine.add(DATE, 1);
		// The expected trigger is 09:00:00 tomorrow in local time. Calendar.set leaves the
		// milliseconds from getInstance, so the check allows up to 999 ms of difference.
		nine.set(nine.get(YEAR), nine.get(MONTH), nine.get(DATE), 9, 0, 0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertTrue(Math.abs(alarm.getTriggerAtMs() - nine.getTimeInMillis()) < 1000);

		// The alarm's broadcast posts the notification, which opens MainActivity.
		alarms.fireAlarm(alarm);
		idle();
		List<Notification> posted = shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Track alarm", shadowOf(posted.get(0)).getContentText().toString());
		assertEquals(MainActivity.class.getName(),
				shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(AlarmReciever.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		activity.findViewById(R.id.img_stop_notif).performClick();
		assertTrue(shown(R.id.img_start_notif) && !shown(R.id.img_stop_notif));
		// Stopping cancels the same PendingIntent the alarm was scheduled with.
		assertTrue(shadowOf(alarm.operation).isCanceled());
	}

	@Test
	public void monthNavigationAcrossYearEnds() {
		startOnTrackTab();
		// Only 31-day months, so each grid holds its blanks plus 31 cells. The path runs forward
		// into next year, then back across two year ends.
		int[][] months = { { year + 1, JANUARY }, { year, DECEMBER },
				{ year - 1, DECEMBER }, { year, JANUARY } };
		for (int[] ym : months) {
			goTo(ym[0], ym[1]);
			Calendar first = Calendar.getInstance();
			first.set(ym[0], ym[1], 1);
			// DAY_OF_WEEK - 1 blanks. A month starting on Thursday (5) has 4 blanks and 35 cells,
			// and getDate(4) is its first day.
			int blanks = first.get(DAY_OF_WEEK) - 1;
			String title = (ym[1] == JANUARY ? "January " : "December ") + ym[0];
			assertEquals(title, ((TextView) activity.findViewById(R.id.txt_calender_title)).getText().toString());
			assertEquals(blanks + 31, grid().getAdapter().getCount());
			assertEquals("1", ((TextView) cell(1).findViewById(R.id.date)).getText().toString());
			assertEquals(date(1, ym[1], ym[0]), calendar().getDate(blanks));
			assertEquals(date(31, ym[1], ym[0]), calendar().getDate(blanks + 30));
			// The cell just before day 1 reports day 0.
			assertEquals(0, calendar().getDay(blanks - 1));
		}
	}

	@Test
	public void calendarCallsShowInCells() {
		startOnTrackTab();
		CalendarFragment calendar = calendar();
		// plain is a day other than today, since today's cell carries the focused background
		// instead of the date drawable.
		int m = today.get(MONTH), d = today.get(DAY_OF_MONTH), plain = d == 1 ? 2 : 1;
		// The track tab's styling: title bar, date colour, and the date drawable over its colour.
		assertEquals(R.drawable.background_calendar_title_bar, backgroundRes(activity.findViewById(R.id.relative_calender_header)));
		assertEquals(Color.BLACK, ((TextView) cell(plain).findViewById(R.id.date)).getCurrentTextColor());
		assertEquals(R.drawable.image_rectangle_header, backgroundRes(cell(plain)));

		calendar.markDate(date(5, m, year));
		// A mark on the same day a year earlier does not reach this month's day 6, because marks
		// go by the full date.
		calendar.markDate(date(6, m, year - 1));
		calendar.addEvent(date(6, m, year), Enums.Event.EVENT1);
		calendar.addEvent(date(6, m, year), Enums.Event.EVENT3);
		calendar.setLevelColor(date(7, m, year), Color.BLUE);
		calendar.setLevelDrawable(date(8, m, year), R.drawable.background_level_one);
		calendar.setLevelDrawable(date(9, m, year), R.drawable.background_level_three);
		// A colour set after a drawable replaces it: the cell shows the colour, and
		// getLeveldrawable gives null.
		calendar.setLevelColor(date(9, m, year), Color.GREEN);
		calendar.refreshCalendar();
		idle();
		assertTrue(shown(cell(5), R.id.img_marker) && !shown(cell(6), R.id.img_marker));
		assertTrue(shown(cell(6), R.id.linear_events_base) && !shown(cell(5), R.id.linear_events_base));
		assertTrue(shown(cell(6), R.id.event1_icon) && !shown(cell(6), R.id.event2_icon)
				&& shown(cell(6), R.id.event3_icon));
		assertEquals(Color.BLUE, ((ColorDrawable) cell(7).getBackground()).getColor());
		assertEquals(Integer.valueOf(Color.BLUE), calendar.getLevelColor(date(7, m, year)));
		assertEquals(R.drawable.background_level_one, backgroundRes(cell(8)));
		assertEquals(Color.GREEN, ((ColorDrawable) cell(9).getBackground()).getColor());
		assertNull(calendar.getLeveldrawable(date(9, m, year)));

		calendar.unmarkDate(date(5, m, year));
		calendar.removeEvent(date(6, m, year), Enums.Event.EVENT1);
		calendar.removeEvent(date(6, m, year), Enums.Event.EVENT3);
		calendar.refreshCalendar();
		idle();
		// Removing both events hides the whole events row of day 6.
		assertTrue(!shown(cell(5), R.id.img_marker) && !shown(cell(6), R.id.linear_events_base));

		// Without UICustomData the adapter uses the library's defaults, and it moves the
		// Calendar to day 1.
		Calendar shown = Calendar.getInstance();
		shown.set(year - 1, m, 15);
		CalendarAdapter adapter = new CalendarAdapter(activity, shown, null);
		// The adapter moves the Calendar it is given to day 1 of its month.
		assertEquals(1, shown.get(DAY_OF_MONTH));
		// DAY_OF_WEEK - 1 is the position of day 1.
		View first = adapter.getView(shown.get(DAY_OF_WEEK) - 1, null, grid());
		assertEquals(R.drawable.list_item_background, backgroundRes(first));
		assertEquals(activity.getResources().getColor(R.color.text_color),
				((TextView) first.findViewById(R.id.date)).getCurrentTextColor());
		shown.setTimeInMillis(today.getTimeInMillis());
		adapter.refreshDays();
		// Works only because the adapter reads the same Calendar object the test moved to today.
		// The position uses the same formula as position().
		assertEquals(R.drawable.item_background_focused, backgroundRes(adapter.getView(shown.get(DAY_OF_WEEK) - 2 + d, null, grid())));
	}
}
