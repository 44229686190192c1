/*
 * Immutable record of one skill: its id, its title and four level flags, all fixed at construction
 * and read through getters.
 */
package com.jalverex.attendanceapp.model;

/**
 * One of the employee's skills and which of the four levels it is at.
 */
public class GetuserSkillsRadio {
    private final String id;
    private final String skillTitle;
    /**
     * The flags are stored exactly as passed and are independent; nothing here requires that only
     * one of them be true.
     */
    private final boolean beginners, intermediate, professional, masters;

    public GetuserSkillsRadio(String id, String skillTitle, boolean beginners, boolean intermediate,
                              boolean professional, boolean masters) {
        this.id = id;
        this.skillTitle = skillTitle;
        this.beginners = beginners;
        this.intermediate = intermediate;
        this.professional = professional;
        this.masters = masters;
    }

    public String getId() {
        return id;
    }

    public String getSkillTitle() {
        return skillTitle;
    }

    public boolean isBeginners() {
        return beginners;
    }

    public boolean isIntermediate() {
        return intermediate;
    }

    public boolean isProfessional() {
        return professional;
    }

    public boolean isMasters() {
        return masters;
    }
}
