package com.bm001.arena.permissionx;

import java.util.List;

/**
 * Forwards settings dialogs to PermissionBuilder. The no-arg constructor leaves permissionBuilder
 * null until it is assigned.
 */
public class ForwardToSettingsScope {
    public PermissionBuilder permissionBuilder;
    public ForwardToSettingsScope() {
    }
    public ForwardToSettingsScope(PermissionBuilder permissionBuilder) {
        this.permissionBuilder = permissionBuilder;
    }
    /**
     * Same as the overload below, with positiveBtnFirst fixed to true.
     */
    public void showForwardToSettingsDialog(List<String> deniedList,String permissionMessage,String openMessage,String negativeBtnText){
        permissionBuilder.showHandlePermissionDialog(true,deniedList,permissionMessage,openMessage,negativeBtnText);
    }
    public void showForwardToSettingsDialog(boolean positiveBtnFirst,List<String> deniedList,String permissionMessage,String openMessage,String negativeBtnText){
        permissionBuilder.showHandlePermissionDialog(positiveBtnFirst,deniedList,permissionMessage,openMessage,negativeBtnText);
    }
}
