package com.bm001.arena.na.app.jzj.page.aunt.detail;

import androidx.annotation.Nullable;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;

import java.util.List;

/**
 *  详情-月子餐照片
 */
public class AuntDetailConceptionPhotoHolder extends AuntDetailWorkPhotoHolder {
    public AuntDetailConceptionPhotoHolder(AuntTemplateTypeEnum templateId, String themeColor, int dataSource) {
        super(templateId, themeColor, dataSource);

        // Reuses the work-photo holder with mIsWorkPhoto false. Only the source list, title and
        // title background differ.
        mIsWorkPhoto = false;
    }

    @Override
    public boolean checkPreShow() {
        // The section shows only when the source list exists and has at least one item.
        List<String> list = getImageDataSourse();
        return (list != null) && (list.size() != 0);
    }

    @Override
    @Nullable
    protected List<String> getImageDataSourse() {
        if (data != null && data.photoVideo != null) {
            return data.photoVideo.workPhotos;
        }
        return null;
    }

    @Override
    protected String getTitle() {
        // The count comes from mDataList, so three items give "(3)".
        return "月子餐照片(" + mDataList.size() + ")";
    }

    @Override
    protected int getTitleBg() {
        return R.drawable.aunt_detail_group_conception_photo_bg;
    }
}
