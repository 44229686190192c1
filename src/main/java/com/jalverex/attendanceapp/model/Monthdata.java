package com.jalverex.attendanceapp.model;

/**
 * One month card of the reports: its name, its number 1 to 12, whether it is the current month
 * and its year.
 */
public class Monthdata {

    String monthname, year;
    int position;
    boolean iscurrent;

    public String getMonthname() {
        return monthname;
    }

    public void setMonthname(String monthname) {
        this.monthname = monthname;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIscurrent(boolean iscurrent) {
        this.iscurrent = iscurrent;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
