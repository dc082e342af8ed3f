/*
 * Shows a month grid backed by a CalendarAdapter and a shared Calendar, month, which starts on
 * today's date. The previous and next buttons step month by one, rolling the year over at January
 * and December. Each step then calls refreshCalendar, which rebuilds the days and queues
 * calendarUpdater on handler. Tapping a cell starts EventDetailFragment with that cell's entry
 * from items, if there is one.
 */
package com.belrolio.mycalender;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends FragmentActivity {
    public Calendar       month;
    public CalendarAdapter adapter;
    public Handler        handler;
    public ArrayList<EventData> items; // container to store calendar items

    /**
     * Runs on the main looper through handler. It empties items before handing the list to the
     * adapter, so the grid is given no event data.
     */
    public Runnable calendarUpdater = new Runnable() {
        @Override
        public void run() {
            items.clear();

            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        month = Calendar.getInstance();
        // Must come after month is created, because onNewIntent calls month.set to put it on
        // today's date.
        onNewIntent(getIntent());
        items = new ArrayList<EventData>();
        adapter = new CalendarAdapter(this, month,null);

        final GridView gridview = (GridView) findViewById(R.id.gridview_calander);
        gridview.setAdapter(adapter);

        handler = new Handler();
        handler.post(calendarUpdater);

        TextView title   = (TextView) findViewById(R.id.txt_calender_title);

        title.setText(DateFormat.format("MMMM yyyy", month));

        TextView previous = (TextView) findViewById(R.id.txt_calender_previous);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the first month, jump to the last month of the previous year on day 1; for
                // example, January 2024 becomes December 2023.
                if (month.get(Calendar.MONTH) == month
                        .getActualMinimum(Calendar.MONTH)) {
                    month.set((month.get(Calendar.YEAR) - 1),
                            month.getActualMaximum(Calendar.MONTH), 1);
                } else {
                    month.set(Calendar.MONTH,
                            month.get(Calendar.MONTH) - 1);
                }
                refreshCalendar();
            }
        });

        TextView next = (TextView) findViewById(R.id.txt_calender_next);
        next.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // From the last month, jump to the first month of the next year on day 1; for
                // example, December 2024 becomes January 2025.
                if (month.get(Calendar.MONTH) == month
                        .getActualMaximum(Calendar.MONTH)) {
                    month.set((month.get(Calendar.YEAR) + 1),
                            month.getActualMinimum(Calendar.MONTH), 1);
                } else {
                    month.set(Calendar.MONTH,
                            month.get(Calendar.MONTH) + 1);

                }
                refreshCalendar();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                Intent intent;
                intent = new Intent(getBaseContext(),EventDetailFragment.class);
                // items stays empty, so a cell past its end hands on no event data.
                intent.putExtra("eventData", position < items.size() ? items.get(position) : null);
                startActivity(intent);
            }
        });
    }

    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.txt_calender_title);
        // When called on the main thread, both posted updates run after this method returns, so
        // each sees the days already rebuilt by refreshDays.
        handler.post(calendarUpdater);

        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater);

        title.setText(DateFormat.format("MMMM yyyy", month));
    }

    @Override
    public void onNewIntent(Intent intent) {
        Calendar newDate = Calendar.getInstance();
        // Builds year-month-day from today and parses it back; for 5 March 2024 this gives
        // "2024-2-5" and month.set(2024, 2, 5), with a zero-based month.
        String date = newDate.get(Calendar.YEAR) + "-" + newDate.get(Calendar.MONTH) + "-" + newDate.get(Calendar.DATE);
        String dates[] = date.split("-");
        month.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
    }
}
