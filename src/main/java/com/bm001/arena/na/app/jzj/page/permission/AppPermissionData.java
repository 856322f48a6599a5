package com.bm001.arena.na.app.jzj.page.permission;

/**
 * One row of the permission screen. Rows with a click handler pass null permissions; rows without
 * one need a non-null permission array.
 */
public class AppPermissionData {
    public String name;
    public String desc;
    public String[] permission;
    public boolean allow;
    public Runnable click;
    public String hint;

    public AppPermissionData(String name, String desc, String[] permission) {
        this.name = name;
        this.desc = desc;
        this.permission = permission;
    }

    public AppPermissionData(String name, String desc, String[] permission, Runnable click) {
        this.name = name;
        this.desc = desc;
        this.permission = permission;
        this.click = click;
    }

    /**
     * The argument order differs here: hint comes before permission.
     */
    public AppPermissionData(String name, String desc, String hint, String[] permission, Runnable click) {
        this.name = name;
        this.desc = desc;
        this.hint = hint;
        this.permission = permission;
        this.click = click;
    }

    public AppPermissionData() {
    }
}
