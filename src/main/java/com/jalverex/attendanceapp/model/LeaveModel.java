/*
 * Carries one leave request as thirteen text fields: employee id and full name, start, end and
 * applied dates, type and planned type, total days, the request text, approval status, the
 * manager's comment and reply time, and a color string. It has a single all-argument constructor
 * and a getter and setter per field, with no checks or conversions between them.
 */
package com.jalverex.attendanceapp.model;

import java.io.Serializable;

/**
 * Only the all-argument constructor exists, so all thirteen values must be given up front; Java
 * serialization still works because the first non-serializable superclass is Object.
 */
public class LeaveModel implements Serializable {

    /**
     * Dates, day counts and status are kept as the text given, so parsing and comparison happen in
     * callers; for example, totalDays "3" must be parsed before it can be added to another count.
     */
    private String empId,leaveStartDate,leaveEndDate,approveStatus,leaveType,empFullName,totalDays,leaveContent,managerComment,leaveAppliedDate,managerRepliedAt,leavePlannedType,color;

    /**
     * All thirteen parameters are String, so swapping two arguments still compiles; the order here
     * matches the field order and each call site must keep it.
     */
    public LeaveModel(String empId, String leaveStartDate, String leaveEndDate,
                      String approveStatus, String leaveType, String empFullName,
                      String totalDays, String leaveContent, String managerComment,
                      String leaveAppliedDate, String managerRepliedAt, String leavePlannedType, String color) {

        this.empId = empId;
        this.leaveStartDate = leaveStartDate;
        this.leaveEndDate = leaveEndDate;
        this.approveStatus = approveStatus;
        this.leaveType = leaveType;
        this.empFullName = empFullName;
        this.totalDays = totalDays;
        this.leaveContent = leaveContent;
        this.managerComment = managerComment;
        this.leaveAppliedDate = leaveAppliedDate;
        this.managerRepliedAt = managerRepliedAt;
        this.leavePlannedType = leavePlannedType;
        this.color = color;

    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLeavePlannedType() {
        return leavePlannedType;
    }

    public void setLeavePlannedType(String leavePlannedType) {
        this.leavePlannedType = leavePlannedType;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getLeaveStartDate() {
        return leaveStartDate;
    }

    public void setLeaveStartDate(String leaveStartDate) {
        this.leaveStartDate = leaveStartDate;
    }

    public String getLeaveEndDate() {
        return leaveEndDate;
    }

    public void setLeaveEndDate(String leaveEndDate) {
        this.leaveEndDate = leaveEndDate;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getEmpFullName() {
        return empFullName;
    }

    public void setEmpFullName(String empFullName) {
        this.empFullName = empFullName;
    }

    /**
     * Returns the stored text, possibly null; the class does not check that it agrees with the
     * span from leaveStartDate to leaveEndDate.
     */
    public String getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    public String getLeaveContent() {
        return leaveContent;
    }

    public void setLeaveContent(String leaveContent) {
        this.leaveContent = leaveContent;
    }

    public String getManagerComment() {
        return managerComment;
    }

    public void setManagerComment(String managerComment) {
        this.managerComment = managerComment;
    }

    public String getLeaveAppliedDate() {
        return leaveAppliedDate;
    }

    public void setLeaveAppliedDate(String leaveAppliedDate) {
        this.leaveAppliedDate = leaveAppliedDate;
    }

    public String getManagerRepliedAt() {
        return managerRepliedAt;
    }

    public void setManagerRepliedAt(String managerRepliedAt) {
        this.managerRepliedAt = managerRepliedAt;
    }

}
