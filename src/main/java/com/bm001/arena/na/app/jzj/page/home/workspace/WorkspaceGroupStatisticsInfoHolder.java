package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.graphics.PorterDuff;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Shows up to three name/number pairs. The LinkedHashMap's iteration order decides which slot each
 * entry lands in.
 */
public class WorkspaceGroupStatisticsInfoHolder extends BaseHolder<LinkedHashMap<String, String>> {
    private TextView mTvName1;
    private TextView mTvName2;
    private TextView mTvName3;
    private TextView mTvNumber1;
    private TextView mTvNumber2;
    private TextView mTvNumber3;
    private TextView mTvPreview;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_workspace_group_statis;
    }

    @Override
    protected void initViewConfig() {
        LinearLayout linearLayout = $(R.id.ll_statis_bg);
        // SRC_ATOP recolors the background drawable to color_fa while keeping its shape's alpha.
        linearLayout.getBackground().setColorFilter(UIUtils.getColor(com.luck.picture.lib.R.color.color_fa), PorterDuff.Mode.SRC_ATOP);

        mTvName1 = $(R.id.tv_name_1);
        mTvName2 = $(R.id.tv_name_2);
        mTvName3 = $(R.id.tv_name_3);
        mTvNumber1 = $(R.id.tv_number_1);
        mTvNumber2 = $(R.id.tv_number_2);
        mTvNumber3 = $(R.id.tv_number_3);
        mTvPreview = $(R.id.tv_preview);
    }

    @Override
    public void refreshView() {
        // With fewer than three entries, the unused slots keep whatever text they had before.
        int index = 0;
        Set<String> keys = data.keySet();
        // Entries past the third are not displayed but are still iterated, so a "swithIndex" key
        // anywhere in the map wires up the preview click.
        for (String key : keys) {
            switch (index) {
                case 0:
                    mTvName1.setText(key);
                    mTvNumber1.setText(data.get(key));
                    break;
                case 1:
                    mTvName2.setText(key);
                    mTvNumber2.setText(data.get(key));
                    break;
                case 2:
                    mTvName3.setText(key);
                    mTvNumber3.setText(data.get(key));
                    break;
            }
            index++;

            if ("swithIndex".equals(key)) {
                mTvPreview.setOnClickListener(v -> {
                    RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                    if (rnService != null) {
                        // The value is read and parsed at click time and must be an integer
                        // string. A value of 4 opens the earnings page; any other value opens
                        // statistics at that index.
                        int swithIndex = Integer.parseInt(data.get(key));
                        if (swithIndex == 4) {
                            rnService.requestOpenPage("OnlineTrainEarnings", "收益管理");
                        } else {
                            Map<String, Object> params = new HashMap<>(1);
                            params.put("swithIndex", swithIndex);
                            rnService.requestOpenPage("statistics", "统计", params);
                        }
                    }
                });
            }
        }
    }
}
