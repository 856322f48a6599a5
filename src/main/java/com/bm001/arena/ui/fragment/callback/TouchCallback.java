package com.bm001.arena.ui.fragment.callback;

import com.bm001.arena.adapter.dynamic.viewholder.ImageTextHolder;
import com.bm001.arena.domain.model.DynamicDetail;

/**
 * Callback for forwarding a dynamic item; implementors receive the item and the holder that shows
 * it.
 */
public abstract class TouchCallback {
    public abstract void processForward(DynamicDetail dynamicDetail, ImageTextHolder imageTextHolder);
}
