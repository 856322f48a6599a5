package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.service.media.MediaSupportHelper;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * @description: 表单-头像
 **/
public class FormHeadPhotoHolder extends FormItemHolder {

    private ImageView mIvHeadPhoto;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_form_head_photo;
    }

    @Override
    protected void initViewConfig() {
        super.initViewConfig();
        mIvHeadPhoto = (ImageView) findViewById(R.id.iv_head_photo);
        findViewById(R.id.rl_choose_photo)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Crops to 200x200. The chosen file path replaces the stored value and the
                        // view is redrawn.
                        MediaSupportHelper.selectImageByClip(200, 200, true, true, new MediaSupportHelper.ISingleItemCallback() {
                            @Override
                            public void finish(String filePath) {
                                FormHeadPhotoHolder.this.data.value = filePath;
                                refreshView();
                            }
                        });
                    }
                });
    }

    @Override
    public String getFormItemValue() {
        // The value is a local file path after picking, or whatever path the form was loaded with.
        return data.value;
    }

    @Override
    public void refreshFormData() {
        refreshView();
    }

    @Override
    public boolean checkDataValid() {
        return true;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // An empty value leaves the ImageView as it is.
        if (!TextUtils.isEmpty(data.value)) {
            final RequestOptions requestOptions = new RequestOptions()
                    .transform(new MultiTransformation(
                            new CenterCrop(),
                            new RoundedCorners((int) (UIUtils.getDip10() * 0.4))
                    ));
            String imagePath = data.value;
            // A path that already carries image-processing parameters, or a local file path, is kept
            // as is. Otherwise a 240x240 fit resize is requested.
            if (imagePath.startsWith("http") && !imagePath.contains("x-image-process")) {
                imagePath = data.value + "?x-image-process=image/resize,m_lfit,h_240,w_240";
            }
            Glide.with(UIUtils.getContext())
                    .load(imagePath)
                    .apply(requestOptions)
                    .into(mIvHeadPhoto);
        }
    }
}
