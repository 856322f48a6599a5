package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.ExpandListLinearLayoutManager;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntWorkingExperiences;
import com.bm001.arena.na.app.jzj.page.aunt.AuntDetailActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.util.DrawableUtil;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：阿姨详情-工作经历
 */
public class AuntDetailWorkExpHolder extends AuntDetailItemHolder {

    /**
     * The item type selects the data list, the item holder, the title text and the title
     * background. Any other value yields an empty title and no rows.
     */
    public static final int ITEM_TYPE_WORK_EXP = 1;
    public static final int ITEM_TYPE_TRAIN_EXP = 2;
    public static final int ITEM_TYPE_FAMILY_MEMBER = 3;
    public static final int ITEM_TYPE_CLIENT_EVALUATE = 4;
    public static final int ITEM_TYPE_TEACHER_EVALUATE = 5;
    public static final int ITEM_TYPE_TEST_EVALUATION = 6;
    public static final int ITEM_TYPE_SECURITY_ASSURANCE = 7;   // 安全保障
    public static final int ITEM_TYPE_CERTIFICATE = 8;   // 证书电子凭证
    public static final int ITEM_TYPE_HEALTH_EXAMINATION = 9;   // 体检报告

    /**
     * Fixed at construction, so one instance always renders a single section.
     */
    private final int mItemType;
    /**
     * Handed to security assurance item holders when they are created. It must be set before the
     * adapter builds its rows, or those holders receive null.
     */
    public AuntDetailActivity mAuntDetailActivity;

    private ImageView mIvPoint1;
    private View mLlGroupContainer;
    private TextView mTvTitle;
    private ImageView mIvTitleBg;
    private RecyclerView mRvItemList;
    private RecyclerView mRvItemList2;
    private RecyclerViewAdapter mAdapter;
    private List<ChooseFilterItemData> mItemList;

    public AuntDetailWorkExpHolder(AuntTemplateTypeEnum templateId, String themeColor, int dataSource, int itemType) {
        super(templateId, themeColor, dataSource);
        mItemType = itemType;
    }


