package com.bm001.arena.domain.model;

public class GuideBean {

    /**
     * 0 until set.
     */
    private int guideState;

    public int getGuideState() {
        return guideState;
    }

    public void setGuideState(int guideState) {
        this.guideState = guideState;
    }
}
