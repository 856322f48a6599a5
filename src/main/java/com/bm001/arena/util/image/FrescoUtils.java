/*
 * Fresco helpers that turn a string into a Uri and attach a new controller to a SimpleDraweeView,
 * passing in the view's old controller. One method resizes the view once the image arrives; the
 * other applies a blur postprocessor to the request.
 */
package com.bm001.arena.util.image;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Fresco 加载辅助
 */
public class FrescoUtils {

    private static Uri toUri(String url) {
        if (TextUtils.isEmpty(url)) return Uri.EMPTY;
        // Strings with a scheme are parsed as Uris; anything else is taken as a local file path,
        // and empty input maps to Uri.EMPTY.
        return url.startsWith("http") || url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
    }

    /**
     * 加载图片，宽度不超过 maxWidth，高度按图片比例调整
     */
    public static void setControllerListener(final SimpleDraweeView view, String url, final int maxWidth) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(toUri(url))
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        // Without a positive width the aspect ratio can't be computed, so the
                        // layout is left unchanged.
                        if (info == null || info.getWidth() <= 0) return;
                        int width = Math.min(maxWidth, info.getWidth());
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        if (lp == null) return;
                        lp.width = width;
                        // Height keeps the image's ratio, e.g. a 1000×500 image with maxWidth 300
                        // gives 300×150.
                        lp.height = (int) ((float) width * info.getHeight() / info.getWidth());
                        view.setLayoutParams(lp);
                    }
                })
                .build();
        view.setController(controller);
    }

    /**
     * 模糊显示（iterations 次、半径 blurRadius 的盒式模糊）
     */
    public static void showUrlBlur(SimpleDraweeView view, String url, int iterations, int blurRadius) {
        // The blur runs as a postprocessor on the request, so it works on the decoded image before
        // display.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(toUri(url))
                .setPostprocessor(new BlurPostProcessor(blurRadius, view.getContext(), iterations))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }
}
