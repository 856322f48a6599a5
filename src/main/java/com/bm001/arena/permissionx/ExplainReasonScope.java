package com.bm001.arena.permissionx;

import java.util.List;

/**
 * Forwards reason dialogs to PermissionBuilder. The no-arg constructor leaves permissionBuilder
 * null until it is assigned.
 */
public class ExplainReasonScope {
    public PermissionBuilder permissionBuilder;
    public ExplainReasonScope() {
    }
    public ExplainReasonScope(PermissionBuilder permissionBuilder) {
        this.permissionBuilder = permissionBuilder;
    }
    /**
     * Same as the overload below, with positiveBtnFirst fixed to true.
     */
    public void showRequestReasonDialog(List<String> deniedList,String permissionMessage,String openMessage,String negativeBtnText){
        permissionBuilder.showHandlePermissionDialog(true,deniedList,permissionMessage,openMessage,negativeBtnText);
    }
    public void showRequestReasonDialog(boolean positiveBtnFirst,List<String> deniedList,String permissionMessage,String openMessage,String negativeBtnText){
        permissionBuilder.showHandlePermissionDialog(positiveBtnFirst,deniedList,permissionMessage,openMessage,negativeBtnText);
    }
}
