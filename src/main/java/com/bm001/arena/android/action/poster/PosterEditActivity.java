package com.bm001.arena.android.action.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bm001.arena.android.action.NativePageHelper;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

/**
 * Poster page: the poster image (imageUrl[startIndex]) with the user's name, shop and phone when
 * needUserInfo. The right button renders the poster to a PNG; with needShare it opens
 * PosterSharePopup, otherwise it answers RESULT_OK with "filePath" (uploaded address when
 * needUploadImage).
 */
@Route(path = "/nativeAction/PosterEdit")
public class PosterEditActivity extends ArenaBaseActivity {

    private FrameLayout mPoster;
    private LinearLayout mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String rightBtn = intent.getStringExtra("rightBtnName");
        LinearLayout root = NativePageHelper.createPage(this, intent.getStringExtra("pageTitle"),
                TextUtils.isEmpty(rightBtn) ? "完成" : rightBtn, v -> finishPoster());
        mPoster = new FrameLayout(this);
        mPoster.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        mPoster.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ArrayList<String> imageUrl = intent.getStringArrayListExtra("imageUrl");
        int startIndex = intent.getIntExtra("startIndex", 0);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            String url = imageUrl.get(startIndex >= 0 && startIndex < imageUrl.size() ? startIndex : 0);
            Glide.with(this).load(url).into(image);
        }
        mUserInfo = new LinearLayout(this);
        mUserInfo.setOrientation(LinearLayout.VERTICAL);
        mUserInfo.setBackgroundColor(Color.parseColor("#CCFFFFFF"));
        mUserInfo.setPadding(30, 20, 30, 20);
        addLine(intent.getStringExtra("userName"));
        addLine(intent.getStringExtra("shopName"));
        addLine(intent.getStringExtra("userPhone"));
        mUserInfo.setVisibility(intent.getBooleanExtra("needUserInfo", false) ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM);
        mPoster.addView(mUserInfo, infoParams);
        root.addView(mPoster, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void addLine(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView tv = new TextView(this);
            tv.setText(text);
            tv.setTextColor(Color.parseColor("#333333"));
            mUserInfo.addView(tv);
        }
    }

    private void finishPoster() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mPoster.getWidth()), Math.max(1, mPoster.getHeight()), Bitmap.Config.ARGB_8888);
        mPoster.draw(new Canvas(bitmap));
        String path = NativePageHelper.saveBitmap(this, bitmap, "poster_");
        if (path == null) {
            UIUtils.showToastShort("海报生成失败");
            return;
        }
        Intent intent = getIntent();
        if (intent.getBooleanExtra("needShare", false)) {
            new XPopup.Builder(this).asCustom(new PosterSharePopup(this, intent.getStringExtra("id"),
                    intent.getStringArrayListExtra("shareTextList"), intent.getStringExtra("shopName"),
                    intent.getStringExtra("userName"), intent.getStringExtra("userPhone"), mUserInfo,
                    path, intent.getStringExtra("pdf"), intent.getStringExtra("pdfName"), null)).show();
            return;
        }
        NativePageHelper.uploadIfNeeded(path, intent.getBooleanExtra("needUploadImage", false), value -> {
            Intent result = new Intent();
            result.putExtra("filePath", value);
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
