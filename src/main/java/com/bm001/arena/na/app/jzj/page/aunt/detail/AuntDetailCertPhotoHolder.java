package com.bm001.arena.na.app.jzj.page.aunt.detail;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;

import java.util.List;

/**
 * 阿姨详情-资格证照片
 */
public class AuntDetailCertPhotoHolder extends AuntDetailWorkPhotoHolder {

    /**
     * Reuses the work-photo group with mIsWorkPhoto cleared, so it is treated as a non-work photo
     * group.
     */
    public AuntDetailCertPhotoHolder(AuntTemplateTypeEnum templateId, String themeColor, int dataSource) {
        super(templateId, themeColor, dataSource);
        mIsWorkPhoto = false;
    }

    /**
     * The group is shown only when at least one certificate photo exists.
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

        return data.photoVideo.certPhotos;
    }

    @Override
    protected String getTitle() {
        // The count is the size of mDataList, so two photos give "资格证照片(2)".
        return "资格证照片(" + mDataList.size() + ")";
    }

    @Override
    protected int getTitleBg() {
        return R.drawable.aunt_detail_group_cret_photo_bg;
    }
}
