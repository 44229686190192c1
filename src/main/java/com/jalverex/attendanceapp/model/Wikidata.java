package com.jalverex.attendanceapp.model;

/**
 * One page of the company wiki, with the login that opens it.
 */
public class Wikidata {

    String title, url, username, password;

    public Wikidata(String title, String url, String username, String password) {
        this.title = title;
        this.url = url;
        this.username = username;
        this.password = password;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
