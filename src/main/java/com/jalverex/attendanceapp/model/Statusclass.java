/*
 * Mutable bean for one teammate row, filled through setters; id, name and status can be read back.
 */
package com.jalverex.attendanceapp.model;

/**
 * One teammate's row of the team status feed.
 */
public class Statusclass {

    /**
     * These package-private fields start null and stay null until set; there is no constructor
     * that takes values.
     */
    String id, name, status, img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
