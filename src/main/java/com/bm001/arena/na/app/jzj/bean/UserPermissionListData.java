package com.bm001.arena.na.app.jzj.bean;

import java.util.List;

public class UserPermissionListData {
    public UserPermissionData tree;
    /**
     * children stays null unless it is set, so walking this tree needs null checks.
     */
    public List<UserPermissionListData> children;
}
