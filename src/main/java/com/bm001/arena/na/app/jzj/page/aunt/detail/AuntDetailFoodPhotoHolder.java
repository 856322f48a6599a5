package com.bm001.arena.na.app.jzj.page.aunt.detail;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;

import java.util.List;

/**
 * 辅食照片 模块
 */
public class AuntDetailFoodPhotoHolder extends AuntDetailWorkPhotoHolder {

    /**
     * The flag is set after super() returns, so anything the base constructor runs, such as
     * initHolder and configTemplateUI, still sees the value it had before this line.
     */
    public AuntDetailFoodPhotoHolder(AuntTemplateTypeEnum mTemplateId, String mShopThemeColor, int dataSource) {
        super(mTemplateId, mShopThemeColor, dataSource);

        //不是 工作照模块  而是辅食照片模块
        mIsWorkPhoto = false;
    }


    /**
     * The module is hidden when there are no food photos; a null list and an empty list are
     * treated the same.
     */
    @Override
    public boolean checkPreShow() {
        List<String> resultList = getImageDataSourse();
        if (resultList == null || resultList.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected List<String> getImageDataSourse() {
        if (data != null && data.photoVideo != null) {
            return data.photoVideo.foodPhotos;
        } else {
            return null;
        }
    }

    /**
     * The count comes from mDataList, so three photos give "辅食照片(3)".
     */
    @Override
    protected String getTitle() {
        return "辅食照片(" + mDataList.size() + ")";
    }

    @Override
    protected int getTitleBg() {
        return R.drawable.aunt_detail_group_food_photo_bg;
    }


}
