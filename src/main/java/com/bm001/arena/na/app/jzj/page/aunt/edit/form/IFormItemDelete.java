package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * Deletes the item itself; IFormItemValueDelete handles value-side deletion separately.
 */
public interface IFormItemDelete {

    /**
     * 删除item
     *
     * @param mData 需要删除的item数据
     */
    void delete(FormItemData mData);

}
