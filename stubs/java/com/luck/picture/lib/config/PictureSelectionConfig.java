// Stand-in for PictureSelector 2.2.x (not served by Maven): only the members this app calls.
package com.luck.picture.lib.config;

/** The options of one pick; the last one started is kept for reading its result. */
public class PictureSelectionConfig {
    public int mimeType;
    public boolean camera;
    public int maxSelectNum = 9;
    public int selectionMode = PictureConfig.MULTIPLE;
    public boolean isCompress;
    public boolean enableCrop;
    public boolean openFrontCamera;
    public int minimumCompressSize = 100;
    public int cropCompressQuality = 90;
    public String compressSavePath;
}
