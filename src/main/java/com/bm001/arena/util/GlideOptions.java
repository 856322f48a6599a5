package com.bm001.arena.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequests 使用的请求选项类型（Glide 注解处理生成类的手写版）
 */
public final class GlideOptions extends RequestOptions {
}
