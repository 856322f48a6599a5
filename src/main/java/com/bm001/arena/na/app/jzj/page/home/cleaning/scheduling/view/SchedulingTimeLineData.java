package com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling.view;

/**
 * One shaded span on the timeline. Hours are day-clock hours and minutes run 0–59. text is drawn
 * at the span's start.
 */
public class SchedulingTimeLineData {

    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public String text;

}
