package com.bm001.arena.na.app.jzj.page.aunt.detail;

import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;

/**
 * Holds a title and an integer value. Nothing checks value against maxSize.
 */
public class AuntEvaluateStarData {
    public String title;
    public int value;
    public int maxSize;


    public AuntTemplateTypeEnum mTemplateId;

    public AuntEvaluateStarData() {
    }

    public AuntEvaluateStarData(String title, int value) {
        this.title = title;
        this.value = value;
    }
}
