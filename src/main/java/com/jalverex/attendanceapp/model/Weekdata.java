/*
 * Holds a name and the first and last dates of a week as three strings, set through setters after
 * the implicit constructor; all three start null.
 */
package com.jalverex.attendanceapp.model;

public class Weekdata {

    String name,week_first_date,week_last_date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeek_first_date() {
        return week_first_date;
    }

    public void setWeek_first_date(String week_first_date) {
        this.week_first_date = week_first_date;
    }

    public String getWeek_last_date() {
        return week_last_date;
    }

    public void setWeek_last_date(String week_last_date) {
        this.week_last_date = week_last_date;
    }

}
