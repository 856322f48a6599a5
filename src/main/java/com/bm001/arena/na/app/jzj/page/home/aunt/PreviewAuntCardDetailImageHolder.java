package com.bm001.arena.na.app.jzj.page.home.aunt;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class PreviewAuntCardDetailImageHolder extends RecyclerBaseViewHolder<String> {
    private ImageView mIvPhoto;
    private int mWidth;

    public PreviewAuntCardDetailImageHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void showView() {

        String auntImageUrl = data;
        // The server is asked for a square image the size of one grid cell, as computed in
        // initViewConfig.
        String url = "?x-image-process=image/resize,m_lfit,h_"+mWidth+",w_"+ mWidth +"/quality,q_100";

        // An empty URL starts no load, so a reused view keeps the image it last showed.
        if(!TextUtils.isEmpty(auntImageUrl))
        {
            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(Double.valueOf(UIUtils.getDip10()*0.8).intValue())));
            Glide.with(UIUtils.getContext()).load(auntImageUrl + url).apply(options).into(mIvPhoto);
        }

    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_preview_card_image_item;
    }

    @Override
    protected void initViewConfig() {
        mIvPhoto = (ImageView) $(R.id.iv_photo);
        ViewGroup.LayoutParams lp = mIvPhoto.getLayoutParams();
        // Each cell is a third of the screen width after 6.8 getDip10() units of spacing, and is
        // kept square. For example, a 1080 screen with getDip10() of 30 gives (1080 − 204) / 3 =
        // 292.
        double width = (UIUtils.getScreenWidth()-UIUtils.getDip10()*6.8)/3.0;
        lp.width = (int) width;
        mWidth = lp.width;
        lp.height = lp.width;

        mIvPhoto.setLayoutParams(lp);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
