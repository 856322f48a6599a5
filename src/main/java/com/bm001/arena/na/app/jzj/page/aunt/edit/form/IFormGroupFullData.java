package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

public interface IFormGroupFullData {

    /**
     * These are dataType keys for fullData; what data holds varies by key.
     */
    final static String DATA_TYPE_SHOW = "fullShow";
    // 表单初始化实际的表单数据回调
    final static String DATA_TYPE_IDENTITY_FORM_AUNT_INFO = "auntInfo";
    final static String DATA_TYPE_IDENTITY_FORM_PASSPORT_INFO = "passportInfo";
    final static String DATA_TYPE_IDENTITY_FORM_IDCARD_INFO = "IdCardInfo";

    /**
     * 填充dataType数据的一些内容，比如sort或者是value的内容
     */
    void fullData(String dataType, Object data);
}
