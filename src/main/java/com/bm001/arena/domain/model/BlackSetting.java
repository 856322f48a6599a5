package com.bm001.arena.domain.model;

/**
 * A value of 1 in any field means blocked. Each field is a boxed Integer and may be null, so
 * compare it against 1 instead of unboxing it.
 */
public class BlackSetting {
    //拉黑状态，1:拉黑
    private Integer dynamicState;
    private Integer socialState;
    private Integer focusState;


    public Integer getDynamicState() {
        return dynamicState;
    }

    public void setDynamicState(Integer dynamicState) {
        this.dynamicState = dynamicState;
    }

    public Integer getSocialState() {
        return socialState;
    }

    public void setSocialState(Integer socialState) {
        this.socialState = socialState;
    }

    public Integer getFocusState() {
        return focusState;
    }

    public void setFocusState(Integer focusState) {
        this.focusState = focusState;
    }
}
