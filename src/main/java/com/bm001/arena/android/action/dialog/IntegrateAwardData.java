package com.bm001.arena.android.action.dialog;

/**
 * Data for IntegrateAwardPopup: hint text and points awarded.
 */
public class IntegrateAwardData {
    //积分提示
    public String hint;
    //积分值
    public int integrate;
}
