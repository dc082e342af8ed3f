package com.belrolio.mycalender;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adapter of the month grid. It shares the Calendar of its owner and keeps it on the first of the
 * shown month, so day 1 sits at position DAY_OF_WEEK - 1 (Sunday first) as getDate and getDay
 * expect. A null UICustomData, or a null field in it, falls back to the library's defaults.
 */
public class CalendarAdapter extends BaseAdapter {

    private Context context;
    private Calendar month;
    private UICustomData uiCustomData;

    /**
     * The shown month's 31 slots (index day - 1), each null or holding one Data per year.
     */
    private ArrayList<EventData> items = new ArrayList<EventData>();

    /**
     * One entry per cell: "" for the leading blanks, then the day numbers.
     */
    private ArrayList<String> days = new ArrayList<String>();

    public CalendarAdapter(Context context, Calendar month, UICustomData uiCustomData) {
        this.context = context;
        this.month = month;
        // null stands for no overrides: every field then falls back to the defaults
        this.uiCustomData = uiCustomData != null ? uiCustomData : new UICustomData(context);
        refreshDays();
    }

    public void setItems(ArrayList<EventData> items) {
        this.items = items;
    }

    /**
     * Moves the Calendar to day 1 of its month and lays out the blanks and days again.
     */
    public void refreshDays() {
        month.set(Calendar.DAY_OF_MONTH, 1);
        days.clear();
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            days.add("");
        }
        int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= lastDay; day++) {
            days.add(String.valueOf(day));
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
        }
        TextView date = (TextView) v.findViewById(R.id.date);
        ImageView marker = (ImageView) v.findViewById(R.id.img_marker);
        View eventsBase = v.findViewById(R.id.linear_events_base);

        String day = days.get(position);
        date.setText(day);
        if (day.length() == 0) {
            // leading blank: no date, no background, no icons
            v.setBackgroundResource(0);
            marker.setVisibility(View.GONE);
            eventsBase.setVisibility(View.GONE);
            return v;
        }
        date.setTextColor(uiCustomData.getDateColor() != null ? uiCustomData.getDateColor()
                : context.getResources().getColor(R.color.text_color));

        int dayOfMonth = Integer.parseInt(day);
        Data data = null;
        if (items != null && items.size() >= dayOfMonth && items.get(dayOfMonth - 1) != null) {
            data = items.get(dayOfMonth - 1).getData(month.get(Calendar.YEAR));
        }

        Calendar today = Calendar.getInstance();
        boolean isToday = today.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == month.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == dayOfMonth;

        // level drawable, then level colour, then today's or the plain date background; where
        // both a drawable and a colour are set the drawable wins, as for the title bar
        if (data != null && data.getLevelDrawable() != null) {
            v.setBackgroundResource(data.getLevelDrawable());
        } else if (data != null && data.getLevelColor() != null) {
            v.setBackgroundColor(data.getLevelColor());
        } else if (isToday) {
            setBackground(v, uiCustomData.getSelectedDateBackgroundDrawable(),
                    uiCustomData.getSelectedDateBackgroundColor(), R.drawable.item_background_focused);
        } else {
            setBackground(v, uiCustomData.getDateBackgroundDrawable(), uiCustomData.getDateBackgroundColor(),
                    R.drawable.list_item_background);
        }

        boolean marked = data != null && data.isMarked();
        boolean event1 = data != null && data.isEvent1();
        boolean event2 = data != null && data.isEvent2();
        boolean event3 = data != null && data.isEvent3();
        setIcon(marker, marked, uiCustomData.getMarkerIcon(), R.drawable.ic_marker);
        setIcon((ImageView) v.findViewById(R.id.event1_icon), event1,
                uiCustomData.getEvent1Icon(), R.drawable.ic_event_birthday);
        setIcon((ImageView) v.findViewById(R.id.event2_icon), event2,
                uiCustomData.getEvent2Icon(), R.drawable.ic_event_meeting);
        setIcon((ImageView) v.findViewById(R.id.event3_icon), event3,
                uiCustomData.getEvent3Icon(), R.drawable.ic_event_anniversary);
        eventsBase.setVisibility(event1 || event2 || event3 ? View.VISIBLE : View.GONE);

        return v;
    }

    private void setBackground(View v, Integer drawable, Integer color, int defaultDrawable) {
        if (drawable != null) {
            v.setBackgroundResource(drawable);
        } else if (color != null) {
            v.setBackgroundColor(color);
        } else {
            v.setBackgroundResource(defaultDrawable);
        }
    }

    private void setIcon(ImageView view, boolean shown, Drawable icon, int defaultIcon) {
        if (!shown) {
            view.setVisibility(View.GONE);
            return;
        }
        if (icon != null) {
            view.setImageDrawable(icon);
        } else {
            view.setImageResource(defaultIcon);
        }
        view.setVisibility(View.VISIBLE);
    }
}
