package com.bm001.corelibs.photo.util;

import android.app.Activity;
import android.net.Uri;

import com.bm001.arena.util.BasisToolFile;
import com.bm001.arena.util.MediaUtil;

import java.io.File;

/**
 * uri 与本地路径互转
 */
public class RealPathUtil {
    public static String getRealPathFromURI(Activity activity, Uri uri) {
        return BasisToolFile.getRealPathFromURI(uri, activity);
    }

    public static Uri compatUriFromFile(Activity activity, File file) {
        return MediaUtil.compatUriFromFile(activity, file);
    }
}
