package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.FormMediaItem;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A square grid cell showing one photo or a video thumbnail.
 */
public class AuntDetailWorkPhotoItemHolder extends RecyclerBaseViewHolder<FormMediaItem> {

    public AuntTemplateTypeEnum mTemplateId;
    private ShapeableImageView mIvPhoto;
    private View mItemContainer;
    private View mVideoIcon;
    /**
     * The width is computed on first bind and then reused. Setting it beforehand skips that
     * computation.
     */
    public int mWidth;

    private int mCount = 3;
    private int mPadding = 24;
    public boolean mNeedCorner = true;

    public AuntDetailWorkPhotoItemHolder(ViewGroup parent) {
        super(parent);
    }

    public AuntDetailWorkPhotoItemHolder(ViewGroup parent, int count, int padding) {
        super(parent);
        mCount = count;
        mPadding = padding;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_detail_work_photo_item;
    }

    @Override
    protected void initViewConfig() {
        mItemContainer = $(R.id.rl_item_container);
        mIvPhoto = (ShapeableImageView) $(R.id.iv_photo);
        mVideoIcon = $(R.id.iv_video_play);
    }

    @Override
    protected void showView() {
        if (!mNeedCorner) {
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(0).build();
            mIvPhoto.setShapeAppearanceModel(shapeAppearanceModel);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mItemContainer.getLayoutParams();
        int count = mCount;
        if (mWidth == 0) {
            // For example, on a 1080px screen with padding 24 at density 3, dip2px(64) is 192, so
            // the width is (1080 − 192) / 3 = 296px.
            mWidth = (UIUtils.getScreenWidth() - UIUtils.dip2px(mPadding + 40)) / count;
        }
        layoutParams.width = mWidth;
        layoutParams.height = layoutParams.width;
        int itemIndex = mItemIndex;
        if (count != 0) {
            // The 8dp gap is split into 4dp on each side. The first column has no left margin and
            // the last column has no right margin.
            int dip12 = UIUtils.dip2px(8);
            if (itemIndex == 0 || itemIndex % count == 0) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = (int) (dip12 / 2);
            }
            if ((itemIndex + 1) % count == 0) {
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.rightMargin = (int) (dip12 / 2);
            }
        }
        mItemContainer.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(data.url)) {
            String url = data.url;
            // Only http URLs get a query added. Images ask for a 300×300 resize, videos ask for a
            // frame at offset 1 instead, and local paths load unchanged.
            if (data.url.startsWith("http")) {
                url = data.url + "?x-image-process=image/resize,m_lfit,h_300,w_300";
                if (data.isVideo) {
                    url = String.format("%s?vframe/jpeg/offset/1", data.url);
                }
            }
            Glide.with(UIUtils.getContext())
                    .load(url)
                    .into(mIvPhoto);
        }
        mVideoIcon.setVisibility(data.isVideo ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

}
