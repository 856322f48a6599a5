package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

/**
 * Called with the chosen photo, given as the string localPhoto.
 */
public interface IChooseMovePhotoCallback {

    void choosePhoto(String localPhoto);
}
