package com.bm001.arena.na.app.jzj.page.aunt.choose;

import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntChooseActivity;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;

/**
 * 预约阿姨选择头布局,顶部排序条件
 *
 */
public class AuntPreChooseHeadHolder extends BaseHolder implements View.OnClickListener {

    /*
     * ------------ Widget ------------
     */
    //更新时间  增加时间   距离
    private SuperTextView mStvUpdateTime;
    private SuperTextView mStvAddTime;
    private SuperTextView mStvDistance;
    private final AuntChooseActivity mAuntChooseActivity;
    private int mMainColor10;
    private int mMainColor;
    private int mDefaultTextColor;
    private int mDefaultBgColor;

    public AuntPreChooseHeadHolder(AuntChooseActivity auntChooseActivity) {
        super();
        mAuntChooseActivity = auntChooseActivity;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_pre_choose_head;
    }

    @Override
    protected void initViewConfig() {
        mStvUpdateTime = (SuperTextView) findViewById(R.id.stv_update_time);
        mStvUpdateTime.setOnClickListener(this);
        mStvAddTime = (SuperTextView) findViewById(R.id.stv_add_time);
        mStvAddTime.setOnClickListener(this);
        mStvDistance = (SuperTextView) findViewById(R.id.stv_distance);
        mStvDistance.setOnClickListener(this);

        mMainColor10 = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color_10);
        // Color.parseColor throws IllegalArgumentException if the configured theme color string is
        // malformed.
        mMainColor = Color.parseColor(ConfigConstant.getInstance().mMainThemeColor);
        mDefaultTextColor = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333);
        mDefaultBgColor = UIUtils.getColor(com.bm001.arena.basis.R.color.page_bg);
    }

    @Override
    public void refreshView() {
    }

    /**
     * Only one sort button is highlighted at a time, and each click sends a fresh single-entry
     * sort to the activity.
     */
    @Override
    public void onClick(View view) {
        // Reset all three buttons before highlighting, so the one chosen earlier does not stay
        // highlighted.
        mStvUpdateTime.setSolid(mDefaultBgColor);
        mStvUpdateTime.setTextColor(mDefaultTextColor);
        mStvAddTime.setSolid(mDefaultBgColor);
        mStvAddTime.setTextColor(mDefaultTextColor);
        mStvDistance.setSolid(mDefaultBgColor);
        mStvDistance.setTextColor(mDefaultTextColor);
        JSONObject sortInfoObj = new JSONObject();
        int id = view.getId();
        if (id == R.id.stv_update_time) {
            mStvUpdateTime.setSolid(mMainColor10);
            mStvUpdateTime.setTextColor(mMainColor);
            sortInfoObj.put("field", "updateTime");
        } else if (id == R.id.stv_add_time) {
            mStvAddTime.setSolid(mMainColor10);
            mStvAddTime.setTextColor(mMainColor);
            sortInfoObj.put("field", "addTime");

        } else if (id == R.id.stv_distance) {
            mStvDistance.setSolid(mMainColor10);
            mStvDistance.setTextColor(mMainColor);
            sortInfoObj.put("field", "distance");
        }

        // Direction is always descending, whatever the field. A click on any other view still
        // sends this entry, with no "field" key.
        sortInfoObj.put("sort", "desc");
        JSONArray sortInfoArr = new JSONArray();
        sortInfoArr.add(sortInfoObj);

        // Example for the distance button: {"sortInfos":[{"field":"distance","sort":"desc"}]}.
        JSONObject searchParams = new JSONObject();
        searchParams.put("sortInfos", sortInfoArr);
        // With a null activity the buttons still change color, but no search parameters are sent.
        if (null != mAuntChooseActivity) {
            mAuntChooseActivity.configSearchParam(searchParams);
        }
    }
}
