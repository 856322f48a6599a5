package com.bm001.arena.basis.permission;

import java.io.Serializable;

/**
 * 权限项
 */
public class PermissionItem implements Serializable {
    public String permission = "";  //权限值
    public boolean need = false;    //是否需要权限
    public String desc = "";        //权限描述
    public PermissionCallBack callback;
    /**
     * Set to true by PermissionsChecker.lacksPermissions once the permission is granted; nothing
     * here sets it back to false.
     */
    public boolean auth = false;

    /**
     * need is forced to true, and no callback is attached, so doCallBack does nothing for this
     * item.
     */
    public PermissionItem(String permission, String desc) {
        this.permission = permission;
        this.desc = desc;
        this.need = true;
    }

    public PermissionItem(String permission, String desc, boolean need, PermissionCallBack callback) {
        this.permission = permission;
        this.desc = desc;
        this.need = need;
        this.callback = callback;
    }

    /**
     * Either runnable may be null; that outcome then does nothing.
     */
    public PermissionItem(String permission, String desc, boolean need, Runnable succes, Runnable fail) {
        this.permission = permission;
        this.desc = desc;
        this.need = need;

        callback = new PermissionCallBack() {
            @Override
            public void success() {
                if (succes != null) {
                    succes.run();
                }
            }

            @Override
            public void fail() {
                if (fail != null) {
                    fail.run();
                }
            }
        };
    }

    /**
     * Reports success only if auth was set; without a callback nothing happens.
     */
    public void doCallBack() {
        if (callback == null) {
            return;
        }

        if (auth) {
            callback.success();
        } else {
            callback.fail();
        }
    }
}
