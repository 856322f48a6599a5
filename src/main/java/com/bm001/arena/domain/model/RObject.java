/*
 * Pairs a piece of inserted text with the rule string that wraps it.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Topic text object inserted into an edit text (#topic#).
 */
public class RObject implements Serializable {
    private String objectRule;
    private String objectText;

    public String getObjectRule() {
        return objectRule;
    }

    public void setObjectRule(String objectRule) {
        this.objectRule = objectRule;
    }

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }

    /**
     * Presets the rule to "#" so a new object only needs its text set. A later setObjectRule, even
     * with null, replaces that default.
     */
    public RObject() {
        objectRule = "#";
    }
}
