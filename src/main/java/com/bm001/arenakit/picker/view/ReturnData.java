package com.bm001.arenakit.picker.view;

/**
 * One picked level of a multi-level picker: the picked word and its level.
 */
public class ReturnData {
    public String word;
    public int level;

    public ReturnData(String word, int level) {
        this.word = word;
        this.level = level;
    }
}
