package com.bm001.corelibs.photo;

import android.support.v4.content.FileProvider;

/**
 * 配置FileProvider
 */
public class PhotoFileProvider extends FileProvider {
}
