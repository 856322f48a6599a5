/*
 * Shows an aunt's videos and photos stacked vertically. Each block is added only when its list is
 * non-empty, and both use weight 1, so they split the height equally. The video holder is kept in
 * a field so this page's onPause and onStop reach it.
 */
package com.bm001.arena.na.app.jzj.page.aunt;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntPreviewImageHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntPreviewVideoHolder;

import java.util.ArrayList;

/**
 * 家政员照片/视频预览，extras images、videos（地址列表）
 */
@Route(path = "/jzj/AuntPhotoPreview")
public class AuntPhotoPreviewActivity extends ArenaBaseActivity {
    private AuntPreviewVideoHolder mVideoHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aunt_photo_preview);
        configTitleAndBackBtn("照片");
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        ArrayList<String> videos = getIntent().getStringArrayListExtra("videos");
        LinearLayout body = findViewById(R.id.ll_container);
        // The video block goes first; with no videos, the image block fills the whole body.
        if (videos != null && !videos.isEmpty()) {
            mVideoHolder = new AuntPreviewVideoHolder();
            mVideoHolder.setData(videos);
            body.addView(mVideoHolder.getRootView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        if (images != null && !images.isEmpty()) {
            AuntPreviewImageHolder imageHolder = new AuntPreviewImageHolder();
            imageHolder.setData(images);
            body.addView(imageHolder.getRootView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the pause on to the video holder, which exists only when videos were given.
        if (mVideoHolder != null) {
            mVideoHolder.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes the stop on to the video holder, under the same condition.
        if (mVideoHolder != null) {
            mVideoHolder.onStop();
        }
    }
}
