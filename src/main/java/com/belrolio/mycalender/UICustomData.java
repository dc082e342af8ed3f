/*
 * Holds optional styling settings for a calendar display: the title bar, title text, navigation
 * buttons, date cells, the selected date, a marker and three event icons. Each setting is a
 * nullable field with a plain getter and setter, and nothing in this class checks or applies the
 * values. Several parts have both a colour field and a drawable field, so whoever reads this
 * object must choose between them when both are set.
 */
package com.belrolio.mycalender;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class UICustomData {


    /**
     * Package-visible and replaceable through setContext. It is only stored and returned here,
     * never used inside this class.
     */
    Context context;

    /**
     * Integer rather than int, so null can mean "not set". Nothing stops this and
     * titleBarBackgroundDrawable from both being set at once.
     */
    private Integer titleBarBackgroundColor; //Custom Color
    private Integer titleBarBackgroundDrawable;

    private Integer titleTextColor;

    private Integer navigationButtonsColor;

    private Integer dateBackgroundColor;
    private Integer dateBackgroundDrawable;

    /**
     * A separate colour-or-drawable pair from the ordinary date background, so the selected date
     * can be styled on its own.
     */
    private Integer selectedDateBackgroundColor;
    private Integer selectedDateBackgroundDrawable;

    private Integer dateColor;

    /**
     * Unlike the Integer settings above, the marker and event icons are held as ready Drawable
     * objects. Each stays null until its setter is called.
     */
    private Drawable markerIcon;

    private Drawable event1Icon;
    private Drawable event2Icon;
    private Drawable event3Icon;

    /**
     * Only the Context is set here; every styling field starts as null.
     */
    public UICustomData(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Integer getTitleBarBackgroundColor() {
        return titleBarBackgroundColor;
    }

    public void setTitleBarBackgroundColor(Integer titleBarBackgroundColor) {
        this.titleBarBackgroundColor = titleBarBackgroundColor;
    }

    public Integer getTitleBarBackgroundDrawable() {
        return titleBarBackgroundDrawable;
    }

    public void setTitleBarBackgroundDrawable(Integer titleBarBackgroundDrawable) {
        this.titleBarBackgroundDrawable = titleBarBackgroundDrawable;
    }

    public Integer getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(Integer titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public Integer getNavigationButtonsColor() {
        return navigationButtonsColor;
    }

    public void setNavigationButtonsColor(Integer navigationButtonsColor) {
        this.navigationButtonsColor = navigationButtonsColor;
    }

    public Integer getDateBackgroundColor() {
        return dateBackgroundColor;
    }

    public void setDateBackgroundColor(Integer dateBackgroundColor) {
        this.dateBackgroundColor = dateBackgroundColor;
    }

    public Integer getDateBackgroundDrawable() {
        return dateBackgroundDrawable;
    }

    public void setDateBackgroundDrawable(Integer dateBackgroundDrawable) {
        this.dateBackgroundDrawable = dateBackgroundDrawable;
    }

    public Integer getSelectedDateBackgroundColor() {
        return selectedDateBackgroundColor;
    }

    public void setSelectedDateBackgroundColor(Integer selectedDateBackgroundColor) {
        this.selectedDateBackgroundColor = selectedDateBackgroundColor;
    }

    public Integer getSelectedDateBackgroundDrawable() {
        return selectedDateBackgroundDrawable;
    }

    public void setSelectedDateBackgroundDrawable(Integer selectedDateBackgroundDrawable) {
        this.selectedDateBackgroundDrawable = selectedDateBackgroundDrawable;
    }

    public Integer getDateColor() {
        return dateColor;
    }

    public void setDateColor(Integer dateColor) {
        this.dateColor = dateColor;
    }

    public Drawable getMarkerIcon() {
        return markerIcon;
    }

    public void setMarkerIcon(Drawable markerIcon) {
        this.markerIcon = markerIcon;
    }

    public Drawable getEvent1Icon() {
        return event1Icon;
    }

    public void setEvent1Icon(Drawable event1Icon) {
        this.event1Icon = event1Icon;
    }

    public Drawable getEvent2Icon() {
        return event2Icon;
    }

    public void setEvent2Icon(Drawable event2Icon) {
        this.event2Icon = event2Icon;
    }

    public Drawable getEvent3Icon() {
        return event3Icon;
    }

    public void setEvent3Icon(Drawable event3Icon) {
        this.event3Icon = event3Icon;
    }
}
