/*
 * Holds one matched document, filled by SelectFileActivity from a File and sent back to the caller
 * as JSON.
 */
package com.bm001.arena.android.action.selectFile;

import java.io.Serializable;

/** A document found on the device: display name (without extension), full path and size. */
public class ScanFileItem implements Serializable {
    public String name;
    public String path;
    public long size;
    /**
     * Last-modified time in milliseconds, as File.lastModified gives it.
     */
    public long time;

    public ScanFileItem() {
    }

    public ScanFileItem(String name, String path, long size, long time) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.time = time;
    }
}
