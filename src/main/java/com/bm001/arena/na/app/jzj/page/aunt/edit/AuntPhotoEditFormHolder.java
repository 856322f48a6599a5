package com.bm001.arena.na.app.jzj.page.aunt.edit;

import android.view.ViewGroup;

/**
 * Inherits all behavior from AuntEditFormHolder and adds nothing of its own.
 */
public class AuntPhotoEditFormHolder extends AuntEditFormHolder {
    public AuntPhotoEditFormHolder(ViewGroup parent) {
        super(parent);
    }


}
