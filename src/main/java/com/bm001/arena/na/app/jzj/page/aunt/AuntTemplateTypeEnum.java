/*
 * Lists the resume template styles with a numeric id and a display name; valueOfId turns an id
 * received from elsewhere back into a constant.
 */
package com.bm001.arena.na.app.jzj.page.aunt;

/**
 * 阿姨简历模板样式，id 与后台模板 id 对应
 */
public enum AuntTemplateTypeEnum {
    T_1(1, "模板一"),
    T_2(2, "模板二"),
    T_3(3, "模板三"),
    T_4(4, "模板四"),
    T_5(5, "模板五"),
    T_6(6, "模板六"),
    T_7(7, "模板七"),
    T_8(8, "模板八");

    /**
     * 目前支持的最大模板，超出的 id 按 T_1 处理
     */
    public static final AuntTemplateTypeEnum MAX = T_8;

    private final int id;
    private final String name;

    AuntTemplateTypeEnum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 未知的 id 返回 T_1
     */
    public static AuntTemplateTypeEnum valueOfId(int id) {
        // Linear scan over all constants: 8 resolves to T_8, while 0, 9 or any negative id reaches
        // the fallback return of T_1.
        for (AuntTemplateTypeEnum value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return T_1;
    }
}
