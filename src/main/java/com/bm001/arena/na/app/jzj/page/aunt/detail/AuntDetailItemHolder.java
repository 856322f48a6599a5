package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.graphics.Color;
import android.text.TextUtils;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;

import java.util.Map;

/**
 * 阿姨详情页各模块 holder 的基类
 */
public abstract class AuntDetailItemHolder extends BaseHolder<AuntInfo> implements Comparable<AuntDetailItemHolder> {

    protected AuntTemplateTypeEnum mTemplateId;
    public String mShopThemeColor;

    /**
     * 主题色的颜色值
     */
    protected final int mShopThemeColorValue;

    /**
     * 数据来源
     */
    protected int mDataSource;

    /**
     * 排序用的索引
     */
    public String sortIndex;

    /**
     * 该holder的索引 用于排序
     */
    public int mIndex;

    /**
     * An empty theme color falls back to the app's main theme color. Color.parseColor throws on a
     * malformed value, so the constructor needs a valid color. All fields are assigned before
     * initHolder and configTemplateUI run, so subclasses can read them there. Fields a subclass
     * assigns itself are not yet set at that point.
     */
    public AuntDetailItemHolder(AuntTemplateTypeEnum mTemplateId, String mShopThemeColor, int dataSource) {
        this.mTemplateId = mTemplateId;
        this.mShopThemeColor = mShopThemeColor;
        if (TextUtils.isEmpty(this.mShopThemeColor)) {
            this.mShopThemeColor = ConfigConstant.getInstance().mMainThemeColor;
        }

        this.mShopThemeColorValue = Color.parseColor(this.mShopThemeColor);
        this.mDataSource = dataSource;

        //初始化 holder
        initHolder(null);

        //刷新 child  UI
        configTemplateUI();

    }

    @Override
    public int compareTo(AuntDetailItemHolder o) {
        return (mIndex < o.mIndex) ? -1 : 0;

    }

    /**
     * 返回模板ID 对应的layout资源ID
     *
     * @return map*/
    protected abstract Map<AuntTemplateTypeEnum, Integer> getTemplateLayoutMapping();

    @Override
    protected boolean childCallInitHolder() {
        return true;
    }

    /**
     * The layout is looked up by template. Subclasses whose mapping returns null must override
     * this method, as JobType and NavBar do.
     */
    @Override
    protected int getViewLayout() {
        return getTemplateLayoutMapping().get(mTemplateId);
    }

    /**
     * 刷新 模板UI
     */
    protected void configTemplateUI() {

    }

    /**
     * 主题颜色改变了 刷新UI
     */
    public abstract void refreshThemeColor();

    /**
     * 是否是T1模板
     */
    protected boolean isTemplate_1() {
        return mTemplateId == AuntTemplateTypeEnum.T_1;
    }

    /**
     * 是否是T2模板
     */
    protected boolean isTemplate_2() {
        return mTemplateId == AuntTemplateTypeEnum.T_2;
    }

    /**
     * 是否是T3模板
     */
    protected boolean isTemplate_3() {
        return mTemplateId == AuntTemplateTypeEnum.T_3;
    }

    /**
     * 是否是T4模板
     */
    protected boolean isTemplate_4() {
        return mTemplateId == AuntTemplateTypeEnum.T_4;
    }

    /**
     * 是否是T5模板
     */
    protected boolean isTemplate_5() {
        return mTemplateId == AuntTemplateTypeEnum.T_5;
    }

    /**
     * 是否是T6模板
     */
    protected boolean isTemplate_6() {
        return mTemplateId == AuntTemplateTypeEnum.T_6;
    }


    /**
     * 是否是t7模板
     */
    protected boolean isTemplate_7() {
        return mTemplateId == AuntTemplateTypeEnum.T_7;
    }


    /**
     * 是否是t8模板
     */
    protected boolean isTemplate_8() {
        return mTemplateId == AuntTemplateTypeEnum.T_8;
    }


    /**
     * 是否满足展示的条件
     */
    public boolean checkPreShow() {
        return true;
    }

}
