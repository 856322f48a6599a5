package com.bm001.arena.ui.activity.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/** Full-screen pages of pictures (urls or local paths) for the picture viewers of this package. */
class ImagePagerAdapter extends PagerAdapter {
    private final List<String> images;
    private final View.OnClickListener onImageClick;

    ImagePagerAdapter(List<String> images, View.OnClickListener onImageClick) {
        this.images = images;
        this.onImageClick = onImageClick;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String src = images.get(position);
        Glide.with(container.getContext())
                .load(src != null && !src.startsWith("http") ? new File(src) : src)
                .into(image);
        image.setOnClickListener(onImageClick);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
