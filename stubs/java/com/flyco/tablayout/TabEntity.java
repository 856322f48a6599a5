// Stand-in for FlycoTabLayout's TabEntity (not in the served flycoTabLayout 3.0.0): only the members this app calls.
package com.flyco.tablayout;

import android.view.View;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab title with its selected/unselected icons. The custom-layout hooks are plain overridable
 * methods: the served CommonTabLayout does not call them.
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    /** A layout for the tab instead of the default one; 0 keeps the default. */
    public int getCustomContentLayout() {
        return 0;
    }

    public void setTabText(int position, View tabView, String currentText) {
    }

    public void setTabTextStyle(int position, View tabView, int currentColor, float currentSize, boolean isSelected) {
    }
}
