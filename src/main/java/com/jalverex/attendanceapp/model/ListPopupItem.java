package com.jalverex.attendanceapp.model;

/**
 * A title and an icon for a popup list row.
 */
public class ListPopupItem {

    String title;
    int iconRes;

    public ListPopupItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }
}
