package com.bm001.arena.basis.pullrefresh.item;

/**
 * Called with the SpringView once its content has been added.
 */
public interface IContentAddFinishCallback {
    public void addFinish(SpringView view);
}
