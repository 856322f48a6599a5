package com.bm001.arena.na.app.jzj.page.aunt.edit.holder.custom;

/**
 * Selectable examination type; selected drives the highlight in HealthExaminationItemHolder.
 */
public class HealthExaminationType {
    public String id;
    public String name;
    public boolean selected;
}
