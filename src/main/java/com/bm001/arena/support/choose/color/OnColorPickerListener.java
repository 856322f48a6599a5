package com.bm001.arena.support.choose.color;

public interface OnColorPickerListener {

    void onColorConfirm(int color);

    /**
     * Fired on hue-bar and plate touches, but not on swatch taps.
     */
    void onColorChange(int color);

    void onColorCancel();
}
