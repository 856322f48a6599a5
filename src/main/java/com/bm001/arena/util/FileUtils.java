/*
 * Recursively deletes a directory tree, removing children depth-first so each directory is empty
 * before its own delete; the result reports only whether the top directory itself was removed.
 */
package com.bm001.arena.util;

import java.io.File;
import java.io.IOException;

/**
 * 目录工具
 */
public class FileUtils {
    /**
     * 删除目录及其中全部文件
     */
    public static boolean deleteDirectory(File dir) throws IOException {
        // A null or missing path returns false without touching anything.
        if (dir == null || !dir.exists()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) deleteDirectory(f);
                else f.delete();
            }
        }
        return dir.delete();
    }
}
