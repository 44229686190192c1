package com.jalverex.attendanceapp.model;

/**
 * One extra break of a day: why it was taken, when it started and when it ended ("" while it runs).
 */
public class Extrabreakpojo {

    String starttime, endtime, reson;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }
}
