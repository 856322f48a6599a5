package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;

import java.util.List;

/**
 * 内部
 * 备注照片 模块
 */
public class AuntDetailInnerPhotoHolder extends AuntDetailWorkPhotoHolder {

    public AuntDetailInnerPhotoHolder(AuntTemplateTypeEnum mTemplateId, String mShopThemeColor, int dataSource) {
        super(mTemplateId, mShopThemeColor, dataSource);

        //不是 工作照模块  而是内部备注及照片模块
        mIsWorkPhoto = false;
    }


    /**
     * The module is shown if there is at least one photo or a non-empty innerRemark. It is hidden
     * only when both are missing.
     */
    @Override
    public boolean checkPreShow() {
        List<String> resultList = getImageDataSourse();
        String subTitle = getSubTitle();
        if ((resultList == null || resultList.size() == 0) && TextUtils.isEmpty(subTitle)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected List<String> getImageDataSourse() {
        if (data != null && data.photoVideo != null) {
            return data.photoVideo.innerPhotos;
        } else {
            return null;
        }
    }

    /**
     * Unlike the food and insurance titles, this title carries no count, because the module may
     * hold only remark text.
     */
    @Override
    protected String getTitle() {
        return "内部备注及照片";
    }

    @Override
    protected String getSubTitle() {
        if (data != null && data.description != null) {
            return data.description.innerRemark;
        } else {
            return null;
        }
    }

    @Override
    protected int getTitleBg() {
        return R.drawable.aunt_detail_group_inner_photo_bg;
    }

    /**
     * T_4, T_7 and T_8 show the hint in full-width parentheses; every other template shows it as
     * plain text.
     */
    @Override
    protected String getHint() {
        if (isTemplate_4() || isTemplate_7() || isTemplate_8()) {
            return "（此模块内部可见，不对外展示）";
        } else {
            return "此模块内部可见，不对外展示";
        }
    }

    /**
     * super runs first so the base styling is applied before T_6 removes the top margin. The cast
     * requires mLlBodyContainer to sit inside a LinearLayout.
     */
    @Override
    public void refreshThemeColor() {
        super.refreshThemeColor();

        if (isTemplate_6()) {
            //删除内容与 标题的距离
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlBodyContainer.getLayoutParams();
            layoutParams.topMargin = 0;
            mLlBodyContainer.setLayoutParams(layoutParams);
        }
    }
}
