package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import org.joda.time.LocalDate;

/**
 * Stand-in for NCalendar's EMUI-style month calendar: a platform CalendarView whose picked day is
 * reported as a joda LocalDate.
 */
public class EmuiCalendar extends BaseCalendar {
    private final CalendarView calendarView;
    private LocalDate shown = LocalDate.now();

    public EmuiCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new CalendarView(context);
        addView(calendarView);
        calendarView.setOnDateChangeListener((view, year, month, day) -> select(new LocalDate(year, month + 1, day)));
    }

    private void select(LocalDate date) {
        shown = date;
        calendarView.setDate(date.toDate().getTime(), false, true);
        if (listener != null) {
            listener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date);
        }
    }

    @Override
    public void toToday() {
        select(LocalDate.now());
    }

    /** Shows the first day of the month; month 0 or 13 rolls into the next or previous year. */
    @Override
    public void jumpMonth(int year, int month) {
        select(new LocalDate(year, 1, 1).plusMonths(month - 1));
    }

    /** Shows the month after the one on display. */
    public void toNextPager() {
        jumpMonth(shown.getYear(), shown.getMonthOfYear() + 1);
    }

    /** Shows the month before the one on display. */
    public void toLastPager() {
        jumpMonth(shown.getYear(), shown.getMonthOfYear() - 1);
    }
}
