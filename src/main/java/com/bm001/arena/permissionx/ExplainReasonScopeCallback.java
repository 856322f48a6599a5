package com.bm001.arena.permissionx;

/**
 * Subclasses receive the granted permissions through callbcak.
 */
public abstract class ExplainReasonScopeCallback extends ExplainReasonScope {
    public abstract void callbcak(String...grantedPermissions);
}
