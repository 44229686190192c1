/*
 * Describes one opening together with a referral code: id, code, title, job description,
 * experience needed, location, count, status, and added and closed times. All eleven values are
 * text, passed in once through the constructor and then read or replaced through plain accessors.
 */
package com.jalverex.attendanceapp.model;

import java.io.Serializable;

/**
 * There is no no-argument constructor, so all eleven values must be supplied to create one.
 */
public class ReferalCodeList implements Serializable {

    /**
     * Counts and times are text too; an openingCount such as "2" must be parsed by callers before
     * use as a number, and a non-numeric value would then fail to parse.
     */
    private String openingId,openingCode,openingTitle,openingJobDescription,openingExperienceRequired,openingLocation,openingCount,openingStatus,openingAddedAt,
    openingClosedAt,referal_code;


    /**
     * Parameter order differs from field order: experience, location and count come before the job
     * description, so the seventh argument is the description. A call that follows field order
     * puts values in the wrong fields with no compile error, because every parameter is String.
     */
    public ReferalCodeList(String openingId, String openingCode, String openingTitle, String openingExperienceRequired,
                           String openingLocation, String openingCount, String openingJobDescription, String openingStatus,
                           String openingAddedAt, String openingClosedAt, String referal_code) {

        this.openingId = openingId;
        this.openingCode = openingCode;
        this.openingTitle = openingTitle;
        this.openingJobDescription = openingJobDescription;
        this.openingExperienceRequired = openingExperienceRequired;
        this.openingLocation = openingLocation;
        this.openingCount = openingCount;
        this.openingStatus = openingStatus;
        this.openingAddedAt = openingAddedAt;
        this.openingClosedAt = openingClosedAt;
        this.referal_code = referal_code;

    }

    public String getOpeningId() {
        return openingId;
    }

    public void setOpeningId(String openingId) {
        this.openingId = openingId;
    }

    public String getOpeningCode() {
        return openingCode;
    }

    public void setOpeningCode(String openingCode) {
        this.openingCode = openingCode;
    }

    public String getOpeningTitle() {
        return openingTitle;
    }

    public void setOpeningTitle(String openingTitle) {
        this.openingTitle = openingTitle;
    }

    public String getOpeningJobDescription() {
        return openingJobDescription;
    }

    public void setOpeningJobDescription(String openingJobDescription) {
        this.openingJobDescription = openingJobDescription;
    }

    public String getOpeningExperienceRequired() {
        return openingExperienceRequired;
    }

    public void setOpeningExperienceRequired(String openingExperienceRequired) {
        this.openingExperienceRequired = openingExperienceRequired;
    }

    public String getOpeningLocation() {
        return openingLocation;
    }

    public void setOpeningLocation(String openingLocation) {
        this.openingLocation = openingLocation;
    }

    public String getOpeningCount() {
        return openingCount;
    }

    public void setOpeningCount(String openingCount) {
        this.openingCount = openingCount;
    }

    public String getOpeningStatus() {
        return openingStatus;
    }

    public void setOpeningStatus(String openingStatus) {
        this.openingStatus = openingStatus;
    }

    public String getOpeningAddedAt() {
        return openingAddedAt;
    }

    public void setOpeningAddedAt(String openingAddedAt) {
        this.openingAddedAt = openingAddedAt;
    }

    public String getOpeningClosedAt() {
        return openingClosedAt;
    }

    public void setOpeningClosedAt(String openingClosedAt) {
        this.openingClosedAt = openingClosedAt;
    }

    /**
     * Returns the referral code given as the last constructor argument, or the latest value passed
     * to the setter.
     */
    public String getReferal_code() {
        return referal_code;
    }

    public void setReferal_code(String referal_code) {
        this.referal_code = referal_code;
    }
}
