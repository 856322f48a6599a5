/*
 * Mutable carrier for a single title string; it is null until setTitle is called.
 */
package com.bm001.arena.domain.event;

/**
 * Tells the main tab the app info title.
 */
public class AppInfoEvent {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
