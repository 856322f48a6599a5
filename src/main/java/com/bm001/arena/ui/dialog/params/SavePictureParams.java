/*
 * Holds one image URL, set in the constructor and replaceable through the setter.
 */
package com.bm001.arena.ui.dialog.params;

/** Parameters of the "save picture" action of the share dialog: the image to download. */
public class SavePictureParams {
    private String imgUrl;

    public SavePictureParams(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
