package com.bm001.arena.support.choose.callback;

import com.bm001.arena.support.choose.config.ChooseFilterItemData;

import java.util.List;

/**
 * 下拉框回调
 */
public interface ISelectBoxCallback {

    /**
     * Gets both the picked items and the full list they came from.
     */
    void selectFinish(List<ChooseFilterItemData> selectedDataList, List<ChooseFilterItemData> allDataList);

    void cancel();

}
