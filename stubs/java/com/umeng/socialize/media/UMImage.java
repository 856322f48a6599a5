// Stand-in for Umeng share (not served by Maven): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** An image to share: a url or path, a file, a resource or a bitmap. */
public class UMImage extends BaseMediaObject {
    private final Object source;

    public UMImage(Context context, String urlOrPath) {
        source = urlOrPath;
    }

    public UMImage(Context context, File file) {
        source = file;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }
}
