package com.belrolio.mycalender;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Month grid fragment whose event and style data live in static fields, so every instance shares
 * them and getInstance resets them.
 */
public class CalendarFragment extends Fragment {

    /**
     * Set only by getInstance and used to build the adapter, so a fragment made with the bare
     * constructor uses whatever context the last getInstance call stored.
     */
    private static Context context;

    static ArrayList<EventData> eventDatas;
    /**
     * Twelve lists of 31 slots, indexed by zero-based month and day. A slot stays null until
     * addEventData fills it, and each EventData then holds one Data per year.
     */
    static ArrayList<ArrayList<EventData>> monthlyEventDatas;

    static UICustomData uiCustomData;

    public Calendar month;
    public CalendarAdapter adapter;
    public Handler handler;

    private AdapterView.OnItemClickListener onItemClickListener;

    private GridView calendarGrid;

    View v;
    RelativeLayout titleBar;

    /*
	 * This Runnable hands the current month's event data to the adapter
	 * and makes it refresh its visuals
	 */
    public Runnable calendarUpdater = new Runnable() {
        @Override
        public void run() {
            // Calendar.MONTH is zero-based (0 to 11), matching the outer list index, so the
            // adapter receives the 31 slots for the shown month across all years.
            adapter.setItems(monthlyEventDatas.get(month.get(Calendar.MONTH)));
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * this is a static creator for CalendarFragment
     *
     * @param ctx context
     * @return CalendarFragment
     */

    public static Fragment getInstance(Context ctx) {
        // Each call rebuilds the static tables and style data, discarding every mark, event and
        // style set before it, including those of fragments already shown.
        Fragment calendarFragment = new CalendarFragment();
        context = ctx;
        monthlyEventDatas = new ArrayList<ArrayList<EventData>>();
        for (int i = 0; i < 12; ++i) {
            eventDatas = new ArrayList<EventData>();
            // Every month gets 31 slots whatever its length, so slots for days 29 to 31 exist even
            // in shorter months.
            for (int j = 0; j < 31; ++j) {
                eventDatas.add(null);
            }
            monthlyEventDatas.add(eventDatas);
        }
        // Style setters write into this object, so they only survive if called after getInstance.
        uiCustomData = new UICustomData(ctx);

        return calendarFragment;
    }

    /**
     * This method will return the root view for Fragment
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_calendar, container, false);

        titleBar               = (RelativeLayout) v.findViewById(R.id.relative_calender_header);

        // Must run after v and titleBar are assigned, because setUIAttrs reads both.
        setUIAttrs();

        // month has to exist before onNewArguement, which calls set on it.
        month = Calendar.getInstance();
        onNewArguement(this.getArguments());
        adapter = new CalendarAdapter(context, month, uiCustomData);

        calendarGrid = (GridView) v.findViewById(R.id.gridview_calander);
        calendarGrid.setAdapter(adapter);

        calendarGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps a scrolling parent from taking over the gesture. Returning false still
                // lets the grid handle the touch and its item clicks.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        handler = new Handler();
        // Posted rather than run directly, so the items are handed over on a later pass of the
        // main looper, after this method has returned.
        handler.post(calendarUpdater);

        TextView title = (TextView) v.findViewById(R.id.txt_calender_title);

        title.setText(DateFormat.format("MMMM yyyy", month));

        TextView previous = (TextView) v
                .findViewById(R.id.txt_calender_previous);

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In January, step back to December of the previous year on day 1, e.g. January
                // 2024 becomes 1 December 2023.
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

        TextView next = (TextView) v.findViewById(R.id.txt_calender_next);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // In December, step to January of the next year on day 1, e.g. December 2024
                // becomes 1 January 2025.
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

        // The listener is read only here, so setOnCalendarGridItemClickListener has effect only
        // when called before the view is created.
        calendarGrid.setOnItemClickListener(onItemClickListener);

        return v;
    }

    /**
     * this method will reset the calendar to the current date
     *
     * @param arguments arguments
     */

    public void onNewArguement(Bundle arguments) {
        Calendar newDate = Calendar.getInstance();
        String date = newDate.get(Calendar.DATE) + "-" + newDate.get(Calendar.MONTH) + "-" + newDate.get(Calendar.YEAR);
        String dates[] = date.split("-");

        month.set(Integer.parseInt(dates[2]), Integer.parseInt(dates[1]), Integer.parseInt(dates[0]));
    }

    /**
     * this method will refresh the Calendar
     */

    public void refreshCalendar() {
        // Uses v, so this must not be called before onCreateView.
        TextView title = (TextView) v.findViewById(R.id.txt_calender_title);
        // Days are recomputed first, and the posted updater then hands over the new month's slots
        // once the handler runs.
        adapter.refreshDays();
        handler.post(calendarUpdater);

        title.setText(DateFormat.format("MMMM yyyy", month));
    }

    /**
     * this method will set the event level color
     *
     * @param eventDate Date
     * @param color     Color
     */

    public void setLevelColor(String eventDate, int color) {
        String dates[] = eventDate.split("-");
        addEventData(Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[0]) - 1, Integer.parseInt(dates[2]));
        monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).setLevelColor(color);
        monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).setLevelDrawable(null);
    }

    /**
     * this method will set the event level drawable
     *
     * @param eventDate Date
     * @param drawable  Drawable
     */

    public void setLevelDrawable(String eventDate, int drawable) {
        // Unlike setLevelColor, this leaves any level color in place.
        String dates[] = eventDate.split("-");
        addEventData(Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[0]) - 1, Integer.parseInt(dates[2]));
        monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).setLevelDrawable(drawable);
    }

    /**
     * this method will give you the event level color of a specific given date
     *
     * @param eventDate Date
     * @return color if any else returns null
     */

    public Integer getLevelColor(String eventDate) {
        // Even a read creates the day's EventData and Data through addEventData when they are
        // missing.
        String dates[] = eventDate.split("-");
        addEventData(Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[0]) - 1, Integer.parseInt(dates[2]));
        return monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).getLevelColor();
    }

    /**
     * this method will give you the event level drawable of a specific given date
     *
     * @param eventDate Date
     * @return drawable if any else returns null
     */

    public Integer getLeveldrawable(String eventDate) {
        String dates[] = eventDate.split("-");
        addEventData(Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[0]) - 1, Integer.parseInt(dates[2]));
        return monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).getLevelDrawable();
    }

    /**
     * this method will set the event on the date given
     *
     * @param eventDate Date on which event is to be set
     * @param event     Event to be set
     */

    public void addEvent(String eventDate, Enums.Event event) {
        String dates[] = eventDate.split("-");

        // The slot is created first, so the chained getData calls below find a Data for this year.
        addEventData(Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[0]) - 1, Integer.parseInt(dates[2]));
        switch (event) {
            case EVENT1:
                monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).setEvent1(true);
                break;
            case EVENT2:
                monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).setEvent2(true);
                break;
            case EVENT3:
                monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).setEvent3(true);
                break;
            default:
                break;
        }
    }

    /**
     * this method will remove the Event on the date given
     *
     * @param eventDate Date on which event is to be removed
     * @param event     Event to be removed
     */

    public void removeEvent(String eventDate, Enums.Event event) {
        String dates[] = eventDate.split("-");

        addEventData(Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[0]) - 1, Integer.parseInt(dates[2]));
        switch (event) {
            case EVENT1:
                monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).setEvent1(false);
                break;
            case EVENT2:
                monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).setEvent2(false);
                break;
            case EVENT3:
                monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).setEvent3(false);
                break;
            default:
                break;
        }
    }

    /**
     * this method will mark the date
     *
     * @param eventDate Date to be marked
     */

    public void markDate(String eventDate) {
        String dates[] = eventDate.split("-");

        addEventData(Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[0]) - 1, Integer.parseInt(dates[2]));
        monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).setMarked(true);
    }

    /**
     * this method will unmark the date
     *
     * @param eventDate Date to be unmarked
     */

    public void unmarkDate(String eventDate) {
        String dates[] = eventDate.split("-");

        addEventData(Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[0]) - 1, Integer.parseInt(dates[2]));
        monthlyEventDatas.get(Integer.parseInt(dates[1]) - 1).get(Integer.parseInt(dates[0]) - 1).getData(Integer.parseInt(dates[2])).setMarked(false);
    }

    /**
     * this method will add empty data object on the position choosed by the date
     *
     * @param month zero-based month index
     * @param date  zero-based day index at which to add empty data object
     * @param year  year
     */

    public void addEventData(int month, int date, int year) {

        if (monthlyEventDatas.get(month).get(date) == null) {
            monthlyEventDatas.get(month).set(date, new EventData());
        }
        if (monthlyEventDatas.get(month).get(date).getData(year) == null) {
            Data data = new Data();
            // The stored date is "day-month-year" with zero-based day and month, e.g. "6-2-2024"
            // for 7 March 2024. EventData keys it by the third part, the year.
            data.setEventDate(date + "-" + month + "-" + year);
            monthlyEventDatas.get(month).get(date).setEventData(data);
        }

    }

    /**
     * Returns the shared object built by the last getInstance call, or null before any call.
     */
    public static UICustomData getUiCustomData() {
        return uiCustomData;
    }

    /**
     * Set the color of the title bar
     * @param color
     */

    public void setTitleBarBackgroundColor(int color) {
        // The drawable is cleared because setUIAttrs applies a title bar drawable whenever one is
        // set, ignoring the color.
        uiCustomData.setTitleBarBackgroundColor(color);
        uiCustomData.setTitleBarBackgroundDrawable(null);
    }

    /**
     * Set the background drawable of the calendar header which consist of calendar title, next, previous buttons.
     * @param drawableId
     */

    public void setTitleBarBackgroundDrawable(int drawableId) {
        // Leaves any color in place, since the drawable wins in setUIAttrs.
        uiCustomData.setTitleBarBackgroundDrawable(drawableId);
    }

    /**
     * Set the text color of the calendar title bar
     */

    public void setTitleTextColor(int color) {
        uiCustomData.setTitleTextColor(color);
    }

    /**
     * Set the color of the next and previous buttons
     * @param color
     */

    public void setNavigationIconColor(int color) {
        uiCustomData.setNavigationButtonsColor(color);
    }

    /**
     * Set the background color of the date grid items in calendar
     *
     * @param dateBackgroundColor
     */

    public void setDateBackgroundColor(int dateBackgroundColor) {
        uiCustomData.setDateBackgroundColor(dateBackgroundColor);
    }


    /**
     * Set the background drawable of the date grid items in calendar
     * @param dateBackgroundDrawable
     */

    public void setDateBackgroundDrawable(Integer dateBackgroundDrawable){
        uiCustomData.setDateBackgroundDrawable(dateBackgroundDrawable);
    }

    /**
     * Set the background color of the selected date item in date grid
     *
     * @param selectedDateBackgroundColor
     */

    public void setSelectedDateBackgroundColor(int selectedDateBackgroundColor) {
        uiCustomData.setSelectedDateBackgroundColor(selectedDateBackgroundColor);
    }

    /**
     * Set the background drawable of the selected date
     * @param selectedDateBackgroundDrawable
     */

    public void setSelectedDateBackgroundDrawable(Integer selectedDateBackgroundDrawable) {
        uiCustomData.setSelectedDateBackgroundDrawable(selectedDateBackgroundDrawable);
    }

    /**
     * Set the text color of the date
     *
     * @param dateColor
     */

    public void setDateColor(int dateColor) {
        uiCustomData.setDateColor(dateColor);
    }

    /**
     * Set the UI attributes of views
     */

    public void setUIAttrs() {
        Resources r = getActivity().getResources();

        // Defaults fill only fields that are still null, so values set between getInstance and
        // onCreateView take priority. Title bar, title and navigation colors are applied only in
        // this method, so later changes appear the next time the view is created.
        if (uiCustomData.getTitleBarBackgroundDrawable() == null && uiCustomData.getTitleBarBackgroundColor() == null) {
            uiCustomData.setTitleBarBackgroundDrawable(R.drawable.header_background);
        }
        if (uiCustomData.getTitleTextColor() == null)
            uiCustomData.setTitleTextColor(r.getColor(R.color.white));

        if (uiCustomData.getNavigationButtonsColor() == null)
            uiCustomData.setNavigationButtonsColor(r.getColor(R.color.white));

        if (uiCustomData.getDateBackgroundColor() == null && uiCustomData.getDateBackgroundDrawable() == null) {
            uiCustomData.setDateBackgroundDrawable(R.drawable.list_item_background);
        }
        if (uiCustomData.getDateColor() == null)
            uiCustomData.setDateColor(r.getColor(R.color.text_color));

        if (uiCustomData.getEvent1Icon() == null)
            uiCustomData.setEvent1Icon(r.getDrawable(R.drawable.ic_event_birthday));

        if (uiCustomData.getEvent2Icon() == null)
            uiCustomData.setEvent2Icon(r.getDrawable(R.drawable.ic_event_meeting));

        if (uiCustomData.getEvent3Icon() == null)
            uiCustomData.setEvent3Icon(r.getDrawable(R.drawable.ic_event_anniversary));

        if (uiCustomData.getMarkerIcon() == null)
            uiCustomData.setMarkerIcon(r.getDrawable(R.drawable.ic_marker));

        if (uiCustomData.getSelectedDateBackgroundColor() == null && uiCustomData.getSelectedDateBackgroundDrawable() == null)
            uiCustomData.setSelectedDateBackgroundDrawable(R.drawable.item_background_focused);


        //set attributes

        if (uiCustomData.getTitleBarBackgroundDrawable() == null)
            titleBar.setBackgroundColor(uiCustomData.getTitleBarBackgroundColor());
        else
            titleBar.setBackgroundResource(uiCustomData.getTitleBarBackgroundDrawable());
        TextView title          = (TextView) v.findViewById(R.id.txt_calender_title);
        title.setTextColor(uiCustomData.getTitleTextColor());
        TextView next           = (TextView) v.findViewById(R.id.txt_calender_next);
        next.setTextColor(uiCustomData.getNavigationButtonsColor());
        TextView prev           = (TextView) v.findViewById(R.id.txt_calender_previous);
        prev.setTextColor(uiCustomData.getNavigationButtonsColor());

    }

    /**
     * this method will set the AdapterView's onItemClickListener on the grid of days in CalendarFragment
     */

    public void setOnCalendarGridItemClickListener(AdapterView.OnItemClickListener onCalendarGridItemClickListener) {
        onItemClickListener = onCalendarGridItemClickListener;
    }

    /**
     * for a given position it will return a calendar date
     *
     * @param position grid of days position on which tapped
     * @return calendar given date
     */

    public String getDate(int position) {
        // day is position minus (DAY_OF_WEEK of month minus 2), with Sunday = 1. With DAY_OF_WEEK
        // 4, position 2 gives day 0 and null, and position 3 gives "01-3-2024" for March 2024.
        // Only the day is zero-padded, and the month is one-based, the form the date methods above
        // parse.
        int day = position - (month.get(Calendar.DAY_OF_WEEK) - 2);
        String date = null;
        // Positions giving day 0 or less return null. No upper limit from the month's length is
        // applied.
        if (getDay(position) > 0) {
            if (day < 10) {
                date = "0" + day + "-" + (month.get(Calendar.MONTH) + 1) + "-" + month.get(Calendar.YEAR);
            } else {
                date = day + "-" + (month.get(Calendar.MONTH) + 1) + "-" + month.get(Calendar.YEAR);
            }

        }
        return date;
    }

    /**
     * for a given position it will return the day of month
     *
     * @param position grid of days position on which tapped
     * @return day of month for the given position
     */

    public int getDay(int position) {
        // Same offset as getDate, so leading cells give 0 or negative values.
        int day;
        day = position - (month.get(Calendar.DAY_OF_WEEK) - 2);
        return day;
    }

}
