/*
 * Carries the button type, and whether the current page is the last one, back to the page. Both
 * fields are mutable and default to null and false.
 */
package com.bm001.arena.h5.bean;

/** Answer to the page when the navigation back/close button is clicked. */
public class ClickType extends BaseBridgeBean {
    private String type;
    private boolean lastPage;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
