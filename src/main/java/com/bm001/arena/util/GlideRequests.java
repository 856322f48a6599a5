package com.bm001.arena.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Typed RequestManager whose builder methods return GlideRequest and GlideRequests, so custom
 * GlideOptions calls chain without casts.
 */
public class GlideRequests extends RequestManager {
        public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                super(glide, lifecycle, treeNode, context);
        }

        @CheckResult
        @NonNull
        @Override
        public <ResourceType> GlideRequest<ResourceType> as(
                @NonNull Class<ResourceType> resourceClass) {
                // Every typed request is built here, so each super as*() and load() result below
                // is a GlideRequest and the narrowing casts hold.
                return new GlideRequest<>(glide, this, resourceClass, context);
        }

        @NonNull
        @Override
        public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
                // The cast holds because the super method returns this manager.
                return (GlideRequests) super.applyDefaultRequestOptions(options);
        }


        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions options) {
                // Replaces the defaults rather than merging, and still returns this manager.
                return (GlideRequests) super.setDefaultRequestOptions(options);
        }

        @CheckResult
        @Override
        @NonNull
        public GlideRequest<Bitmap> asBitmap() {
                // Casting only works because as() above builds a GlideRequest; changing as()
                // breaks every override below.
                return (GlideRequest<Bitmap>) super.asBitmap();
        }

        @CheckResult
        @Override
        @NonNull
        public GlideRequest<GifDrawable> asGif() {
                return (GlideRequest<GifDrawable>) super.asGif();
        }

        @CheckResult
        @Override
        @NonNull
        public GlideRequest<Drawable> asDrawable() {
                return (GlideRequest<Drawable>) super.asDrawable();
        }

        @CheckResult
        @Override
        @NonNull
        public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
                // Bitmap, Drawable, String, Uri, File, resource id, URL, bytes and Object loads
                // all go through asDrawable(), so each returns GlideRequest<Drawable>.
                return (GlideRequest<Drawable>) super.load(bitmap);
        }

        @CheckResult
        @Override
        @NonNull
        public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
                return (GlideRequest<Drawable>) super.load(drawable);
        }

        @CheckResult
        @Override
        @NonNull
        public GlideRequest<Drawable> load(@Nullable String s) {
                return (GlideRequest<Drawable>) super.load(s);
        }

        @CheckResult
        @Override
        @NonNull
        public GlideRequest<Drawable> load(@Nullable Uri uri) {
                return (GlideRequest<Drawable>) super.load(uri);
        }

        @CheckResult
        @Override
        @NonNull
        public GlideRequest<Drawable> load(@Nullable File file) {
                return (GlideRequest<Drawable>) super.load(file);
        }

        @CheckResult
        @Override
        @NonNull
        public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
                return (GlideRequest<Drawable>) super.load(resourceId);
        }

        @CheckResult
        @Override
        @Deprecated
        public GlideRequest<Drawable> load(@Nullable URL url) {
                // Kept @Deprecated to match the overridden method.
                return (GlideRequest<Drawable>) super.load(url);
        }

        @CheckResult
        @Override
        @NonNull
        public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
                return (GlideRequest<Drawable>) super.load(bytes);
        }

        @CheckResult
        @Override
        @NonNull
        public GlideRequest<Drawable> load(@Nullable Object o) {
                return (GlideRequest<Drawable>) super.load(o);
        }

        @CheckResult
        @NonNull
        @Override
        public GlideRequest<File> downloadOnly() {
                // downloadOnly() and download() give a GlideRequest<File> for the cached file
                // rather than a decoded image.
                return (GlideRequest<File>) super.downloadOnly();
        }

        @CheckResult
        @NonNull
        @Override
        public GlideRequest<File> download(@Nullable Object model) {
                return (GlideRequest<File>) super.download(model);
        }

        @CheckResult
        @NonNull
        @Override
        public GlideRequest<File> asFile() {
                return (GlideRequest<File>) super.asFile();
        }

        @Override
        protected void setRequestOptions(@NonNull RequestOptions toSet) {
                // Stored options must be GlideOptions so later calls can use its added methods;
                // plain RequestOptions are wrapped and merged into a new GlideOptions.
                if (toSet instanceof GlideOptions) {
                        super.setRequestOptions(toSet);
                } else {
                        super.setRequestOptions(new GlideOptions().apply(toSet));
                }
        }



}
