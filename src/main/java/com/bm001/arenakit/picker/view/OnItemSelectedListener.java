package com.bm001.arenakit.picker.view;

/**
 * Callback for a single picked item together with its level.
 */
public interface OnItemSelectedListener {
    void onItemSelected(String word, int level);
}
