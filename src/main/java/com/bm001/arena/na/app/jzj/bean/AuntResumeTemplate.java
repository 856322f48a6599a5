package com.bm001.arena.na.app.jzj.bean;

import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;

/**
 * 简历的模板
 */
public class AuntResumeTemplate {
    public int id = 1;
    public String businessCardUrl;
    public String themeColor = "#3271F6";

    /**
     * Cache of the type derived from id. It is kept in step with id by setId.
     */
    private AuntTemplateTypeEnum auntTemplateTypeEnum;

    public AuntTemplateTypeEnum getType() {
        // Because id is public it can be written without setId. The type is resolved on first use,
        // and later direct writes to id are not seen.
        if (auntTemplateTypeEnum == null) {
            auntTemplateTypeEnum = AuntTemplateTypeEnum.valueOfId(id);
        }
        return auntTemplateTypeEnum;
    }

    public void setId(int id) {
        this.id = id;
        this.auntTemplateTypeEnum = AuntTemplateTypeEnum.valueOfId(id);
    }
}
