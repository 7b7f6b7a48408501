/*
 * Date picker dialog built around an EmuiCalendar. The labels start at today and the arrow images
 * page the calendar. Each change to today or a later date updates the labels and reports the date
 * to the listener, both as the displayed text and as a year-month-day string. Picking an earlier
 * date snaps the calendar back to today.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.necer.calendar.BaseCalendar;
import com.necer.calendar.EmuiCalendar;
import com.belnetec.yinyuan.R;

import listener.OnViewClickListener;

import ui.util.DateUtils;

import org.joda.time.LocalDate;

public class CalendarDialog extends BaseDialog implements OnViewClickListener {

    public EmuiCalendar calendar;
    public OnTimeSelectedListener listener;

    public CalendarDialog(@NonNull Context context) {
        super(context);
    }

    public interface OnTimeSelectedListener {
        /**
         * date is the time_tv label text, and dateStr is year-month-day with month and day
         * zero-padded; clicking alltime_tv sends the same fixed label in both arguments.
         */
        void onTimeSelected(String date, String dateStr);
    }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rili_dilaog;
    }

    @Override
    public void initViews() {

        viewHolder.setText(R.id.nianfen_tv, DateUtils.getCurrentYear() + "" );
        viewHolder.setText(R.id.time_tv, DateUtils.getCurrentMonth() + "月" + DateUtils.getCurrentDayOfMonth()+ "日" + DateUtils.getWeekdayNameToday());
        calendar = (EmuiCalendar) viewHolder.findView(R.id.liri_view);
        viewHolder.setClickListener(this, R.id.queding_tv, R.id.quxiao_tv, R.id.alltime_tv, R.id.shangyige_img, R.id.xiayige_img);
        // year and month come from the callback, while the day is read with localDate.getValue(2),
        // which for a Joda LocalDate is the day of month (getValue(1) is the month).
        calendar.setOnCalendarChangedListener((BaseCalendar baseCalendar, int year, int month, LocalDate localDate) -> {
            // Dates before today are rejected
            if (year< DateUtils.getCurrentYear()) {
                calendar.toToday();
                return;
            } else if (year==DateUtils.getCurrentYear() && month< DateUtils.getCurrentMonth()) {
                calendar.toToday();
                return;
            } else if (year==DateUtils.getCurrentYear() && month==DateUtils.getCurrentMonth() && localDate.getValue(2)<DateUtils.getCurrentDayOfMonth()) {
                calendar.toToday();
                return;
            }
            // Reached only for today or later dates. An earlier date calls toToday and returns, so
            // neither the labels nor the listener see it.
            viewHolder.setText(R.id.nianfen_tv, year + "" );
            viewHolder.setText(R.id.tv_time, year + "年" + localDate.getValue(1) + "月");
            viewHolder.setText(R.id.time_tv, localDate.getValue(1) + "月" + localDate.getValue(2)+ "日" + DateUtils.getWeekdayName(localDate.getDayOfWeek()));
            if (null != listener) {
                // Pads to two digits, so month 3 and day 7 give "03" and "07" and the string
                // always has a fixed width.
                String month2 = month < 10 ? "0" + month : month + "";
                int dayOfMonth = localDate.getValue(2);
                String date2 = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                listener.onTimeSelected(viewHolder.getText2(R.id.time_tv), year + "-" + month2 + "-" + date2);
            }
        });

    }

    @Override
    public void onViewClick(View v) {
        // Confirm and cancel both only dismiss, because the listener has already been told about
        // each change while the calendar moved.
        switch (v.getId()) {
            case R.id.queding_tv:

                dismiss();
                break;

            case R.id.quxiao_tv:

                dismiss();
                break;

            case R.id.alltime_tv:
                listener.onTimeSelected("不限时间", "不限时间");
                dismiss();
                break;

            case R.id.shangyige_img:
                calendar.toLastPager();
                break;

            case R.id.xiayige_img:
                // Any exception from paging forward is swallowed, which leaves the calendar on its
                // current page.
                try {
                    calendar.toNextPager();
                } catch (Exception e) {

                }

                break;
        }
    }
}
