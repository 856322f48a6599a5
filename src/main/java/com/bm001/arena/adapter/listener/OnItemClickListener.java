package com.bm001.arena.adapter.listener;

import android.view.View;

/**
 * Callback for a tap on a list item at the given adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position );
}
