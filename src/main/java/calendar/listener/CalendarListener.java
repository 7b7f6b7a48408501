/*
 * Combines the month, day and range callbacks with calendar view events. Day selection,
 * deselection and clicks pass the CalendarView, while scrolling and expanding pass the
 * CalendarLayout. The scroll and expand callbacks also report progress, row, column and a type
 * integer.
 */
package calendar.listener;

import widget.CalendarLayout;
import widget.CalendarView;

public interface CalendarListener extends OnMonthListener, OnDayListener, OnRangeListener {

    void onDaySelected(CalendarView calendarView, boolean isClick);

    void onCalendarScrolled(CalendarView calendarView, boolean isMonth,
                            float progress, int row, int column,int type);

    void onMonthScrolled(CalendarLayout calendarLayout, int cx, int cy);

    void onWeekScrolled(CalendarLayout calendarLayout, int cx, int cy);

    void onExpandChanged(CalendarLayout calendarLayout, boolean isExpand);

    void onDayDeselected(CalendarView calendarView, int x, int y);

    void onDayClick(CalendarView calendarView, int x, int y);

    void onCalendarExpand(CalendarLayout calendarLayout, boolean isExpand,
                          float progress, int row, int column,int type);
}
