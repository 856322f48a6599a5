package com.bm001.arena.na.app.jzj.page.aunt.detail;

import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.ImageInfo;
import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.HackyViewPager;
import cc.shinichi.library.view.ImagePreviewAdapter;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.jzj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：图片放大预览
 **/
public class AuntPreviewImageHolder extends BaseHolder<List<String>> {

    /**
     * Holds a one-time image pager built from a list of URLs.
     */
    private HackyViewPager viewPager;
    private ImagePreviewAdapter imagePreviewAdapter;


    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_preview_image;
    }

    @Override
    protected void initViewConfig() {
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void refreshView() {
        // The pager is built only once. Later calls are ignored even if data changes. A null or
        // empty list builds nothing, so a later call with data can still build it.
        if(imagePreviewAdapter == null&&data != null&&!data.isEmpty()){
            List<ImageInfo> imgList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                // The same URL serves as thumbnail and original.
                imageInfo.setThumbnailUrl(data.get(i));
                imageInfo.setOriginUrl(data.get(i));
                imgList.add(imageInfo);
            }
            // The adapter is bound to the current foreground activity, not to this holder's view.
            imagePreviewAdapter = new ImagePreviewAdapter(ArenaBaseActivity.getForegroundActivity(), imgList);
            viewPager.setAdapter(imagePreviewAdapter);
            viewPager.setCurrentItem(0);

            // Page events are forwarded to the listener set on the ImagePreview singleton. It is
            // looked up on every event, so a listener set or cleared later still takes effect.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // 对外暴露回调
                    if (ImagePreview.getInstance().getBigImagePageChangeListener() != null) {
                        ImagePreview.getInstance().getBigImagePageChangeListener().onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    if (ImagePreview.getInstance().getBigImagePageChangeListener() != null) {
                        ImagePreview.getInstance().getBigImagePageChangeListener().onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    if (ImagePreview.getInstance().getBigImagePageChangeListener() != null) {
                        ImagePreview.getInstance().getBigImagePageChangeListener().onPageScrollStateChanged(state);
                    }

                }
            });
        }
    }

}
