package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.ExpandListGridLayoutManager;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.basis.pullrefresh.SpaceItemDecoration;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：阿姨详情 - 认证信息
 **/
public class AuntWorkAuthHolder extends AuntDetailItemHolder {

    private RecyclerViewAdapter mAdapter;
    private List<AuntWorkAuthInfo> mAuthList;

    private TextView mTvModuleTitle;
    private ImageView mIvPoint1;

    public AuntWorkAuthHolder(AuntTemplateTypeEnum templateId, String themeColor, int dataSource) {
        super(templateId, themeColor, dataSource);
    }

    @Override
    protected Map<AuntTemplateTypeEnum, Integer> getTemplateLayoutMapping() {
        // Only T_1 to T_3 have layouts here. 6 is just the map's starting capacity.
        Map<AuntTemplateTypeEnum, Integer> map = new HashMap<>(6);
        map.put(AuntTemplateTypeEnum.T_1, R.layout.holder_aunt_work_auth_1);
        map.put(AuntTemplateTypeEnum.T_2, R.layout.holder_aunt_work_auth_2);
        map.put(AuntTemplateTypeEnum.T_3, R.layout.holder_aunt_work_auth_3);
        return map;
    }

    @Override
    protected void initViewConfig() {
        mTvModuleTitle=(TextView) $(R.id.tv_module_title);
        mIvPoint1=(ImageView) $(R.id.iv_point_1);
        RecyclerView rvAuthList = (RecyclerView) findViewById(R.id.rv_auth_list);
        // Three-column grid. Each item fills its column width and wraps its height.
        rvAuthList.setLayoutManager(new ExpandListGridLayoutManager(UIUtils.getContext(), 3) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mAuthList = new ArrayList<>(0);
        // The adapter shares mAuthList, so editing the list and then notifying is enough to update
        // the grid.
        mAdapter = new RecyclerViewAdapter(mAuthList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                AuntWorkAuthItemHolder itemHolder = new AuntWorkAuthItemHolder(parent);
                // Each item gets the parent's template so that T_3 uses its own icon set.
                itemHolder.mTemplateId = AuntWorkAuthHolder.this.mTemplateId;
                return itemHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder mBaseViewHolder) {
                return null;
            }
        };

        // T_2 uses the page background color for the gaps, other templates use white. The spacing
        // is 80% of getDip10(), truncated, e.g. 25 gives 20.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(UIUtils.getContext(), 0, mTemplateId==AuntTemplateTypeEnum.T_2?UIUtils.getColor(com.bm001.arena.basis.R.color.page_bg):Color.WHITE, (int) (UIUtils.getDip10() * 0.8), 3, false);
        rvAuthList.addItemDecoration(itemDecoration);
        rvAuthList.setAdapter(mAdapter);
    }

    @Override
    public void refreshView() {
        if (data == null) {
            return;
        }
        // Rebuilds the list. Slot 0 is always the ID card entry with state 0, followed by one
        // entry per certificate with state 1. Calling this after setAuntIdCardVerified resets slot
        // 0 to unverified.
        mAuthList.clear();
        AuntWorkAuthInfo authInfo = new AuntWorkAuthInfo();
        authInfo.name = "身份证未认证";
        authInfo.state = 0;
        // parseColor throws if the theme color string is invalid. refreshThemeColor then
        // overwrites every color with mShopThemeColorValue.
        authInfo.iconColor=Color.parseColor(mShopThemeColor);
        mAuthList.add(authInfo);
        if (data.skills != null && data.skills.auntCert != null) {
            for (String cert : data.skills.auntCert) {
                AuntWorkAuthInfo authInfo1 = new AuntWorkAuthInfo();
                authInfo1.name = cert;
                authInfo1.state = 1;
                authInfo1.iconColor=Color.parseColor(mShopThemeColor);
                mAuthList.add(authInfo1);
            }
        }
        refreshThemeColor();
    }

    public void setAuntIdCardVerified(int verified) {
        AuntWorkAuthInfo authInfo = new AuntWorkAuthInfo();
        // 0 means not verified, 1 means verified, and any other value means failed. The raw value
        // is kept as state, so the item shows the matching icon.
        authInfo.name = verified==0 ? "身份证未核实" : (verified == 1 ? "身份证已核实" : "身份验证失败");
        authInfo.state = verified;
        authInfo.iconColor=Color.parseColor(mShopThemeColor);
        // Replaces slot 0 whether or not refreshView has run. On an empty list it only inserts.
        if(mAuthList.size()!=0) {
            mAuthList.remove(0);
        }
        mAuthList.add(0,authInfo);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void refreshThemeColor() {
        // T_2 tints the title and T_3 tints the point. All templates tint the item icons. T_3
        // layouts must contain iv_point_1, as it is not null-checked.
        if(mTemplateId==AuntTemplateTypeEnum.T_2){
            if(mTvModuleTitle!=null) {
                mTvModuleTitle.setTextColor(mShopThemeColorValue);
            }
        }
        if (mAuthList != null) {
            for (AuntWorkAuthInfo auth : mAuthList) {
                auth.iconColor= mShopThemeColorValue;
            }
            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
        }
        if(mTemplateId==AuntTemplateTypeEnum.T_3){
            mIvPoint1.setBackgroundColor(mShopThemeColorValue);
        }
    }
}
