/*
 * A plain bean holding a title and an image string; both start null and are stored as given,
 * without checks.
 */
package com.bm001.arena.widget.bean;

/**
 * One cell of a grid menu: a title and an image.
 */
public class GridItem {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
