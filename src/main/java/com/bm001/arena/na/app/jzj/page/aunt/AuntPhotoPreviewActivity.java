package com.bm001.arena.na.app.jzj.page.aunt;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.base.page.SimplePage;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntPreviewImageHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntPreviewVideoHolder;

import java.util.ArrayList;

/**
 * 家政员照片/视频预览，extras images、videos（地址列表）
 */
@Route(path = "/jzj/AuntPhotoPreview")
public class AuntPhotoPreviewActivity extends ArenaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        ArrayList<String> videos = getIntent().getStringArrayListExtra("videos");
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        if (videos != null && !videos.isEmpty()) {
            AuntPreviewVideoHolder videoHolder = new AuntPreviewVideoHolder();
            videoHolder.setData(videos);
            body.addView(videoHolder.getRootView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        if (images != null && !images.isEmpty()) {
            AuntPreviewImageHolder imageHolder = new AuntPreviewImageHolder();
            imageHolder.setData(images);
            body.addView(imageHolder.getRootView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        new SimplePage(this, "照片", body);
    }
}
