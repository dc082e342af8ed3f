/*
 * Shows a calendar of daily acne grades with a line graph of those grades, and manages a daily
 * reminder alarm. Each time the view is created, initialiseUi reads every stored row through
 * TrackAcneDBAdapter, colours the matching calendar cells and sorts the grades by date into the
 * graph. Tapping a past or current cell opens a three-grade dialog; the chosen grade is written by
 * saveData, and refreshPage then rebuilds the view from the database. The acneLevel and insertData
 * fields carry the choice from the calendar listener to saveData, and stopNotifFlag decides
 * whether sendNotification schedules or cancels the alarm.
 */
package com.lanronia.acnecare.fragment;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrolio.mycalender.CalendarFragment;
import com.lanronia.acnecare.R;
import com.lanronia.acnecare.adapter.TrackAcneDBAdapter;
import com.lanronia.acnecare.application.AlarmReciever;
import com.lanronia.acnecare.common.CommonUtil;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class AcneTrackFragment extends Fragment {
	/**
	 * X positions for the graph, 0, 1, 2 and so on, one per distinct stored date; levelList holds
	 * the grade at the same index.
	 */
	ArrayList<Double> dayList = new ArrayList<Double>();
	/**
	 * Raw date strings in cursor order, including rows with grades outside 1 to 3;
	 * sendNotification compares its size with 30.
	 */
	ArrayList<String> dateList = new ArrayList<String>();
	ArrayList<Double> levelList = new ArrayList<Double>();
	int acneLevel;
	/**
	 * Keyed by a yyyyMMdd number, so iteration is in date order; if two rows share a date, the
	 * later row's grade replaces the earlier one.
	 */
	TreeMap<Integer, Double> acneTrackDataMap = new TreeMap<Integer, Double>();
	/**
	 * Next x value to hand out while the graph lists are filled.
	 */
	double days = 0;
	AlertDialog alertDialog;
	CalendarFragment calendarFragment;
	ImageView imgStartNotif, imgStopNotif;
	ImageView imgResetGraph;
	/**
	 * Passed as the theme argument to the reset dialog's builder.
	 */
	int THEME_HOLO_DARK = 2;
	View v;
	/**
	 * True when the selected cell has no level drawable yet, so saveData inserts rather than
	 * updates; the grade handlers set it back to false after saving.
	 */
	boolean insertData;
	TrackAcneDBAdapter trackAcneDBAdapter;
	/**
	 * When true, sendNotification cancels the alarm instead of scheduling it.
	 */
	boolean stopNotifFlag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.fragment_acne_track, container, false);
		// refreshPage reattaches this same instance, so the fields still hold the previous load;
		// without clearing, entries would be duplicated and x values would continue from the old
		// count.
		dayList.clear();
		levelList.clear();
		dateList.clear();
		acneTrackDataMap.clear();
		days = 0;
		imgStartNotif = (ImageView) v.findViewById(R.id.img_start_notif);
		imgStopNotif = (ImageView) v.findViewById(R.id.img_stop_notif);
		imgResetGraph = (ImageView) v.findViewById(R.id.img_reset_graph);
		((TextView) v.findViewById(R.id.pageHeader)).setText(R.string.infobar_title_acne_track);
		imgStartNotif.setVisibility(View.VISIBLE);
		imgResetGraph.setVisibility(View.VISIBLE);
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// initialiseUi runs right after this commit and configures the calendar instance directly
		// through its setters.
		calendarFragment = (CalendarFragment) CalendarFragment.getInstance(getActivity());
		fragmentTransaction.replace(R.id.frame_acne_track_calendar, calendarFragment);
		fragmentTransaction.commit();

		initialiseUi();

		calendarFragment.setOnCalendarGridItemClickListener(new onCalenderItemClickListener());

		imgResetGraph.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), THEME_HOLO_DARK);
				dialogBuilder.setMessage("Are you sure you want to reset acne data?");
				// pop-up dialog for resetting all data
				dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Deletes every stored entry, then rebuilds the page. The flag set
						// afterwards only takes effect at the next sendNotification call.
						trackAcneDBAdapter.open();
						trackAcneDBAdapter.deleteAcneDetails();
						trackAcneDBAdapter.close();
						refreshPage();
						stopNotifFlag = true;
					}
				});
				dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialogBuilder.show();
			}
		});

		imgStopNotif.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With the flag set, sendNotification takes its cancel branch and swaps the icons
				// back.
				stopNotifFlag = true;
				sendNotification();
			}
		});

		imgStartNotif.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopNotifFlag = false;
				sendNotification();
			}
		});

		return v;
	}

	public void initialiseUi() {
		calendarFragment.setTitleBarBackgroundDrawable(R.drawable.background_calendar_title_bar);
		calendarFragment.setDateBackgroundDrawable(R.drawable.image_rectangle_header);
		calendarFragment.setDateBackgroundColor(Color.TRANSPARENT);
		calendarFragment.setDateColor(Color.BLACK);

		trackAcneDBAdapter = new TrackAcneDBAdapter(getActivity());
		trackAcneDBAdapter.open();
		Cursor c = trackAcneDBAdapter.getAllAcneDetails();
		if (c.moveToFirst()) {
			do {

				// Column 2 holds the date string and column 1 the grade; split gives [day, month,
				// year].
				String dateString[] = c.getString(2).split("-");

				// stored dates are dd-M-yyyy; a yyyyMMdd key keeps the map sorted by date
				int date = Integer.parseInt(dateString[2]) * 10000 + Integer.parseInt(dateString[1]) * 100 + Integer.parseInt(dateString[0]);
				dateList.add(c.getString(2));

				int level = c.getInt(1);

				// Grades other than 1, 2 or 3 are neither plotted nor coloured.
				if (level == 1) {
					acneTrackDataMap.put(date, 1.0);
					calendarFragment.setLevelDrawable(c.getString(2), R.drawable.background_level_one);
				}
				if (level == 2) {
					acneTrackDataMap.put(date, 2.0);
					calendarFragment.setLevelDrawable(c.getString(2), R.drawable.background_level_two);
				}
				if (level == 3) {
					acneTrackDataMap.put(date, 3.0);
					calendarFragment.setLevelDrawable(c.getString(2), R.drawable.background_level_three);
				}

			} while (c.moveToNext());

		}
		c.close();
		trackAcneDBAdapter.close();

		// Gaps between dates are dropped: three entries weeks apart get x values 0, 1 and 2, which
		// the formatter labels Day 1, Day 2 and Day 3.
		for (Map.Entry<Integer, Double> entry : acneTrackDataMap.entrySet()) {
			dayList.add(days++);
			levelList.add(entry.getValue());
		}

		plotGraph(dayList, levelList);
	}

	/**
	 * acneLevel must already be set by a grade handler; the flag picks insert for a new date or
	 * update for one that already has a grade.
	 */
	public void saveData(boolean insertData, String date) {

		trackAcneDBAdapter.open();
		if (insertData) {
			trackAcneDBAdapter.insertAcneDetail(acneLevel, date);
		} else {
			trackAcneDBAdapter.updateList(acneLevel,date);

		}

		trackAcneDBAdapter.close();
		Log.d("track fragment", "date list size: "+dateList.size());

		refreshPage();

	}

	/**
	 * Expects both lists to have the same length; an empty dayList shows only the no-data text.
	 */
	public void plotGraph(ArrayList<Double> dayList,ArrayList<Double> acneLevelList) {

		TextView txtNoTrackData = (TextView) v.findViewById(R.id.txt_no_track_data);

		if (dayList.size() == 0) {
			txtNoTrackData.setVisibility(View.VISIBLE);
		} else {
			txtNoTrackData.setVisibility(View.GONE);

			GraphView.GraphViewData graphViewData[] = new GraphView.GraphViewData[dayList.size()];
			for (int i = 0; i < dayList.size(); i++) {
				graphViewData[i] = new GraphView.GraphViewData(dayList.get(i), acneLevelList.get(i));
			}
			GraphViewSeries trackAcneGraphSeries = new GraphViewSeries(graphViewData);
			GraphView trackAcneGraph = new LineGraphView(getActivity(), "");

			trackAcneGraph.addSeries(trackAcneGraphSeries);
			trackAcneGraph.setCustomLabelFormatter(new CustomLabelFormatter());
			trackAcneGraph.getGraphViewStyle().setNumVerticalLabels(3);
			// One point gets two horizontal labels, two to four points get one label each, and
			// five or more keep the library's default count.
			if(dayList.size() == 1) trackAcneGraph.getGraphViewStyle().setNumHorizontalLabels(2);
			if(dayList.size() > 1 && dayList.size() < 5) trackAcneGraph.getGraphViewStyle().setNumHorizontalLabels(dayList.size());
			trackAcneGraph.getGraphViewStyle().setTextSize(18);

			((LineGraphView) trackAcneGraph).setDrawDataPoints(true);
			((LineGraphView) trackAcneGraph).setDataPointsRadius(5f);
			trackAcneGraph.getGraphViewStyle().setGridColor(Color.argb(50, 53, 98, 247));
			trackAcneGraph.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);
			trackAcneGraph.getGraphViewStyle().setHorizontalLabelsColor(Color.BLACK);

			RelativeLayout graphLayout = (RelativeLayout) v.findViewById(R.id.relative_acne_track_graph);
			// The view is inflated again on every refresh, so each graph is added to a fresh
			// layout.
			graphLayout.addView(trackAcneGraph);
		}

	}

	public void refreshPage() {

		// Needs the fragment to be attached, because getActivity supplies the fragment manager.
		FragmentManager frgManager = getActivity().getFragmentManager();
		FragmentTransaction fragmentTransaction = frgManager.beginTransaction();
		// Detaching and attaching rebuilds this fragment's view, which reads the database again and
		// redraws the calendar and graph with empty lists and counters.
		fragmentTransaction.detach(this).attach(this);
		fragmentTransaction.commit();
	}

	public void sendNotification() {

		Intent alarmIntent = new Intent(getActivity(), AlarmReciever.class);
		alarmIntent.putExtra("alarm message", "Track alarm");
		// The fixed request code and identical intent make each call return the same
		// PendingIntent, so the cancel branch targets the alarm scheduled earlier.
		PendingIntent i = PendingIntent.getBroadcast(getActivity(), 192837, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// dateList reflects the rows read at the last view creation; the alarm is scheduled unless
		// that count is exactly 30 or the user stopped it.
		if ((dateList.size() != 30 && !stopNotifFlag)) {
			imgStopNotif.setVisibility(View.VISIBLE);
			imgStartNotif.setVisibility(View.GONE);
			Calendar alarmDate = Calendar.getInstance();
			// First trigger is tomorrow at 09:00:00 local time whatever the current hour; for
			// example, a call at 08:00 still first fires the next day. set leaves the milliseconds
			// at their current value.
			alarmDate.add(Calendar.DATE, 1);
			alarmDate.set(alarmDate.get(Calendar.YEAR), alarmDate.get(Calendar.MONTH), alarmDate.get(Calendar.DATE), 9, 0, 0);
			AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

			// Repeats every INTERVAL_DAY after the first trigger.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmDate.getTimeInMillis(), AlarmManager.INTERVAL_DAY, i);

		} else {
			i.cancel();
			imgStartNotif.setVisibility(View.VISIBLE);
			imgStopNotif.setVisibility(View.GONE);

		}

	}

	/**
	 * Position indexes the calendar grid; getDate returns null for cells without a date, which
	 * only get a message.
	 */
	private class onCalenderItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
			View v = getActivity().getLayoutInflater().inflate(R.layout.custom_view_track_dialog, null);

			RadioButton inputGrade1 = (RadioButton) v.findViewById(R.id.radio_track_acne_grade1);
			RadioButton inputGrade2 = (RadioButton) v.findViewById(R.id.radio_track_acne_grade2);
			RadioButton inputGrade3 = (RadioButton) v.findViewById(R.id.radio_track_acne_grade3);

			if (calendarFragment.getDate(position) != null) {
				Date selectedDate = CommonUtil.getDate(calendarFragment.getDate(position)); // date object of currently
				// selected date
				String selectedDateInSring = calendarFragment.getDate(position); // getting selected date in string format
				Date currentDate = new Date(); // current date
				String currentDateInString = CommonUtil.getDateString(currentDate); // converting current date to date string

				// if selected date is less than or equal to current date then, custom grade input dialog will pop up
				if (!selectedDate.before(currentDate) && !selectedDateInSring.equals(currentDateInString)) {
					alertBuilder.setMessage("Cannot enter data on selected date");
				} else {

					// if selected date does not have any drawable associated with it then enter value to the list or else
					// update the value
					insertData = calendarFragment.getLeveldrawable(calendarFragment.getDate(position)) == null;

					alertBuilder.setView(v);

				}
			} else {
				alertBuilder.setMessage("Select a valid date");
			}

			alertDialog = alertBuilder.create();

			// The dialog is shown before the grade is preselected. Only grades 2 and 3 are
			// preselected; a stored grade 1 leaves every button unchecked.
			alertDialog.show();

			// loaded selected grade information after reloading the page
			if (calendarFragment.getDate(position) != null && calendarFragment.getLeveldrawable(calendarFragment.getDate(position)) != null) {
				if (calendarFragment.getLeveldrawable(calendarFragment.getDate(position)) == R.drawable.background_level_two) {
					inputGrade2.setChecked(true);
				}
				if (calendarFragment.getLeveldrawable(calendarFragment.getDate(position)) == R.drawable.background_level_three) {
					inputGrade3.setChecked(true);
				}

			}

			// to get selected level based on the date
			inputGrade1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					acneLevel = 1;
					saveData(insertData, calendarFragment.getDate(position));
					insertData = false;
					alertDialog.dismiss();

				}
			});

			inputGrade2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					acneLevel = 2;
					saveData(insertData, calendarFragment.getDate(position));
					insertData = false;
					alertDialog.dismiss();
				}
			});

			inputGrade3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					acneLevel = 3;
					saveData(insertData, calendarFragment.getDate(position));
					insertData = false;
					alertDialog.dismiss();
				}
			});

		}
	}

	private class CustomLabelFormatter implements com.jjoe64.graphview.CustomLabelFormatter {

		// formatter class for creating custom horizontal and vertical label
		@Override
		public String formatLabel(double value, boolean isValueX) {
			// Shifts the zero-based x value so x = 0 reads "Day 1".
			int xValue = (int) (value + 1);

			// Y labels: exactly 1 gives G1, values between 1 and 3 give G2, 3 or more gives G3,
			// and anything below 1 returns null.
			return isValueX ? "Day " + xValue : value == 1 ? "G1" : (value > 1 && value < 3) ? "G2" : value >= 3 ? "G3" : null;
		}
	}

}
