package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import android.widget.TextView;

import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.FormSingleCheckboxHolder;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Config and state of one form field. FormItemHolder.refreshView assigns the holder to
 * formItemGetValue and formItemRefreshData, so both stay null until the item's holder has been
 * refreshed.
 */
public class FormItemData {
    // 公共基础属性
    public String title;                // 名字
    public String hint;
    public String desc;
    public String unit;
    public ArrayList<ChooseFilterItemData> checkItems;
    public FormItemTypeEnum formType;
    public Object dataObj;              // 数据来源
    public Object orgData;
    public String orgValue;             // 原始数据
    public String value;                // 表单数据
    public String field;
    public String defaultValue;
    public TextView inputTextView;
    public boolean require;             // 是否必填
    public boolean needRightIcon = true;        // 默认值为true
    public boolean enableInput = true;          // 默认值为true
    public boolean neetMarringTop;     // 组顶部间隔
    /**
     * Starts as none rather than null.
     */
    public FormItemModeEnum mode = FormItemModeEnum.none;
    public FormItemData preFormItemData;
    public FormItemData relativeFormItem; // 关联的另一个item

    // 所属表单分组
    public FormGroupItemData formGroupItemData;
    // 数据是否需要保存在AuntInfo中
    public boolean isSave;
    // 表单是否需要检查完整性
    public boolean needCheckSave = true;
    public ICheckFormItemIntegrity checkFormItemIntegrity;
    public IFormTextInputClickCallback formTextInputClickCallback;
    public IFormTextInputCheckDataValid formTextInputCheckDataValid;
    public IFormTextInputTextChangeCallback formTextInputTextChangeCallback;        // editText input change回调
    public IFormTextInputSettingCallback formTextInputSettingCallback;  // editText setting回调
    public IFormCustomHolder formCustomHolder;
    public IFormQueryDictionary formQueryDictionary;
    public IFormSelectGridClickCallback formSelectGridClickCallback;
    public IFormItemRefreshData formItemRefreshData;
    public IFormItemValueSetting formItemValueSetting;
    public IFormItemValueDelete formItemValueDelete;
    public AuntInfo auntInfo;
    public IFormItemGetValue formItemGetValue;
    public IFormItemDataFull formItemDataFull;
    public FormSingleCheckboxHolder formSingleCheckboxHolder;
    public IFormAddCustomLabel formAddCustomLabel;
    /**
     * Defaults to false, while visible starts true; the two are separate flags.
     */
    public boolean showFormItem;
    public int groupId = 0;
    public IFormItemDelete formItemDelete;
    public IFormGroupRefrshItemShow formGroupRefrshItemShow;
    public IFormItemVisible formItemVisible;
    public List<FormItemData> tagList;
    public boolean needShowRefreshView; // 是否需要显示刷新按钮
    public boolean needMulitChoose;     // 选择标签是否支持多选
    public int showInputType;                   // 显示输入类型
    public boolean usedValueFull; // 是否使用fullData里面的value和defaultValue,而不用holder自己替换
    public boolean visible = true;              // 隐藏显示

    // 用来定制样式的
    public int inputMinHeight;
    public int inputMaxWeidth;
    public int maxLength;

    /**
     * Defaults to 0, so items with no explicit sort tie.
     */
    public int sort;
}
