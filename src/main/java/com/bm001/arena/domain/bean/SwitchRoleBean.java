/*
 * Read-only pair of an icon string and a role type string for one role row.
 */
package com.bm001.arena.domain.bean;

import java.io.Serializable;

/**
 * Role choice row.
 */
public class SwitchRoleBean implements Serializable {
    private String roleIcon;
    private String roleType;

    public String getRoleIcon() {
        return roleIcon;
    }

    public String getRoleType() {
        return roleType;
    }
}
