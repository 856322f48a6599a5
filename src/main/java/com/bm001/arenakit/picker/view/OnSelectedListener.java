package com.bm001.arenakit.picker.view;

import java.util.ArrayList;

/**
 * Receives the full list of selections once picking completes.
 */
public interface OnSelectedListener {
    /**
     * The list holds one ReturnData per picked level.
     */
    void onSelected(ArrayList<ReturnData> selectDatas);
}
