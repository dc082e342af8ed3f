package com.belrolio.mycalender;

import java.io.Serializable;

/**
 * What one calendar day of one year carries: its level colour or drawable, the three event flags
 * and the marker. EventData keys it by the year part of eventDate.
 */
public class Data implements Serializable {
    private static final long serialVersionUID = 1L;

    private String eventDate;

    /**
     * Null while unset, so the cell falls back to the next background.
     */
    private Integer levelColor;
    private Integer levelDrawable;

    private boolean event1;
    private boolean event2;
    private boolean event3;

    private boolean marked;

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public Integer getLevelColor() {
        return levelColor;
    }

    public void setLevelColor(Integer levelColor) {
        this.levelColor = levelColor;
    }

    public Integer getLevelDrawable() {
        return levelDrawable;
    }

    public void setLevelDrawable(Integer levelDrawable) {
        this.levelDrawable = levelDrawable;
    }

    public boolean isEvent1() {
        return event1;
    }

    public void setEvent1(boolean event1) {
        this.event1 = event1;
    }

    public boolean isEvent2() {
        return event2;
    }

    public void setEvent2(boolean event2) {
        this.event2 = event2;
    }

    public boolean isEvent3() {
        return event3;
    }

    public void setEvent3(boolean event3) {
        this.event3 = event3;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }
}
