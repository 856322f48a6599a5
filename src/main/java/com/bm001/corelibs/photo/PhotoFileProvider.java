package com.bm001.corelibs.photo;

import androidx.core.content.FileProvider;

/**
 * 配置FileProvider
 */
public class PhotoFileProvider extends FileProvider {
}
