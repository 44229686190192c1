/*
 * Holds one group member's record as a plain bean: identity and contact text, a photo string,
 * admin and mute flags, read and removed numbers, and a token. Firebase Realtime Database mapping
 * can build it through the no-argument constructor and setters, and the full constructor fills all
 * nine fields in one call.
 */
package com.jalverex.attendanceapp.model;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

/**
 * Properties in stored data that have no matching member here are skipped during mapping instead
 * of being reported.
 */
@IgnoreExtraProperties
public class GroupMemberModel implements Serializable {

    private String id;
    private String email;
    private String name;
    private String photo;
    private Boolean isAdmin;
    private Boolean mute;
    private Long read;
    private Long removed;
    private String token;

    /**
     * Firebase class mapping needs a public no-argument constructor; every field starts null.
     */
    public GroupMemberModel(){}

    public GroupMemberModel(String id, String email, String name, String photo, Boolean isAdmin, Boolean mute, Long read, Long removed, String token) {
        this.id = id;
        this.email = email;
        this.name = name;
        this.photo = photo;
        this.isAdmin = isAdmin;
        this.mute = mute;
        this.read = read;
        this.removed = removed;
        this.token = token;
    }



    public String getId(){return id;}
    public void setId(String id){this.id = id;}

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns a boxed Boolean that is null when unset, so unboxing it into a boolean throws
     * NullPointerException; isMute behaves the same way.
     */
    public Boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public Boolean isMute() {
        return mute;
    }

    public void setMute(Boolean mute) {
        this.mute = mute;
    }

    /**
     * Null while the record has no read value, for example after the no-argument constructor.
     */
    public Long getRead() {
        return read;
    }

    public void setRead(Long read) {
        this.read = read;
    }

    /**
     * Null while the record has no removed value, as with getRead.
     */
    public Long getRemoved() {
        return removed;
    }

    public void setRemoved(Long removed) {
        this.removed = removed;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
