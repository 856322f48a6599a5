/*
 * Loads a URL into an ImageView with Glide, skipping the call when the view is null or the context
 * is a finishing or destroyed activity.
 */
package com.bm001.arena.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bm001.arena.util.Utils;
import com.bumptech.glide.Glide;

/**
 * Glide 加载图片到 ImageView
 */
public class ImageLoader {
    public static void load(Context context, String url, ImageView imageView) {
        if (!Utils.isValidContextForGlide(context) || imageView == null) return;
        Glide.with(context).load(url).into(imageView);
    }
}
