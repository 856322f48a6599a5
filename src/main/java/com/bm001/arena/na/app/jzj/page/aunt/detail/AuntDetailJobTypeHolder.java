package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.widget.TextView;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;

import java.util.Map;

/**
 * 类型：工种
 */
public class AuntDetailJobTypeHolder extends AuntDetailItemHolder {
    private LineTextView mTvTitle;
    private TextView mTvJobType;

    public AuntDetailJobTypeHolder(AuntTemplateTypeEnum mTemplateId, String mShopThemeColor, int mDataSource) {
        super(mTemplateId, mShopThemeColor, mDataSource);
    }

    @Override
    protected void initViewConfig() {
        mTvTitle = (LineTextView) $(R.id.tv_title);
        mTvJobType = (TextView) $(R.id.tv_job);
    }

    /**
     * This is called from the base constructor after initHolder(null), so mTvTitle is already
     * bound.
     */
    @Override
    protected void configTemplateUI() {
        //所有模板都是 类型
        mTvTitle.setText("类型");
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_detail_job_type;
    }

    /**
     * getViewLayout is overridden, so this mapping is never read.
     */
    @Override
    protected Map<AuntTemplateTypeEnum, Integer> getTemplateLayoutMapping() {
        return null;
    }

    /**
     * Null data or an empty list shows "无". Otherwise the entries are joined with "、", so
     * ["A","B","C"] becomes "A、B、C".
     */
    @Override
    public void refreshView() {
        if (data == null || data.jobIntensionsList == null || data.jobIntensionsList.size() == 0) {
            //没返回信息
            mTvJobType.setText("无");
            return;
        }

        //各工种用顿号连接展示
        StringBuffer tempSB = new StringBuffer();
        int size = data.jobIntensionsList.size();
        for (int i = 0; i < size; i++) {
            tempSB.append(data.jobIntensionsList.get(i));
            if (i < (size - 1)) {
                tempSB.append("、");
            }
        }

        mTvJobType.setText(AuntBasisInfoHolder.joinList(data.jobIntensionsList, "、"));

    }

    @Override
    public void refreshThemeColor() {
        //文字不随主题变色
    }
}
