/*
 * Stores one candidate entry: the opening it belongs to, name, contact details, current employer,
 * experience, referral code, application date, cv, a referring employee id, status and label, who
 * added and last updated it, a source, an assignee id and name, and academics. The twenty-two text
 * values are set together by the constructor and later read or changed one by one, and no field
 * depends on another.
 */
package com.jalverex.attendanceapp.model;

import java.io.Serializable;

/**
 * All fields are Strings, so Java serialization can write the whole object; there is no
 * no-argument constructor.
 */
public class ReferenceModel implements Serializable {

    /**
     * Every value, including years, months and dates, is held as the text received.
     */
    private String
            id,openingId,fullName,appliedFor,email,mobileNo,currentOrganization,expInYears,expInMonths,referalCode,dateApplied,
            cv,solaceRefEmpId,status,statusLabel,addedBy,updatedAt,updatedBy,src,assigneeId,academics,assignee;

    /**
     * Parameter order matches the field order one to one; with twenty-two String parameters a
     * shifted argument still compiles, so call sites must follow this order exactly.
     */
    public ReferenceModel(String id, String openingId, String fullName, String appliedFor, String email, String mobileNo,
                          String currentOrganization, String expInYears, String expInMonths, String referalCode,
                          String dateApplied, String cv, String solaceRefEmpId, String status, String statusLabel,
                          String addedBy, String updatedAt, String updatedBy, String src, String assigneeId,
                          String academics, String assignee) {

        this.id = id;
        this.openingId = openingId;
        this.fullName = fullName;
        this.appliedFor = appliedFor;
        this.email = email;
        this.mobileNo = mobileNo;
        this.currentOrganization = currentOrganization;
        this.expInYears = expInYears;
        this.expInMonths = expInMonths;
        this.referalCode = referalCode;
        this.dateApplied = dateApplied;
        this.cv = cv;
        this.solaceRefEmpId = solaceRefEmpId;
        this.status = status;
        this.statusLabel = statusLabel;
        this.addedBy = addedBy;
        this.updatedAt = updatedAt;
        this.updatedBy = updatedBy;
        this.src = src;
        this.assigneeId = assigneeId;
        this.academics = academics;
        this.assignee = assignee;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpeningId() {
        return openingId;
    }

    public void setOpeningId(String openingId) {
        this.openingId = openingId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAppliedFor() {
        return appliedFor;
    }

    public void setAppliedFor(String appliedFor) {
        this.appliedFor = appliedFor;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getCurrentOrganization() {
        return currentOrganization;
    }

    public void setCurrentOrganization(String currentOrganization) {
        this.currentOrganization = currentOrganization;
    }

    /**
     * Experience is split into two strings: three years and six months would be expInYears "3" and
     * expInMonths "6". Combining them into months, 3 * 12 + 6 = 42, is left to callers.
     */
    public String getExpInYears() {
        return expInYears;
    }

    public void setExpInYears(String expInYears) {
        this.expInYears = expInYears;
    }

    public String getExpInMonths() {
        return expInMonths;
    }

    public void setExpInMonths(String expInMonths) {
        this.expInMonths = expInMonths;
    }

    public String getReferalCode() {
        return referalCode;
    }

    public void setReferalCode(String referalCode) {
        this.referalCode = referalCode;
    }

    /**
     * dateApplied is kept as text, so sorting entries by date depends on the caller parsing its
     * format.
     */
    public String getDateApplied() {
        return dateApplied;
    }

    public void setDateApplied(String dateApplied) {
        this.dateApplied = dateApplied;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public String getSolaceRefEmpId() {
        return solaceRefEmpId;
    }

    public void setSolaceRefEmpId(String solaceRefEmpId) {
        this.solaceRefEmpId = solaceRefEmpId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * statusLabel is stored apart from status, so changing one through its setter leaves the other
     * unchanged.
     */
    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    /**
     * updatedAt and updatedBy change only when their own setters are called; no other setter
     * touches them.
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * assigneeId and assignee are also independent; setAssigneeId does not update assignee.
     */
    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public String getAcademics() {
        return academics;
    }

    public void setAcademics(String academics) {
        this.academics = academics;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }
}
