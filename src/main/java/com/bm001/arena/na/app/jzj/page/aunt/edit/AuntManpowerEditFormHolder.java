package com.bm001.arena.na.app.jzj.page.aunt.edit;

import android.view.ViewGroup;

/**
 * Inherits all behavior from AuntEditFormHolder and adds nothing of its own.
 */
public class AuntManpowerEditFormHolder extends AuntEditFormHolder {
    public AuntManpowerEditFormHolder(ViewGroup parent) {
        super(parent);
    }


}