    @Override
    public void refreshThemeColor() {
        // Template 1 gives certificates and health reports 1.2 × getDip10() on the left, right and
        // bottom, with no top padding. The int cast truncates the product.
        if (isTemplate_1()) {
            if (mItemType == ITEM_TYPE_CERTIFICATE || mItemType == ITEM_TYPE_HEALTH_EXAMINATION) {
                int dimen = (int) (UIUtils.getDip10() * 1.2);
                mRvItemList.setPadding(dimen, 0, dimen, dimen);
            }
        } else if (isTemplate_2()) {
            mTvTitle.setTextColor(mShopThemeColorValue);

            // 安全保障
            switch (mItemType) {
                case ITEM_TYPE_SECURITY_ASSURANCE:
                    mRvItemList.setPadding(0, 0, 0, 0);
                    break;
                case ITEM_TYPE_CERTIFICATE:
                case ITEM_TYPE_HEALTH_EXAMINATION:
                    int dimen = (int) (UIUtils.getDip10() * 1.2);
                    mRvItemList.setPadding(dimen, dimen, dimen, dimen);
                    break;
            }
        } else if (isTemplate_3() || isTemplate_5()) {
            mIvPoint1.setBackgroundColor(mShopThemeColorValue);


            // 安全保障
            switch (mItemType) {
                case ITEM_TYPE_SECURITY_ASSURANCE:
                    mRvItemList.setPadding(0, 0, 0, 0);
                    break;
                case ITEM_TYPE_CERTIFICATE:
                case ITEM_TYPE_HEALTH_EXAMINATION:
                    int dimen = (int) (UIUtils.getDip10() * 1.2);
                    mRvItemList.setPadding(dimen, dimen, dimen, dimen);
                    break;
            }

        } else if (isTemplate_4()) {
            // 背景
            switch (mItemType) {
                case ITEM_TYPE_CLIENT_EVALUATE:
                case ITEM_TYPE_TEACHER_EVALUATE:
                    int itemBgHExtra = (int) (UIUtils.getDip10() * 1.8);
                    Drawable drawable = DrawableUtil.getDrawable(Color.parseColor("#FEDBB1"), itemBgHExtra);
                    mLlGroupContainer.setBackground(drawable);
                    // The cast requires rv_item_list to sit directly in a RelativeLayout in the
                    // template 4 layout, otherwise it throws ClassCastException.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvItemList.getLayoutParams();
                    layoutParams.leftMargin = layoutParams.rightMargin = (int) (UIUtils.getDip10() * 1.2);
                    mRvItemList.setLayoutParams(layoutParams);
                    mRvItemList.setBackgroundResource(com.bm001.arena.android.config.basis.R.drawable.white_r_18_bg);
                    int padding = (int) (UIUtils.getDip10() * 1.2);
                    mRvItemList.setPadding(0, padding, 0, 0);
                    break;
                case ITEM_TYPE_WORK_EXP:
                case ITEM_TYPE_TRAIN_EXP:
                    // drawable, padding and layoutParams were declared in an earlier case of this
                    // switch. They are in scope here but must be assigned before use.
                    drawable = DrawableUtil.getDrawable(mShopThemeColorValue, (int) (UIUtils.getDip10() * 1.8));
                    mLlGroupContainer.setBackground(drawable);
                    int itemViewPadding = (int) (UIUtils.getDip10() * 1.2);
                    mRvItemList.setPadding(itemViewPadding, 0, itemViewPadding, 0);
                    break;
                case ITEM_TYPE_FAMILY_MEMBER:
                case ITEM_TYPE_TEST_EVALUATION:
                    mLlGroupContainer.setPadding(0, (int) (UIUtils.getDip10() * 1.2), 0, 0);
                    mRvItemList.setPadding(0, 0, 0, 0);
                    mLlGroupContainer.setBackgroundResource(R.drawable.aunt_edit_basis_info_bg);
                    break;
                case ITEM_TYPE_SECURITY_ASSURANCE:
                case ITEM_TYPE_CERTIFICATE:
                    int itemBgH = (int) (UIUtils.getDip10() * 1.8);
                    // Turns a six-digit theme colour such as "#FF6600" into "#0DFF6600", the same
                    // hue at alpha 0x0D (13/255, about 5%). This only parses when mShopThemeColor
                    // is in #RRGGBB form. A value that already carries alpha would give ten hex
                    // digits, and Color.parseColor throws IllegalArgumentException.
                    drawable = DrawableUtil.getDrawable(Color.parseColor(mShopThemeColor.replace("#", "#0D")), itemBgH);
                    mLlGroupContainer.setBackground(drawable);
                    padding = (int) (UIUtils.getDip10() * 1.2);
                    mLlGroupContainer.setPadding(0, padding, 0, 0);
                    layoutParams = (RelativeLayout.LayoutParams) mRvItemList.getLayoutParams();
                    layoutParams.leftMargin = layoutParams.rightMargin = (int) (UIUtils.getDip10() * 1.2);
                    mRvItemList.setLayoutParams(layoutParams);
                    mRvItemList.setBackgroundColor(Color.TRANSPARENT);
                    if (mItemType == ITEM_TYPE_CERTIFICATE || mItemType == ITEM_TYPE_HEALTH_EXAMINATION) {
                        mRvItemList.setPadding(0, 0, 0, padding);
                    } else {
                        mRvItemList.setPadding(0, 0, 0, 0);
                    }
                    break;
                case ITEM_TYPE_HEALTH_EXAMINATION:
                    // Copies rv_item_list's layout params, with 1.6 × getDip10() on every side,
                    // onto rv_item_list_2. This is the list that holds the health report in
                    // template 4.
                    layoutParams = (RelativeLayout.LayoutParams) mRvItemList.getLayoutParams();
                    layoutParams.leftMargin = layoutParams.rightMargin = (int) (UIUtils.getDip10() * 1.6);
                    layoutParams.topMargin = layoutParams.bottomMargin = layoutParams.rightMargin;
                    mRvItemList2.setLayoutParams(layoutParams);
                    break;
            }

            // 标题背景
            settingTitleBg();

            // Applied after the switch for every type in template 4. refreshView later sets
            // font_color_333 on all types except work and training experience.
            mTvTitle.setTextColor(Color.WHITE);
        } else if (isTemplate_6()) {
            settingTitleBg();
            switch (mItemType) {
                case ITEM_TYPE_TEST_EVALUATION: // 测评考核
                    int dimen = (int) (UIUtils.getDip10() * 1.6);
                    mRvItemList.setPadding(0, dimen, 0, 0);
                    break;
                case ITEM_TYPE_FAMILY_MEMBER:
                    dimen = (int) (UIUtils.getDip10() * 1.6);
                    int dimen1 = (int) (UIUtils.getDip10() * 1.2);
                    mLlGroupContainer.setPadding(0, dimen, 0, 0);
                    mRvItemList.setPadding(0, dimen1, 0, 0);
                    break;
                case ITEM_TYPE_SECURITY_ASSURANCE:  // 安全保障
                    dimen = (int) (UIUtils.getDip10() * 1.2);
                    mLlGroupContainer.setPadding(0, dimen, 0, 0);
                    break;
                case ITEM_TYPE_CERTIFICATE: // 证书电子凭证
                case ITEM_TYPE_HEALTH_EXAMINATION: // 体检报告
                    dimen = (int) (UIUtils.getDip10() * 1.6);
                    dimen1 = (int) (UIUtils.getDip10() * 1.2);
                    mLlGroupContainer.setPadding(dimen1, dimen, dimen1, dimen1);
                    break;
            }

        }

        // This is a separate chain from the one above. Template 5 first gets the template 3/5
        // settings, and the paddings here then replace them for the listed types.
        if (isTemplate_5()) {
            switch (mItemType) {
                case ITEM_TYPE_FAMILY_MEMBER:
                case ITEM_TYPE_CLIENT_EVALUATE:
                case ITEM_TYPE_TEACHER_EVALUATE:
                case ITEM_TYPE_TEST_EVALUATION:
                    int dimen = (int) (UIUtils.getDip10() * 1.6);
                    mRvItemList.setPadding(0, dimen, 0, 0);
                    break;
                case ITEM_TYPE_CERTIFICATE:
                case ITEM_TYPE_HEALTH_EXAMINATION:
                    dimen = (int) (UIUtils.getDip10() * 1.6);
                    int dimen1 = (int) (UIUtils.getDip10() * 1.2);
                    mRvItemList.setPadding(dimen1, dimen, dimen1, 0);
                    break;
            }
        } else if (isTemplate_7()) {

            // 白色圆角背景
            switch (mItemType) {
                case ITEM_TYPE_FAMILY_MEMBER:
                case ITEM_TYPE_CLIENT_EVALUATE:
                case ITEM_TYPE_TEACHER_EVALUATE:
                case ITEM_TYPE_SECURITY_ASSURANCE:
                case ITEM_TYPE_HEALTH_EXAMINATION:
                    mRvItemList.setBackgroundResource(com.bm001.arena.android.config.basis.R.drawable.white_r_18_bg);
                    // Of the types given the white rounded background, only the health report also
                    // gets padding on all sides.
                    if (mItemType == ITEM_TYPE_HEALTH_EXAMINATION) {
                        int dimen = (int) (UIUtils.getDip10() * 1.2);
                        mRvItemList.setPadding(dimen, dimen, dimen, dimen);
                    }
                    break;
            }
            // 家庭成员/客户评价/老师备注
            switch (mItemType) {
                case ITEM_TYPE_FAMILY_MEMBER:
                case ITEM_TYPE_CLIENT_EVALUATE:
                case ITEM_TYPE_TEACHER_EVALUATE:
                    int dimen = (int) (UIUtils.getDip10() * 1.2);
                    mRvItemList.setPadding(0, dimen, 0, 0);
                    break;
            }
        } else if (isTemplate_8()) {
            // Template 8 uses 4dp left and right, 16dp top except 0 for security assurance, and no
            // bottom. Work, training and health examination get 16dp on all four sides.
            int left = UIUtils.dip2px(4);
            int top = (mItemType == ITEM_TYPE_SECURITY_ASSURANCE) ? 0 : UIUtils.dip2px(16);
            int right = left;
            int bottom = 0;

            if (mItemType == ITEM_TYPE_WORK_EXP || mItemType == ITEM_TYPE_TRAIN_EXP || mItemType == ITEM_TYPE_HEALTH_EXAMINATION) {
                bottom = top = right = left = UIUtils.dip2px(16);
            }
            mRvItemList.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Layouts without iv_title_bg skip this step.
     */
    private void settingTitleBg() {
        if (mIvTitleBg == null) {
            return;
        }
        switch (mItemType) {
            case ITEM_TYPE_FAMILY_MEMBER:
                mIvTitleBg.setImageResource(R.drawable.aunt_detail_group_family_bg);
                break;
            case ITEM_TYPE_WORK_EXP:
                mIvTitleBg.setImageResource(R.drawable.aunt_detail_group_work_bg);
                break;
            case ITEM_TYPE_TRAIN_EXP:
                mIvTitleBg.setImageResource(R.drawable.aunt_detail_group_training_bg);
                break;
            case ITEM_TYPE_CLIENT_EVALUATE:
                mIvTitleBg.setImageResource(R.drawable.aunt_detail_group_clien_ev_bg);
                break;
            case ITEM_TYPE_TEACHER_EVALUATE:
                mIvTitleBg.setImageResource(R.drawable.aunt_detail_group_teacher_ev_bg);
                break;
            case ITEM_TYPE_TEST_EVALUATION:
                mIvTitleBg.setImageResource(R.drawable.aunt_detail_group_test_evaluation_bg);
                break;
            case ITEM_TYPE_SECURITY_ASSURANCE:
                mIvTitleBg.setImageResource(R.drawable.aunt_detail_group_security_bg);
                break;
            case ITEM_TYPE_CERTIFICATE:
                mIvTitleBg.setImageResource(R.drawable.aunt_detail_group_certificate_bg);
                break;
            case ITEM_TYPE_HEALTH_EXAMINATION:
                mIvTitleBg.setImageResource(R.drawable.aunt_detail_group_health_examination_bg);
                break;
        }
    }

    @Override
    protected Map<AuntTemplateTypeEnum, Integer> getTemplateLayoutMapping() {
        // Each template maps to its own layout. initViewConfig expects every one of them to
        // contain rv_item_list.
        Map<AuntTemplateTypeEnum, Integer> mappingMap = new HashMap<>(6);
        mappingMap.put(AuntTemplateTypeEnum.T_1, R.layout.holder_aunt_detail_work_exp_1);
        mappingMap.put(AuntTemplateTypeEnum.T_2, R.layout.holder_aunt_detail_work_exp_2);
        mappingMap.put(AuntTemplateTypeEnum.T_3, R.layout.holder_aunt_detail_work_exp_3);
        mappingMap.put(AuntTemplateTypeEnum.T_4, R.layout.holder_aunt_detail_work_exp_4);
        mappingMap.put(AuntTemplateTypeEnum.T_5, R.layout.holder_aunt_detail_work_exp_5);
        mappingMap.put(AuntTemplateTypeEnum.T_6, R.layout.holder_aunt_detail_work_exp_6);
        mappingMap.put(AuntTemplateTypeEnum.T_7, R.layout.holder_aunt_detail_work_exp_7);
        mappingMap.put(AuntTemplateTypeEnum.T_8, R.layout.holder_aunt_detail_work_exp_8);
        return mappingMap;
    }

    @Override
    protected void initViewConfig() {
        mIvPoint1 = (ImageView) $(R.id.iv_point_1);
        mLlGroupContainer = $(R.id.ll_group_container);
        mTvTitle = (TextView) $(R.id.tv_title);
        mIvTitleBg = (ImageView) $(R.id.iv_title_bg);
        mRvItemList = (RecyclerView) findViewById(R.id.rv_item_list);
        mRvItemList2 = (RecyclerView) findViewById(R.id.rv_item_list_2);
        mRvItemList.setLayoutManager(new ExpandListLinearLayoutManager(UIUtils.getContext()));
        // rv_item_list_2 exists only in some layouts, hence the null check.
        if (mRvItemList2 != null) {
            mRvItemList2.setLayoutManager(new ExpandListLinearLayoutManager(UIUtils.getContext()));
        }
        // The adapter starts empty; refreshView fills it through updateData.
        mItemList = new ArrayList<>(0);
        mAdapter = new RecyclerViewAdapter(mItemList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                RecyclerBaseViewHolder recyclerBaseViewHolder = null;
                // An unknown item type yields no holder, and this method returns null.
                switch (mItemType) {
                    case ITEM_TYPE_WORK_EXP:
                    case ITEM_TYPE_TRAIN_EXP:
                        recyclerBaseViewHolder = new AuntDetailWorkExpItemHolder(parent, mTemplateId, mShopThemeColorValue, mItemType);
                        break;
                    case ITEM_TYPE_FAMILY_MEMBER:   // 家庭成员
                        recyclerBaseViewHolder = new AuntDetailFamilyMemberItemHolder(parent, mTemplateId);
                        break;
                    case ITEM_TYPE_CLIENT_EVALUATE:
                    case ITEM_TYPE_TEACHER_EVALUATE:
                        AuntDetailClientEvaluateItemHolder itemHolder = new AuntDetailClientEvaluateItemHolder(parent, mTemplateId, mShopThemeColorValue);
                        // Client and teacher evaluations share one holder. This flag tells it
                        // which of the two it renders.
                        itemHolder.mTeacherEvaluate = (mItemType == ITEM_TYPE_TEACHER_EVALUATE);
                        recyclerBaseViewHolder = itemHolder;
                        break;
                    case ITEM_TYPE_TEST_EVALUATION: // 测评考核
                        recyclerBaseViewHolder = new AuntDetailTestEvaluationItemHolder(parent, mTemplateId);
                        break;
                    case ITEM_TYPE_SECURITY_ASSURANCE:
                        AuntDetailSecurityAssuranceItemHolder assuranceItemHolder = new AuntDetailSecurityAssuranceItemHolder(parent, mTemplateId);
                        assuranceItemHolder.mAuntDetailActivity = mAuntDetailActivity;
                        // Gives each security assurance row a reference back to this section
                        // holder.
                        assuranceItemHolder.mAuntDetailWorkExpHolder = AuntDetailWorkExpHolder.this;
                        recyclerBaseViewHolder = assuranceItemHolder;
                        break;
                    case ITEM_TYPE_CERTIFICATE:
                        recyclerBaseViewHolder = new AuntDetailCertificateItemHolder(parent, mTemplateId);
                        break;
                    case ITEM_TYPE_HEALTH_EXAMINATION:
                        recyclerBaseViewHolder = new AuntDetailHealthExaminationItemHolder(parent, mTemplateId);
                        break;
                }
                if (recyclerBaseViewHolder != null) {
                    return recyclerBaseViewHolder.getViewHolder();
                }
                return null;
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder viewHolder) {
                return null;
            }
        };
        mRvItemList.setAdapter(mAdapter);
    }

    @Override
    protected void configTemplateUI() {
        // Templates 2 and 3 start with 1.2 × getDip10() of top padding. refreshThemeColor and
        // refreshView reset it for some item types.
        if (isTemplate_2() || isTemplate_3()) {
            final int dimen = (int) (UIUtils.getDip10() * 1.2);
            mRvItemList.setPadding(0, dimen, 0, 0);
        }
    }

    @Override
    public void refreshView() {
        // Without data nothing is refreshed, including theme colours.
        if (data == null) {
            return;
        }
        // Runs before the per-type switch below, so the paddings, margins and title colours set
        // there override what refreshThemeColor set. For example, in template 4 only work and
        // training experience keep the white title.
        refreshThemeColor();
        String title = "";
        switch (mItemType) {
            case ITEM_TYPE_FAMILY_MEMBER:
                title = "家庭成员";
                if (isTemplate_4()) {
                    mTvTitle.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333));
                }
                break;
            case ITEM_TYPE_WORK_EXP:
            case ITEM_TYPE_TRAIN_EXP:
                title = mItemType == ITEM_TYPE_WORK_EXP ? "工作经历" : "培训经历";
                // Template 3 work and training lists end with 12dp bottom padding and no top
                // padding.
                if (isTemplate_3()) {
                    int dimen = UIUtils.dip2px(12);
                    mRvItemList.setPadding(0, 0, 0, dimen);
                } else if (isTemplate_4() || isTemplate_7()) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvItemList.getLayoutParams();
                    // In templates 4 and 7 the work and training list is pushed 0.6 × getDip10()
                    // below the title. The cast needs a RelativeLayout parent.
                    layoutParams.topMargin = (int) (UIUtils.getDip10() * 0.6);
                    mRvItemList.setLayoutParams(layoutParams);
                }
                break;
            case ITEM_TYPE_CLIENT_EVALUATE:
            case ITEM_TYPE_TEACHER_EVALUATE:
                title = mItemType == ITEM_TYPE_CLIENT_EVALUATE ? "客户评价" : "老师备注";
                if (isTemplate_4()) {
                    mTvTitle.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333));
                }
                break;
            case ITEM_TYPE_TEST_EVALUATION: // 测评考核
                if (isTemplate_4()) {
                    mTvTitle.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333));
                }
                title = "测评考核";
                break;

            case ITEM_TYPE_SECURITY_ASSURANCE:
                if (isTemplate_4()) {
                    mTvTitle.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333));
                }
                title = "安全保障";
                break;
            case ITEM_TYPE_CERTIFICATE:  // 证书电子凭证
                if (isTemplate_4()) {
                    mTvTitle.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333));
                }
                title = "证书电子凭证";
                break;
            case ITEM_TYPE_HEALTH_EXAMINATION:  // 体检报告
                if (isTemplate_4()) {
                    mTvTitle.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333));
                    // Template 4 shows the health report inside cv_container, using
                    // rv_item_list_2. That layout must contain both views, otherwise this
                    // dereferences null. The visibility check makes the adapter move only once, so
                    // later refreshes just update the data.
                    View container = findViewById(R.id.cv_container);
                    if (container.getVisibility() != View.VISIBLE) {
                        mRvItemList.setAdapter(null);
                        mRvItemList.setVisibility(View.GONE);
                        container.setVisibility(View.VISIBLE);
                        mRvItemList2.setAdapter(mAdapter);
                    }
                }
                title = "体检报告";
                break;
        }
        if (isTemplate_4() || isTemplate_6()) {
            // Templates 4 and 6 wrap the title in dashes, e.g. "- 工作经历 -". An unknown item type
            // leaves the title empty.
            mTvTitle.setText(String.format("- %s -", title));
        } else {
            mTvTitle.setText(title);
        }

        List dataList = getDataList();
        // A null list leaves the adapter showing whatever it held before.
        if (dataList != null) {
            mAdapter.updateData(dataList);
        }
    }

    @Override
    public boolean checkPreShow() {
        if (data == null) {
            return false;
        }

        List dataList = getDataList();
        return !(dataList == null || dataList.size() == 0);

    }


    /**
     * data must be an AuntInfo, or reading it throws ClassCastException. Returns null for an unknown
     * item type or when the matching list is null.
     */
    private List getDataList() {
        List dataList = null;
        switch (mItemType) {
            case ITEM_TYPE_FAMILY_MEMBER:
                dataList = data.familyMemberList;
                break;
            case ITEM_TYPE_WORK_EXP:
            case ITEM_TYPE_TRAIN_EXP:
                dataList = (mItemType == ITEM_TYPE_WORK_EXP) ? data.workingExperiencesList : data.trainExperiencesList;
                if (dataList != null) {
                    int dataListSize = dataList.size();
                    // Stamps each work or training entry with its position and the list length,
                    // e.g. three entries get indices 0, 1, 2 and size 3. This mutates the beans
                    // held by data and runs on every call from both checkPreShow and refreshView.
                    // Every element must be an AuntWorkingExperiences.
                    for (int index = 0; index < dataListSize; index++) {
                        ((AuntWorkingExperiences) dataList.get(index)).dataListIndex = index;
                        ((AuntWorkingExperiences) dataList.get(index)).dataListSize = dataListSize;
                    }
                }
                break;
            case ITEM_TYPE_CLIENT_EVALUATE:
                dataList = data.clientEvaluateList;
                break;
            case ITEM_TYPE_TEACHER_EVALUATE:
                dataList = data.teacherEvaluateList;
                break;
            case ITEM_TYPE_TEST_EVALUATION: // 测评考核
                dataList = data.testEvaluationRecordList;
                break;
            case ITEM_TYPE_SECURITY_ASSURANCE:
                dataList = data.auntSecurityAssuranceData;
                break;
            case ITEM_TYPE_CERTIFICATE:  // 证书电子凭证
                dataList = data.examineCertList;
                break;
            case ITEM_TYPE_HEALTH_EXAMINATION:  // 体检报告
                dataList = data.bodyInspectionReportList;
                break;
        }
        return dataList;
    }
}
