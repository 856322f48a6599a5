package com.bm001.arena.na.app.jzj.page.aunt.detail;

import androidx.annotation.Nullable;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;

import java.util.List;

/**
 *  详情-客户好评照片
 */
public class AuntDetailCustomerFeedbackPhotoHolder extends AuntDetailWorkPhotoHolder {
    public AuntDetailCustomerFeedbackPhotoHolder(AuntTemplateTypeEnum templateId, String themeColor, int dataSource) {
        super(templateId, themeColor, dataSource);

        // Work-photo holder reused with mIsWorkPhoto false. Only the list it reads, the title and
        // the title background differ.
        mIsWorkPhoto = false;
    }

    @Override
    public boolean checkPreShow() {
        // The section shows only for a non-null list with at least one entry.
        List<String> list = getImageDataSourse();
        return (list != null) && (list.size() != 0);
    }

    @Override
    @Nullable
    protected List<String> getImageDataSourse() {
        if (data != null && data.photoVideo != null) {
            return data.photoVideo.customerFeedbackPhotos;
        }
        return null;
    }

    @Override
    protected String getTitle() {
        // The title ends with the mDataList count, e.g. "(5)" for five photos.
        return "客户好评(" + mDataList.size() + ")";
    }

    @Override
    protected int getTitleBg() {
        return R.drawable.aunt_detail_group_customer_feedback_photo_bg;
    }
}
