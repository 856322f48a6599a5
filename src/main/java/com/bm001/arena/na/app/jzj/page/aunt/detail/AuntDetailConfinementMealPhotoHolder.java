package com.bm001.arena.na.app.jzj.page.aunt.detail;

import androidx.annotation.Nullable;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;

import java.util.List;

/**
 *  详情-上户照片
 */
public class AuntDetailConfinementMealPhotoHolder extends AuntDetailWorkPhotoHolder {
    public AuntDetailConfinementMealPhotoHolder(AuntTemplateTypeEnum templateId, String themeColor, int dataSource) {
        super(templateId, themeColor, dataSource);

        // Same work-photo holder with mIsWorkPhoto false. Only the source list, title and title
        // background change.
        mIsWorkPhoto = false;
    }

    @Override
    public boolean checkPreShow() {
        // Hidden when photoVideo or its list is missing, or when the list is empty.
        List<String> list = getImageDataSourse();
        return (list != null) && (list.size() != 0);
    }

    @Override
    @Nullable
    protected List<String> getImageDataSourse() {
        if (data != null && data.photoVideo != null) {
            return data.photoVideo.confinementMealPhotos;
        }
        return null;
    }

    @Override
    protected String getTitle() {
        // The count in brackets is the size of mDataList, e.g. "(2)" for two photos.
        return "上户照片(" + mDataList.size() + ")";
    }

    @Override
    protected int getTitleBg() {
        return R.drawable.aunt_detail_group_confinement_meal_photo_bg;
    }
}
