package com.bm001.arena.permissionx;

/**
 * Like ExplainReasonScopeCallback, but callbcak also receives positiveBtnFirst.
 */
public abstract class ExplainReasonScopeCallback2 extends ExplainReasonScope {
    public abstract void callbcak(boolean positiveBtnFirst,String...grantedPermissions);
}
