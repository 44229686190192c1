// Stand-in for CalendarDateRangePicker (not served): a calendar where the first date picked is
// the start of a range and the second its end; a later pick starts a new range.
package com.archit.calendardaterangepicker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import java.util.Calendar;

public class DateRangeCalendarView extends FrameLayout {
    private CalendarListener calendarListener;
    private Calendar start;

    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        DatePicker calendar = new DatePicker(context);
        calendar.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> selectDate(year, month, day));
        addView(calendar);
    }

    public void setCalendarListener(CalendarListener listener) {
        calendarListener = listener;
    }

    private void selectDate(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.set(year, month, day);
        if (start == null || date.before(start)) {
            start = date;
            if (calendarListener != null) {
                calendarListener.onFirstDateSelected(date);
            }
        } else {
            Calendar first = start;
            start = null;
            if (calendarListener != null) {
                calendarListener.onDateRangeSelected(first, date);
            }
        }
    }
}
