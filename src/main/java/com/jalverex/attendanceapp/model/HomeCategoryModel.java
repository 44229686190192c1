package com.jalverex.attendanceapp.model;

/**
 * One tile of the home grid: its icon and its name.
 */
public class HomeCategoryModel {

    int catImage;
    String catName;

    public HomeCategoryModel(int catImage, String catName) {
        this.catImage = catImage;
        this.catName = catName;
    }

    public int getCatImage() {
        return catImage;
    }

    public String getCatName() {
        return catName;
    }
}
