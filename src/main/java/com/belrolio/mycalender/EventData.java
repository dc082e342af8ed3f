package com.belrolio.mycalender;

import java.io.Serializable;
import java.util.TreeMap;

public class EventData implements Serializable {
    private static final long serialVersionUID = 2L;
    private TreeMap<Integer, Data> eventDataMap = new TreeMap<Integer, Data>();

    /**
     * @param data which carries information about calendar from a given month and year
     */

    public void setEventData(Data data) {
        if (eventDataMap == null) {
            eventDataMap = new TreeMap<Integer, Data>();
        }
        String[] strings = data.getEventDate().split("-");
        // The key is the year, the third dash-separated part. A second Data for the same year
        // replaces the first.
        int key = Integer.parseInt(strings[2]);
        eventDataMap.put(key, data);
    }

    //get event data for given year
    public Data getData(int year) {
        // Returns null when no Data was stored for that year.
        return eventDataMap.get(year);
    }
}
