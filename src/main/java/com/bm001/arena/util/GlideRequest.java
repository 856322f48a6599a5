/*
 * A RequestBuilder subclass whose two package-private constructors pass straight to the Glide
 * superclass, one copying settings from an existing builder and one starting from a Glide,
 * RequestManager and context.
 */
package com.bm001.arena.util;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * GlideRequests 产出的请求类型（Glide 注解处理生成类的手写版）
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull android.content.Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
