package com.bm001.arena.na.app.jzj.page.aunt.detail;

import androidx.annotation.Nullable;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;

import java.util.List;

/**
 *  详情-做饭厨艺照片
 */
public class AuntDetailCookPhotoHolder extends AuntDetailWorkPhotoHolder {
    public AuntDetailCookPhotoHolder(AuntTemplateTypeEnum templateId, String themeColor, int dataSource) {
        super(templateId, themeColor, dataSource);

        // Shares the work-photo layout with mIsWorkPhoto false. The source, title and background
        // are the only overrides.
        mIsWorkPhoto = false;
    }

    @Override
    public boolean checkPreShow() {
        // A null or empty list keeps this section from showing.
        List<String> list = getImageDataSourse();
        return (list != null) && (list.size() != 0);
    }

    @Override
    @Nullable
    protected List<String> getImageDataSourse() {
        if (data != null && data.photoVideo != null) {
            return data.photoVideo.cookingPhotos;
        }
        return null;
    }

    @Override
    protected String getTitle() {
        // The bracketed number is mDataList.size(), e.g. "(4)" for four photos.
        return "做饭厨艺照片(" + mDataList.size() + ")";
    }

    @Override
    protected int getTitleBg() {
        return R.drawable.aunt_detail_group_cook_photo_bg;
    }
}
