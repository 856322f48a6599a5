package com.bm001.arena.basis.permission;

/**
 * Receives the outcome of a permission request for one PermissionItem.
 */
public interface PermissionCallBack {
    public void success();

    public void fail();
}
