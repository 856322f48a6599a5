package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfoFamilyMember;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;

/**
 * 阿姨详情-家庭成员Holder
 */

public class AuntDetailFamilyMemberItemHolder extends RecyclerBaseViewHolder<AuntInfoFamilyMember> {
    private final AuntTemplateTypeEnum mTemplateId;
    private TextView mTvNameTitle;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvPhoneTitle;
    private TextView mTvRelation;
    private TextView mTvRelationValue;
    private TextView mTvJobUnit;
    private TextView mTvJobUnitValue;
    private TextView mTvJob;
    private TextView mTvJobValue;

    /**
     * The template is set before initHolder. childCallInitHolder returns true, so this constructor
     * makes the call itself.
     */
    public AuntDetailFamilyMemberItemHolder(ViewGroup parent, AuntTemplateTypeEnum templateId) {
        super(parent);
        mTemplateId = templateId;
        initHolder(null);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_detail_family_member_item;
    }

    @Override
    protected void initViewConfig() {
        mTvNameTitle = (TextView) $(R.id.tv_name_title);
        mTvName = (TextView) $(R.id.tv_name);
        mTvPhoneTitle = (TextView) $(R.id.tv_phone_title);
        mTvPhone = (TextView) $(R.id.tv_phone);
        mTvRelation = (TextView) $(R.id.tv_relation);
        mTvRelationValue = (TextView) $(R.id.tv_relation_value);
        mTvJobUnit = (TextView) $(R.id.tv_job_unit);
        mTvJobUnitValue = (TextView) $(R.id.tv_job_unit_value);
        mTvJob = (TextView) $(R.id.tv_job);
        mTvJobValue = (TextView) $(R.id.tv_job_value);
    }

    @Override
    protected void showView() {
        // Only the first character of the name stays visible, e.g. "AB" shows "A*". A null or
        // empty name shows nothing.
        mTvName.setText(data.name == null || data.name.isEmpty() ? "" : data.name.substring(0, 1) + "*");
        mTvPhone.setText(data.phone);
        // -1 is opaque white, so on T_8 every title and value turns white. Other templates keep
        // the colours from the layout.
        if (mTemplateId == AuntTemplateTypeEnum.T_8) {
            mTvNameTitle.setTextColor(-1);
            mTvName.setTextColor(-1);
            mTvPhone.setTextColor(-1);
            mTvPhoneTitle.setTextColor(-1);
            mTvRelation.setTextColor(-1);
            mTvRelationValue.setTextColor(-1);
            mTvJobUnit.setTextColor(-1);
            mTvJobUnitValue.setTextColor(-1);
            mTvJob.setTextColor(-1);
            mTvJobValue.setTextColor(-1);
        }
    }

    @Override
    protected boolean childCallInitHolder() {
        return true;
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
