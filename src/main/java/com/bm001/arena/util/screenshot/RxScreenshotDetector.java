/*
 * Turns image-store change notifications into a stream of screenshot paths. Subscribing registers
 * a content observer. Every change re-reads the newest image and emits its path when it looks like
 * a screenshot. Disposing the subscription unregisters the observer.
 */
package com.bm001.arena.util.screenshot;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import io.reactivex.Observable;

/**
 * 监听系统截屏：相册新增文件路径含 screenshot 且 10 秒内生成时发出其路径
 */
public class RxScreenshotDetector {
    /**
     * Column order is what queryLatest reads by index: 0 is the file path, 1 the added time in
     * seconds.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};

    public static Observable<String> start(final Activity activity) {
        return Observable.create(emitter -> {
            final ContentResolver resolver = activity.getApplicationContext().getContentResolver();
            // The main-looper handler runs the callbacks, and with them the query in queryLatest,
            // on the main thread.
            final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    String path = queryLatest(resolver);
                    // Each notification that finds a recent screenshot emits, so one image can
                    // reach subscribers more than once.
                    if (path != null && !emitter.isDisposed()) emitter.onNext(path);
                }
            };
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            emitter.setCancellable(() -> resolver.unregisterContentObserver(observer));
        });
    }

    private static String queryLatest(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) return null;
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            // DATE_ADDED is in seconds, so the clock is divided down to match; abs accepts a gap
            // either way: added 995 against now 1000 gives 5 and passes, while 985 gives 15 and
            // fails.
            boolean recent = Math.abs(System.currentTimeMillis() / 1000 - added) <= 10;
            return recent && path != null && path.toLowerCase().contains("screenshot") ? path : null;
        } catch (Exception e) {
            return null;
        }
    }
}
