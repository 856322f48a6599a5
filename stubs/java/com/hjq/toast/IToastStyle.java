// Stand-in for hjq Toast (not served by Maven): only the members this app calls.
package com.hjq.toast;

/** Looks of the toast. */
public interface IToastStyle {
    int getBackgroundColor();

    int getTextColor();

    float getTextSize();

    int getCornerRadius();
}
