/*
 * Describes a time entry as boolean flags for check-in, check-out, lunch, evening and extra
 * breaks, power-off and internet issues, plus a general flag, alongside text times for most of
 * those events and a general time string. Flags and times are separate fields with their own
 * accessors, so setting a flag does not record a time, and setting a time does not set a flag.
 */
package com.jalverex.attendanceapp.model;

/**
 * Only the implicit constructor exists, so every flag starts false and every string starts null
 * until its setter runs.
 */
public class timelistmodel {

    boolean  timeflag,checkin,checkout,eve_brk,lunch_brk,power_off,internet_issue,ext_brk;

    public boolean isLunch_brk() {
        return lunch_brk;
    }

    public void setLunch_brk(boolean lunch_brk) {
        this.lunch_brk = lunch_brk;
    }

    public boolean isEve_brk() {
        return eve_brk;
    }

    public void setEve_brk(boolean eve_brk) {
        this.eve_brk = eve_brk;
    }

    public boolean isPower_off() {
        return power_off;
    }

    public void setPower_off(boolean power_off) {
        this.power_off = power_off;
    }

    public boolean isInternet_issue() {
        return internet_issue;
    }

    public void setInternet_issue(boolean internet_issue) {
        this.internet_issue = internet_issue;
    }

    public boolean isExt_brk() {
        return ext_brk;
    }

    public void setExt_brk(boolean ext_brk) {
        this.ext_brk = ext_brk;
    }

    /**
     * Returns internet_time, which is declared with the other time strings further down; it is
     * null until setInternet_time is called.
     */
    public String getInternet_time() {
        return internet_time;
    }

    public void setInternet_time(String internet_time) {
        this.internet_time = internet_time;
    }

    public String getPower_time() {
        return power_time;
    }

    public void setPower_time(String power_time) {
        this.power_time = power_time;
    }

    public String getLunch_time() {
        return lunch_time;
    }

    public void setLunch_time(String lunch_time) {
        this.lunch_time = lunch_time;
    }

    /**
     * getEve_time is here, but its setter, setEve_time, sits further down after setExtra_time.
     */
    public String getEve_time() {
        return eve_time;
    }

    /**
     * These fields are declared after methods that use them; Java resolves fields no matter where
     * they sit in the class.
     */
    String checkin_time,checkout_time,extra_time,internet_time,power_time,lunch_time,eve_time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * time is read and written through getTime and setTime and is separate from the event-specific
     * strings.
     */
    String time;

    public boolean isTimeflag() {
        return timeflag;
    }

    public void setTimeflag(boolean timeflag) {
        this.timeflag = timeflag;
    }

    public String getExtra_time() {
        return extra_time;
    }

    public void setExtra_time(String extra_time) {
        this.extra_time = extra_time;
    }

    public void setEve_time(String eve_time) {
        this.eve_time = eve_time;
    }

    public boolean isCheckin() {
        return checkin;
    }

    public void setCheckin(boolean checkin) {
        this.checkin = checkin;
    }

    public boolean isCheckout() {
        return checkout;
    }

    public void setCheckout(boolean checkout) {
        this.checkout = checkout;
    }

    public String getCheckin_time() {
        return checkin_time;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public String getCheckout_time() {
        return checkout_time;
    }

    public void setCheckout_time(String checkout_time) {
        this.checkout_time = checkout_time;
    }
}
