package com.bm001.arena.permissionx;

/**
 * Subclasses receive the granted permissions through callbcak.
 */
public abstract class ForwardToSettingsScopeCallback extends ForwardToSettingsScope {
    public abstract void callbcak(String...grantedPermissions);
}
