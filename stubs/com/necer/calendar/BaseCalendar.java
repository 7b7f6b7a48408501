package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.joda.time.LocalDate;

/**
 * Stand-in for the NCalendar month calendar (not served here): the part of its surface the app
 * calls, on the platform's CalendarView. The listener hears the year, month (1-12) and day picked.
 */
public abstract class BaseCalendar extends FrameLayout {

    public interface OnCalendarChangedListener {
        void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
    }

    protected OnCalendarChangedListener listener;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    public abstract void toToday();

    public abstract void jumpMonth(int year, int month);
}
