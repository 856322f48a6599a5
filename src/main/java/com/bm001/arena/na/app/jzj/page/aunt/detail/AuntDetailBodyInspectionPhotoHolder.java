package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.text.TextUtils;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.util.time.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 阿姨详情-体检照片
 */
public class AuntDetailBodyInspectionPhotoHolder extends AuntDetailWorkPhotoHolder {

    /**
     * Reuses the work-photo group with mIsWorkPhoto cleared, so it is treated as a non-work photo
     * group.
     */
    public AuntDetailBodyInspectionPhotoHolder(AuntTemplateTypeEnum templateId, String themeColor, int dataSource) {
        super(templateId, themeColor, dataSource);
        mIsWorkPhoto = false;
    }

    /**
     * Hidden when there is no aunt data, no photoVideo, or an empty or null body inspection list.
     */
    @Override
    public boolean checkPreShow() {
        List<String> dataSource = getImageDataSourse();
        return dataSource != null && dataSource.size() != 0;
    }

    @Override
    protected List<String> getImageDataSourse() {

        if (data == null || data.photoVideo == null) {
            return null;
        }

        return data.photoVideo.bodyInspectionPhotos;
    }


    /**
     * bodyInspectionDate holds epoch milliseconds as a string, for example "0". Text that is not a
     * number drops the subtitle instead of throwing.
     */
    @Override
    protected String getSubTitle() {
        if (data.photoVideo == null || TextUtils.isEmpty(data.photoVideo.bodyInspectionDate)) {
            return null;
        }

        try {
            return "最近体检日期：" + DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(data.photoVideo.bodyInspectionDate)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The count is the size of mDataList, so three photos give "体检照片(3)".
     */
    @Override
    protected String getTitle() {
        return "体检照片(" + mDataList.size() + ")";
    }

    @Override
    protected int getTitleBg() {
        return R.drawable.aunt_detail_group_inner_photo_bg;
    }
}
