/*
 * Pager adapter that turns each banner into a full-size, center-cropped image page loaded by Glide
 * from the banner's url. The page view itself is the key object, so each page is created fresh and
 * removed when the pager destroys it.
 */
package com.bm001.arena.adapter;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm001.arena.domain.model.StickBanner;
import com.bumptech.glide.Glide;

import java.util.List;

/** Pages of the banner pager: one image per banner (its url); clicks are handled by the pager. */
public class BannerAdapter extends PagerAdapter {
    private final List<StickBanner> banners;

    public BannerAdapter(List<StickBanner> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a crash.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new ImageView is made on every call; nothing is recycled between pages.
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext()).load(banners.get(position).getUrl()).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Returning the view itself is what lets isViewFromObject be a plain identity check.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
