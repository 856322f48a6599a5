package com.bm001.arena.ui.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;

import java.util.ArrayList;

/**
 * Full-screen viewer of a dynamic's (or a company's) pictures, opened on the tapped one; shows
 * "n/total" and, for a dynamic, the poster's name and text. A tap on a picture closes it.
 */
public class DynamicImgShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra("imgSource");
        if (images == null) {
            images = new ArrayList<>();
        }
        final int total = images.size();
        int current = getIntent().getIntExtra("current", 0);
        DynamicDetail.DynamicVo dynamicVo = (DynamicDetail.DynamicVo) getIntent().getSerializableExtra("dynamicVo");
        int pad = ScreenUtils.dip2px(this, 15f);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImagePagerAdapter(images, v -> finish()));
        root.addView(pager);
        final TextView index = new TextView(this);
        index.setTextColor(Color.WHITE);
        index.setPadding(pad, pad * 2, pad, pad);
        root.addView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (dynamicVo != null) {
            TextView text = new TextView(this);
            text.setTextColor(Color.WHITE);
            text.setPadding(pad, pad, pad, pad * 2);
            text.setMaxLines(4);
            text.setText(StrUtils.replaceNullWith(dynamicVo.getName(), "--") + "：" + StrUtils.replaceNull(dynamicVo.getContent()));
            root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        setContentView(root);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + total);
            }
        });
        if (total > 0) {
            current = Math.max(0, Math.min(current, total - 1));
            pager.setCurrentItem(current);
            index.setText((current + 1) + "/" + total);
        }
    }

    public static void actionStart(Context context, ArrayList<String> imgUrls, int position, DynamicDetail.DynamicVo dynamicVo) {
        Intent intent = new Intent(context, DynamicImgShowActivity.class);
        intent.putExtra("imgSource", imgUrls);
        intent.putExtra("current", position);
        if (dynamicVo != null) {
            intent.putExtra("dynamicVo", dynamicVo);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
