package com.bm001.arena.ui.dialog.params;

/**
 * Request body naming the user whose posts should be hidden.
 */
public class DontLookHisDynamicParams {
    private String targetUserCode;//不看TA谁的动态

    public String getTargetUserCode() {
        return targetUserCode;
    }

    public void setTargetUserCode(String targetUserCode) {
        this.targetUserCode = targetUserCode;
    }

    public DontLookHisDynamicParams(String targetUserCode) {
        this.targetUserCode = targetUserCode;
    }
}
