// Stand-in for CalendarDateRangePicker (not served): a month calendar where the first tap picks
// the start of a range and the second its end; a later tap starts a new range.
package com.archit.calendardaterangepicker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Calendar;

public class DateRangeCalendarView extends FrameLayout {
    private CalendarListener calendarListener;
    private Calendar start;

    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CalendarView calendar = new CalendarView(context);
        calendar.setOnDateChangeListener((view, year, month, day) -> selectDate(year, month, day));
        addView(calendar);
    }

    public void setCalendarListener(CalendarListener listener) {
        calendarListener = listener;
    }

    void selectDate(int year, int month, int day) {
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
