// Stand-in for DatePickerTimeline (not served): a timeline of dates from an initial one, with
// one active date. The report screens keep it hidden, so it draws nothing of its own.
package com.vivekkaushik.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class DatePickerTimeline extends View {
    private final Calendar initialDate = Calendar.getInstance();
    private Calendar activeDate;
    private OnDateSelectedListener listener;

    public DatePickerTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialDate(int year, int month, int day) {
        initialDate.set(year, month, day);
    }

    public void setActiveDate(Calendar date) {
        activeDate = date;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
