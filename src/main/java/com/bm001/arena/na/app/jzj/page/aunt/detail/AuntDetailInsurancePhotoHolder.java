package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.text.TextUtils;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.util.time.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 保险照片 模块
 */
public class AuntDetailInsurancePhotoHolder extends AuntDetailWorkPhotoHolder {

    public AuntDetailInsurancePhotoHolder(AuntTemplateTypeEnum mTemplateId, String mShopThemeColor, int dataSource) {
        super(mTemplateId, mShopThemeColor, dataSource);

        //不是 工作照模块  而是保险照片模块
        mIsWorkPhoto = false;
    }


    /**
     * The module is hidden when there are no insurance photos; a null list and an empty list are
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
            return data.photoVideo.insurancePhotos;
        } else {
            return null;
        }
    }

    @Override
    protected String getTitle() {
        return "保险照片(" + mDataList.size() + ")";
    }

    /**
     * data must be non-null here. insuranceDate is epoch milliseconds as a string and yields
     * "最近保险日期：" plus the formatted day. A missing or non-numeric value returns null, which drops
     * the subtitle.
     */
    @Override
    protected String getSubTitle() {
        if (data.photoVideo == null || TextUtils.isEmpty(data.photoVideo.insuranceDate)) {
            return null;
        }

        // Only NumberFormatException is caught, so a failure of any other kind propagates.
        try {
            long time = Long.parseLong(data.photoVideo.insuranceDate);
            String dateStr = DateUtil.DATE_FORMATER_DAY.format(new Date(time));
            return "最近保险日期：" + dateStr;
        } catch (NumberFormatException e) {
            return null;
        }

    }

    @Override
    protected int getTitleBg() {
        return R.drawable.aunt_detail_group_insurance_photo_bg;
    }
}
