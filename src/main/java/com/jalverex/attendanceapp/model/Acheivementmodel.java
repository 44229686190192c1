package com.jalverex.attendanceapp.model;

/**
 * One test an employee took and the points it earned.
 */
public class Acheivementmodel {
    private final String title;
    private final String goal;

    public Acheivementmodel(String title, String goal) {
        this.title = title;
        this.goal = goal;
    }

    public String getTitle() {
        return title;
    }

    public String getGoal() {
        return goal;
    }
}
