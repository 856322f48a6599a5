package com.bm001.arena.ui.fragment.findcontact;

/**
 * Lets a host push a new search word into a list that reloads from its first page.
 */
public interface Refresh {
    void refreshBySearchWord(String word);
}
