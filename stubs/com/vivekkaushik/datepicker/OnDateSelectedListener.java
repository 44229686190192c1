// Stand-in for DatePickerTimeline (not served): told which date was picked.
package com.vivekkaushik.datepicker;

public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day, int dayOfWeek);

    void onDisabledDateSelected(int year, int month, int day, int dayOfWeek, boolean isDisabled);
}
