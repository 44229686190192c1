/*
 * Holds one row of a manager report: employee name, id, status, manager name and profile image
 * text, three text values sd, bd and cs with a matching double for each, a team double and a
 * boolean flag. There is only the implicit constructor, so each value is set one at a time through
 * its setter.
 */
package com.jalverex.attendanceapp.model;

public class Managerreportresque {

    /**
     * These fields are package-private, so classes in this package can read and write them
     * directly without the accessors; unset strings are null.
     */
    String emp_name,status,sd,bd,cs,manager_name,emp_id,profileImg;
    /**
     * Unset doubles read as 0.0, which cannot be told apart from a real zero.
     */
    double sd_per,bd_per,cs_per,team_prod_per;

    /**
     * Stays false until setWrk_flag is called.
     */
    boolean wrk_flag;

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public boolean isWrk_flag() {
        return wrk_flag;
    }

    public void setWrk_flag(boolean wrk_flag) {
        this.wrk_flag = wrk_flag;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getBd() {
        return bd;
    }

    public void setBd(String bd) {
        this.bd = bd;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public double getSd_per() {
        return sd_per;
    }

    public void setSd_per(double sd_per) {
        this.sd_per = sd_per;
    }

    public double getBd_per() {
        return bd_per;
    }

    public void setBd_per(double bd_per) {
        this.bd_per = bd_per;
    }

    public double getCs_per() {
        return cs_per;
    }

    public void setCs_per(double cs_per) {
        this.cs_per = cs_per;
    }

    public double getTeam_prod_per() {
        return team_prod_per;
    }

    public void setTeam_prod_per(double team_prod_per) {
        this.team_prod_per = team_prod_per;
    }
}
