package com.bm001.arena.widget.imageview;

/**
 * Receives a rotation value and two coordinates; implemented only within this package.
 */
interface OnRotateListener {
    void onRotate(float rotate, float px, float py);
}
