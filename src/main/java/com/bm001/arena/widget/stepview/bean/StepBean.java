/*
 * Data for one step. Its int state picks the label colour in HorizontalStepView, where only
 * STEP_COMPLETED gets the darker colour. A bean made with the empty constructor starts as
 * STEP_UNDO.
 */
package com.bm001.arena.widget.stepview.bean;

/**
 * One step of a step view: its name and state (1 done, 0 current, -1 not reached).
 */
public class StepBean {
    public static final int STEP_UNDO = -1;
    public static final int STEP_CURRENT = 0;
    public static final int STEP_COMPLETED = 1;

    private String name;
    private int state = STEP_UNDO;

    public StepBean() {
    }

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
