package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.ExpandListLinearLayoutManager;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntDetailActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基本信息
 */
public class AuntBasisInfoHolder extends AuntDetailItemHolder {
    /**
     * Theme colour marker; it is tinted only in templates 3 and 5.
     */
    private ImageView mIvPoint1;//点
    private TextView mTvModuleTitle, mTvTitle;//模块信息
    private RecyclerView mRvItemList;
    private LinearLayout mLlGroup1, mLlGroup2, mLlGroup3;//1,2,3列,兼容两列显示
    private View mSplit1, mSplit2;
    private RecyclerViewAdapter mAdapter;
    private List<ChooseFilterItemData> mItemList;
    private ImageView mIvTitleBg;

    public AuntBasisInfoHolder(AuntTemplateTypeEnum templateId, String themeColor, int dataSource) {
        super(templateId, themeColor, dataSource);
    }

    /**
     * Each template shows the shop theme differently. Templates 4 and 6 use a fixed background and
     * templates 7 and 8 set only the title text. mTvTitle is null-checked because not every layout
     * has tv_title.
     */
    @Override
    public void refreshThemeColor() {
        if (isTemplate_2()) {
            mTvModuleTitle.setTextColor(mShopThemeColorValue);
        } else if (isTemplate_3() || isTemplate_5()) {
            mIvPoint1.setBackgroundColor(mShopThemeColorValue);
        } else if (isTemplate_4() || isTemplate_6()) {
            mIvTitleBg.setImageResource(R.drawable.aunt_detail_group_information_bg);
            if (mTvTitle != null) {
                mTvTitle.setText("- 个人信息 -");
            }
        } else if (isTemplate_7() || isTemplate_8()) {
            if (mTvTitle != null) {
                mTvTitle.setText("个人信息");
            }
        }
    }

    @Override
    protected Map<AuntTemplateTypeEnum, Integer> getTemplateLayoutMapping() {
        Map<AuntTemplateTypeEnum, Integer> mapping = new HashMap<>(6);
        mapping.put(AuntTemplateTypeEnum.T_1, R.layout.holder_aunt_detail_basis_info_1);
        mapping.put(AuntTemplateTypeEnum.T_2, R.layout.holder_aunt_detail_basis_info_2);
        mapping.put(AuntTemplateTypeEnum.T_3, R.layout.holder_aunt_detail_basis_info_3);
        mapping.put(AuntTemplateTypeEnum.T_4, R.layout.holder_aunt_detail_basis_info_4);
        mapping.put(AuntTemplateTypeEnum.T_5, R.layout.holder_aunt_detail_basis_info_5);
        mapping.put(AuntTemplateTypeEnum.T_6, R.layout.holder_aunt_detail_basis_info_6);
        mapping.put(AuntTemplateTypeEnum.T_7, R.layout.holder_aunt_detail_basis_info_7);
        mapping.put(AuntTemplateTypeEnum.T_8, R.layout.holder_aunt_detail_basis_info_8);
        return mapping;
    }

