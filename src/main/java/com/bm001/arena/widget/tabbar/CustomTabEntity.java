package com.bm001.arena.widget.tabbar;

/**
 * One tab of a {@link CommonTabLayout}: its title and its icons (0 for none).
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
