// Stand-in for CalendarDateRangePicker (not served): told of the first date and of the range.
package com.archit.calendardaterangepicker.customviews;

import java.util.Calendar;

public interface CalendarListener {
    void onFirstDateSelected(Calendar startDate);

    void onDateRangeSelected(Calendar startDate, Calendar endDate);
}