    @Override
    protected void initViewConfig() {
        mIvPoint1 = (ImageView) $(R.id.iv_point_1);
        mTvModuleTitle = (TextView) $(R.id.tv_module_title);
        mIvTitleBg = (ImageView) $(R.id.iv_title_bg);
        mTvTitle = (TextView) $(R.id.tv_title);
        mRvItemList = (RecyclerView) findViewById(R.id.rv_item_list);
        mLlGroup1 = (LinearLayout) $(R.id.ll_group_1);
        mLlGroup2 = (LinearLayout) $(R.id.ll_group_2);
        mLlGroup3 = (LinearLayout) $(R.id.ll_group_3);
        mSplit1 = $(R.id.split_1);
        mSplit2 = $(R.id.split_2);
        if (mRvItemList == null) {
            return;
        }
        ExpandListLinearLayoutManager layoutManager = new ExpandListLinearLayoutManager(UIUtils.getContext());
        mRvItemList.setLayoutManager(layoutManager);
        mItemList = new ArrayList<>(0);
        mAdapter = new RecyclerViewAdapter(mItemList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                return new AuntBasisInfoItemHolder(parent).getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder itemViewHolder) {
                return null;
            }
        };
        mRvItemList.setAdapter(mAdapter);
    }

    @Override
    protected void configTemplateUI() {
        if (isTemplate_2()) {
            // This is 1.2 times getDip10(), truncated to int. For example, 30 gives 36 px.
            int dp_12 = (int) (UIUtils.getDip10() * 1.2);
            mRvItemList.setPadding(0, dp_12, 0, 0);
        }

    }

    /**
     * Joins items with the separator between them, not after the last one. For example,
     * ["a","b","c"] with "、" gives "a、b、c". An empty list gives "". A null list throws, so callers
     * check for null and empty first.
     */
    public static String joinList(List<String> list, String join) {
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            str += list.get(i);
            if (i < list.size() - 1) {
                str += join;
            }
        }
        return str;
    }

    @Override
    public void refreshView() {
        if (data == null) {
            return;
        }
        // The list is cleared and rebuilt on every refresh, so nextItem links from the previous
        // pass are dropped with the old items.
        if (mItemList == null) {
            mItemList = new ArrayList<>();
        }
        mItemList.clear();

        refreshThemeColor();
        if (mTvModuleTitle != null) {
            mTvModuleTitle.setText("基本信息");
        }


        // T_1 to T_3 feed the RecyclerView adapter. T_4 to T_8 build rows by hand into the column
        // layouts mLlGroup1 to mLlGroup3.
        switch (mTemplateId) {
            case T_1:
            case T_2:
            case T_3:
                joinInfo123();
                mAdapter.updateData(mItemList);
                break;
            case T_4:
            case T_5:
            case T_6:

            case T_7:
            case T_8:
                // The columns are emptied first; otherwise every refresh would append a second
                // copy of the rows.
                mLlGroup1.removeAllViews();
                mLlGroup2.removeAllViews();
                mLlGroup3.removeAllViews();
                joinInfo456();
                for (int i = 0; i < mItemList.size(); i++) {
                    LinearLayout layout = null;
                    ChooseFilterItemData itemData = mItemList.get(i);
                    // gourpId chooses the column. Items added with an explicit group of 2 or 3 go
                    // to the second or third column.
                    switch (itemData.gourpId) {
                        case 0:
                            layout = mLlGroup1;
                            break;
                        case 3:
                            layout = mLlGroup3;
                            break;
                        case 2:
                            layout = mLlGroup2;
                            break;
                        default:
                            break;
                    }
                    if (itemData.nextItem != null) {
                        //需要显示两个,并排显示
                        LinearLayout item = new LinearLayout(layout.getContext());
                        item.setOrientation(LinearLayout.HORIZONTAL);
                        AuntBasisInfoItemHolder itemHolder1 = new AuntBasisInfoItemHolder(item);
                        View view1 = itemHolder1.getRootView();
                        item.addView(view1);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view1.getLayoutParams();
                        params.weight = 1;
                        view1.setLayoutParams(params);
                        itemHolder1.setData(itemData);

                        AuntBasisInfoItemHolder itemHolder2 = new AuntBasisInfoItemHolder(item);
                        View view2 = itemHolder2.getRootView();
                        item.addView(view2);
                        params = (LinearLayout.LayoutParams) view2.getLayoutParams();
                        params.weight = 1;
                        view2.setLayoutParams(params);
                        itemHolder2.setData(itemData.nextItem);
                        layout.addView(item);
                        // The paired item was already drawn in this row, so it is skipped. With
                        // a→b→c→d this yields rows (a,b) and (c,d).
                        i += 1;
                    } else {
                        // Items with no partner take a full row. This includes an odd last item
                        // and everything from 语言/签证 onward.
                        AuntBasisInfoItemHolder itemHolder = new AuntBasisInfoItemHolder(layout);
                        layout.addView(itemHolder.getRootView());
                        itemHolder.setData(itemData);
                    }
                }
                if (isTemplate_7()) {
                    mLlGroup1.setBackgroundResource(R.drawable.aunt_detail_basis_info_t_7_bg);
                    mSplit1.setVisibility(View.VISIBLE);
                    mSplit2.setVisibility(View.VISIBLE);
                }
            default:

                break;
        }

    }

    /**
     * 123的内容
     */
    private void joinInfo123() {
        joinPubPart();
        showSalaryInfo(0);

        // Items are shown in the order they are added here.
        if (data.skills != null && !TextUtils.isEmpty(data.skills.sittingMonthNum)) {
            mItemList.add(new ChooseFilterItemData("月子个数", data.skills.sittingMonthNum));
        }
        if (!TextUtils.isEmpty(data.visitCount)) {
            mItemList.add(new ChooseFilterItemData("上户个数", data.visitCount));
        }

        if (!TextUtils.isEmpty(data.workTime)) {
            mItemList.add(new ChooseFilterItemData("住家情况", data.workTime));
        }
        if (data.address != null) {
            String address = data.address.toString();
            if (!TextUtils.isEmpty(address)) {
                mItemList.add(new ChooseFilterItemData("常驻地址", address));
            }
        }
        if (data.description != null && !TextUtils.isEmpty(data.description.description)) {
            mItemList.add(new ChooseFilterItemData("自我介绍", data.description.description));
        }
        if (data.skills != null && data.skills.composite != null && data.skills.composite.size() != 0) {
            mItemList.add(new ChooseFilterItemData("专业技能", joinList(data.skills.composite, "、")));
        }
        if (data.skills != null && data.skills.cuisine != null && data.skills.cuisine.size() != 0) {
            mItemList.add(new ChooseFilterItemData("擅长菜系", joinList(data.skills.cuisine, "、")));
        }
        if (data.platformServiceList != null && !data.platformServiceList.isEmpty()) {
            mItemList.add(new ChooseFilterItemData("辅助服务", joinList(data.platformServiceList, "、")));
        }
        if (!TextUtils.isEmpty(data.shopName) && mDataSource != AuntDetailActivity.DATA_SOURCE_MERGE_ORDER) {
            mItemList.add(new ChooseFilterItemData("所在门店", data.shopName));
        }
        // The item holders read the template back from otherValue; T_8 switches its text to white.
        for (ChooseFilterItemData itemData : mItemList) {
            itemData.otherValue = mTemplateId;
        }
    }

    /**
     * 456的内容
     */
    private void joinInfo456() {
        joinPubPart();
        ChooseFilterItemData last = null;
        // Links each common item to the one after it, so refreshView can draw them two per row.
        // Linking stops at 语言 or 签证, which keeps those and every later item on single rows. This
        // must run before the items below are added, so they are never paired.
        for (ChooseFilterItemData itemData : mItemList) {
            if ("语言".equals(itemData.text) || "签证".equals(itemData.text)) {
                break;
            }
            if (last != null) {
                last.nextItem = itemData;
            }
            last = itemData;
        }
        // Group 2 puts salary, counts, skills, services and the self-introduction in the second
        // column. Living situation, shop and address go to the third.
        showSalaryInfo(2);
        if (data.skills != null && !TextUtils.isEmpty(data.skills.sittingMonthNum)) {
            mItemList.add(new ChooseFilterItemData("月子个数", data.skills.sittingMonthNum, 2));
        }
        if (!TextUtils.isEmpty(data.visitCount)) {
            mItemList.add(new ChooseFilterItemData("上户个数", data.visitCount, 2));
        }

        if (data.skills != null && data.skills.composite != null && data.skills.composite.size() != 0) {
            mItemList.add(new ChooseFilterItemData("专业技能", joinList(data.skills.composite, "、"), 2));
        }
        if (data.skills != null && data.skills.cuisine != null && data.skills.cuisine.size() != 0) {
            mItemList.add(new ChooseFilterItemData("擅长菜系", joinList(data.skills.cuisine, "、"), 2));
        }
        if (data.platformServiceList != null && !data.platformServiceList.isEmpty()) {
            mItemList.add(new ChooseFilterItemData("辅助服务", joinList(data.platformServiceList, "、"), 2));
        }
        if (data.description != null && !TextUtils.isEmpty(data.description.description)) {
            mItemList.add(new ChooseFilterItemData("自我介绍", data.description.description, 2));
        }

        if (!TextUtils.isEmpty(data.workTime)) {
            mItemList.add(new ChooseFilterItemData("住家情况", data.workTime, 3));
        }
        if (!TextUtils.isEmpty(data.shopName) && mDataSource != AuntDetailActivity.DATA_SOURCE_MERGE_ORDER) {
            mItemList.add(new ChooseFilterItemData("所在门店", data.shopName, 3));
        }
        if (data.address != null) {
            String address = data.address.toString();
            if (!TextUtils.isEmpty(address)) {
                mItemList.add(new ChooseFilterItemData("常驻地址", address, 3));
            }
        }
        for (ChooseFilterItemData itemData : mItemList) {
            itemData.otherValue = mTemplateId;
        }
    }

    /**
     * 公共部分
     */
    private void joinPubPart() {
        // T_4 omits education, ethnicity, zodiac and constellation; the remaining fields are
        // shared by all templates.
        if (mTemplateId != AuntTemplateTypeEnum.T_4) {
            if (data.detail != null && !TextUtils.isEmpty(data.detail.education)) {
                mItemList.add(new ChooseFilterItemData("学历", data.detail.education));
            }
            if (data.identity != null && !TextUtils.isEmpty(data.identity.nation)) {
                mItemList.add(new ChooseFilterItemData("民族", data.identity.nation));
            }
            // The flag is an Integer and is null-checked before it is compared with 1, so a
            // missing flag hides zodiac and constellation instead of throwing.
            if (data.identity != null && data.identity.constellationShowFlag != null
                    && data.identity.constellationShowFlag == 1
                    && !TextUtils.isEmpty(data.identity.chineseZodiac)) {
                mItemList.add(new ChooseFilterItemData("属相", data.identity.chineseZodiac));
            }
            if (data.identity != null && data.identity.constellationShowFlag != null
                    && data.identity.constellationShowFlag == 1
                    && !TextUtils.isEmpty(data.identity.constellation)) {
                mItemList.add(new ChooseFilterItemData("星座", data.identity.constellation));
            }
        }


        if (data.detail != null && !TextUtils.isEmpty(data.detail.height)) {
            mItemList.add(new ChooseFilterItemData("身高", data.detail.height + " cm"));
        }
        if (data.detail != null && !TextUtils.isEmpty(data.detail.weight)) {
            mItemList.add(new ChooseFilterItemData("体重", data.detail.weight + " kg"));
        }

        if (data.detail != null && !TextUtils.isEmpty(data.detail.bloodType)) {
            mItemList.add(new ChooseFilterItemData("血型", data.detail.bloodType));
        }
        showSex();

        if (data.detail != null && !TextUtils.isEmpty(data.detail.married)) {
            mItemList.add(new ChooseFilterItemData("婚姻状况", data.detail.married));
        }
        // Religion and shop name are both hidden when mDataSource is 2.
        if (data.detail != null && !TextUtils.isEmpty(data.detail.religion) && mDataSource != AuntDetailActivity.DATA_SOURCE_MERGE_ORDER) {
            mItemList.add(new ChooseFilterItemData("宗教信仰", data.detail.religion));
        }

        if (data.skills != null && data.skills.language != null && data.skills.language.size() != 0) {
            mItemList.add(new ChooseFilterItemData("语言", joinList(data.skills.language, ",")));
        }
        if (data.detail != null && !TextUtils.isEmpty(data.detail.visa)) {
            mItemList.add(new ChooseFilterItemData("签证", data.detail.visa));
        }

    }

    private void showIdcard() {
        // Keeps the first 10 and last 2 characters around six asterisks. An 18-character number
        // becomes 10 + "******" + 2. The value must have at least 10 characters.
        if (data.identity != null && !TextUtils.isEmpty(data.identity.idcard)) {
            mItemList.add(new ChooseFilterItemData("身份证号",
                    data.identity.idcard.substring(0, 10)
                            + "******" + data.identity.idcard.substring(data.identity.idcard.length() - 2)));
        }
    }

    private void showSex() {
        if (data.identity != null && !TextUtils.isEmpty(data.identity.sex)) {
            mItemList.add(new ChooseFilterItemData("性别",
                    "2".equals(data.identity.sex) ? "女" : "1".equals(data.identity.sex) ? "男" : "未知"));
        }
    }

    private void showPassportNo() {
        if (data.identity != null && !TextUtils.isEmpty(data.identity.passportNo)) {
            // Values longer than 9 characters keep the first 10 and last 2 characters. Shorter
            // ones, or a failed substring, keep only the first character followed by "******".
            if (data.identity.passportNo.length() > 9) {
                try {
                    mItemList.add(new ChooseFilterItemData("护照号",
                            data.identity.passportNo.substring(0, 10)
                                    + "******" + data.identity.passportNo.substring(data.identity.passportNo.length() - 2)));
                    return;
                } catch (Exception ignore) {
                }
            }
            mItemList.add(new ChooseFilterItemData("护照号",
                    data.identity.passportNo.substring(0, 1) + "******"));
        }
    }

    /**
     * 期望薪资
     */
    private void showSalaryInfo(int i) {
        // The entry is added whenever the flag is "1", even if no amounts are set. In that case
        // the value may be just "/unit" or empty.
        if (data.skills != null && "1".equals(data.skills.expectSalaryShowFlag)) {
            String salaryValue = "";
            if (!TextUtils.isEmpty(data.skills.minExpectSalary)) {
                salaryValue = salaryValue + data.skills.minExpectSalary;
            }
            // Type "1" means an approximate amount and ignores the maximum. For example, 5000 with
            // unit 月 gives "5000-左右/月". Otherwise, with max 8000, it gives "5000-8000/月".
            if ("1".equals(data.skills.expectSalaryType)) {
                salaryValue += "-左右";
            } else {
                if (!TextUtils.isEmpty(data.skills.maxExpectSalary)) {
                    salaryValue = salaryValue + "-" + data.skills.maxExpectSalary;
                }
            }
            if (!TextUtils.isEmpty(data.skills.getExpectSalaryUnitText())) {
                salaryValue = salaryValue + "/" + data.skills.getExpectSalaryUnitText();
            }
            mItemList.add(new ChooseFilterItemData("期望薪资", salaryValue, i));
        }

    }
}
