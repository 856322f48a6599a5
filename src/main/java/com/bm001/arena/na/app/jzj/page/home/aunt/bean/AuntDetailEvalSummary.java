package com.bm001.arena.na.app.jzj.page.home.aunt.bean;

/**
 * Evaluation summary: average score and evaluation count, both ints.
 */
public class AuntDetailEvalSummary {
    public int evalAvgScore;
    public int evalNum    ;
}
