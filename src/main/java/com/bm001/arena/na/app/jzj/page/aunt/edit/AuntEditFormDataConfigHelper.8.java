package com.bm001.arena.na.app.jzj.page.aunt.edit;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.action.selectData.IndexDataItem;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.cache.IBusDataPreCacheItem;
import com.bm001.arena.cache.address.AddressDataItem;
import com.bm001.arena.cache.address.AddressDataManager;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionType;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.IdcardInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.PassportInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemModeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupCheckSave;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemDataFull;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormSave;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickLaterRefresh;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputSettingCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputTextChangeCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.BooleanFormItemValueSetting;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseSingleDataCallback;
import com.bm001.arena.support.choose.callback.IChooseTimeCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.ChooseTimeTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.message.MessageManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 月嫂编辑表单配置参数列表
 */
public class AuntEditFormDataConfigHelper implements IBusDataPreCacheItem {
    /**
     * Option lists are cached statically, shared across all forms, and reset by clear().
     */
    private static List<ChooseFilterItemData> mJobCategoryDataList;
    private static List<ChooseFilterItemData> mCompositeList;
    private static List<ChooseFilterItemData> mSalaryLevel;
    private static List<ChooseFilterItemData> mAuntCertList;

    private static List<ChooseFilterItemData> mAuntLabelList;
    public static AuntFormCommonOptionType mAuntFormCommonOptionType;
    private static IFormGroupCheckSave formGroupCheckSave;
    private static IFormGroupSaveFullData formGroupSaveFullData;

    /**
     * 初始化身份表单
     */
    private static FormGroupItemData initIdentityForm() {
        final FormGroupItemData identityForm = new FormGroupItemData();
        identityForm.name = "身份";
        identityForm.pageBtnName = "保存";
        // Group 1 is the identity card layout and is the default. Items with groupId 2 appear only
        // in the passport layout.
        identityForm.usedGroupId = 1;
        // The name item is created before the phone item so the phone picker callback can fill it.
        // It is added to the list after the phone item, so phone is shown first.
        FormItemData finalNameFormItemData = new FormItemData();
        finalNameFormItemData.formType = FormItemTypeEnum.input;
        finalNameFormItemData.neetMarringTop = true;
        finalNameFormItemData.require = true;
        finalNameFormItemData.field = "name";
        finalNameFormItemData.title = "姓名";
        finalNameFormItemData.hint = "请输入家政员姓名";
        finalNameFormItemData.needRightIcon = false;
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.neetMarringTop = true;
            formItemData.require = true;
            formItemData.field = "phone";
            formItemData.title = "电话";
            formItemData.hint = "请输入手机号码";
            formItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject jsonObject, String phone) {
                    // Phone is written at the top level of the request, not inside identity.
                    jsonObject.put("phone", phone);
                }
            };
            formItemData.formTextInputSettingCallback = new IFormTextInputSettingCallback() {
                @Override
                public void configRightIcon(IconFontTextView iconFontTextView, EditText etInput) {
                    iconFontTextView.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color));
                    iconFontTextView.setTextImg2("e96b");
                    iconFontTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    iconFontTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The result callback is registered on the foreground activity before
                            // navigating, so the picker's result comes back here. That activity is
                            // cast to ArenaBaseActivity.
                            ArenaBaseActivity topActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
                            topActivity.setCustomActivityResult(new CustomActivityResult() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        String phone = data.getStringExtra("phone");
                                        String name = data.getStringExtra("name");
                                        if (!TextUtils.isEmpty(phone)) {
                                            etInput.setText(phone);
                                        }
                                        // inputTextView is null until the name row has been shown.
                                        // In that case the picked name is dropped.
                                        if (finalNameFormItemData != null && finalNameFormItemData.inputTextView != null) {
                                            if (!TextUtils.isEmpty(name)) {
                                                finalNameFormItemData.inputTextView.setText(name);
                                            }
                                        }
                                    }
                                }
                            });
                            ARouter.getInstance().build("/nativeAction/SelectPhone").
                                    navigation(topActivity, 9998);
                        }
                    });
                }
            };
            identityForm.mFormItemDataList.add(formItemData);
        }

        identityForm.mFormItemDataList.add(finalNameFormItemData);
        FormItemData idcardItem = new FormItemData();
        idcardItem.formType = FormItemTypeEnum.input;
        idcardItem.require = true;
        idcardItem.field = "idcard";
        idcardItem.title = "身份证";
        idcardItem.hint = "请输入正确的身份证号码";
        idcardItem.needRightIcon = false;
        idcardItem.groupId = 1;
        idcardItem.formTextInputTextChangeCallback = new IFormTextInputTextChangeCallback() {
            private String value;

            @Override
            public void onTextChanged(FormItemData formItemData, EditText etInput, String text) {
                // value holds the last text this callback acted on. Repeated notifications with
                // the same text are ignored, and so is text equal to orgValue, the number loaded
                // from an existing record, so opening an edit page does not start a lookup.
                if (value == null || !value.equals(text)) {
                    if (TextUtils.isEmpty(formItemData.orgValue) || !formItemData.orgValue.equals(text)) {
                        value = text;
                        // Auto recognition runs only for non-empty text, when no lookup is already
                        // in progress, and when no identity card image URL is stored in
                        // otherValues. Once a scan has supplied an image, typing no longer
                        // triggers lookups.
                        if (!TextUtils.isEmpty(text) && !discerning && TextUtils.isEmpty(identityForm.otherValues.getString("imgUrl"))) {//没图片就自动识别
                            if ((text.length() == 15 || text.length() == 18)) {
                                // Numbers already answered by the server are not looked up again
                                // and do not refill the form. The cache is keyed by the card
                                // number in the response.
                                if (idcardCache.containsKey(text)) {
                                    return;
                                }
                                if (pattern.matcher(text).matches()) {//正则校验
                                    final Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // The flag is set before the request and cleared in
                                            // both onSuccess and onFailure. While it is set, no
                                            // second lookup can start, from either path.
                                            discerning = true;
                                            MessageManager.showProgressDialog("自动识别中...");
                                            Map<String, Object> param = new HashMap<>(1);
                                            param.put("idcard", text);
                                            BizNetworkHelp.getInstance().postAsyncHttp("/core/idcard/getIdCardBaseInfo", param, IdcardInfo.class, new BizNetworkHelp.HttpCallBack<IdcardInfo>() {
                                                @Override
                                                public void onSuccess(SimpleResponseData<IdcardInfo> responseData) {
                                                    MessageManager.closeProgressDialog();
                                                    discerning = false;
                                                    if (responseData != null && responseData.isSuccess() && responseData.data != null) {
                                                        idcardCache.put(responseData.data.cardNo, responseData.data);
                                                        //回调填充所有信息
                                                        UIUtils.runInMainThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                identityForm.formGroupFullData.fullData("IdCardInfo", responseData.data);
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onFailure() {
                                                    MessageManager.closeProgressDialog();
                                                    discerning = false;
                                                }
                                            });
                                        }
                                    };
                                    // A 15-character number may be the first part of an
                                    // 18-character one, so the lookup waits one second. It runs
                                    // only if the latest text is still 15 long and no lookup has
                                    // started. For example, if three more digits are typed within
                                    // the second, value has length 18, the 18-digit lookup runs at
                                    // once and the delayed one is dropped.
                                    if (text.length() == 15) {//15位时延迟1秒再识别
                                        UIUtils.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!discerning && value.length() == 15) {
                                                    runnable.run();
                                                }
                                            }
                                        }, 1000);
                                    } else {
                                        runnable.run();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            private boolean discerning = false;//识别中
            // This checks the shape of an 18-character number only: a 6-digit area code not
            // starting with 0, a year 18xx to 20xx, a month 01 to 12, a day 01 to 31, 3 digits,
            // and a final digit or X/x. The final character is not verified arithmetically.
            private String id_18 = "^[1-9][0-9]{5}(18|19|20)[0-9]{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)[0-9]{3}([0-9]|(X|x))";
            // The 15-character form has a 2-digit year and no check character: 6 area digits,
            // year, month, day, then 3 digits.
            private String id_15 = "^[1-9][0-9]{5}[0-9]{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)[0-9]{2}[0-9]";
            private String id_valid = "(" + id_18 + ")|(" + id_15 + ")";
            //15位数字和18位数字+0-9和X
            private Pattern pattern = Pattern.compile(id_valid);
            // The cache belongs to this callback instance and lives as long as this form item.
            private Map<String, IdcardInfo> idcardCache = new HashMap<>(2);
        };
        identityForm.mFormItemDataList.add(idcardItem);
        //下面是护照信息
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.field = "passportType";
            formItemData.title = "护照类型";
            formItemData.hint = "请输入护照类型";
            formItemData.needRightIcon = false;
            formItemData.groupId = 2;
            identityForm.mFormItemDataList.add(formItemData);
        }

        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.require = true;
            formItemData.field = "passportNationality";
            formItemData.title = "国家/地区";
            formItemData.enableInput = false;
            formItemData.groupId = 2;
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                    ArenaBaseActivity topActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
                    topActivity.setCustomActivityResult(new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // 1010 must match the request code used in navigation below.
                            if (resultCode == Activity.RESULT_OK && requestCode == 1010) {
                                String jsonStr = data.getStringExtra("dataItem");
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    IndexDataItem item = JSON.parseObject(jsonStr, IndexDataItem.class);
                                    // This item shows the name directly in its text view.
                                    formItemData.value = item.name;
                                    etInput.setText(item.name);
                                }
                            }
                        }
                    });
                    ARouter.getInstance().build("/nativeAction/IndexModeSelectData").withInt("dataType", 1).withString("pageTitle", "国家选择").
                            navigation(topActivity, 1010);
                }
            };
            identityForm.mFormItemDataList.add(formItemData);
        }
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.require = true;
            formItemData.field = "passportNo";
            formItemData.title = "护照编号";
            formItemData.hint = "请输入正确的护照编号";
            formItemData.needRightIcon = false;
            formItemData.groupId = 2;
            identityForm.mFormItemDataList.add(formItemData);
        }
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.require = true;
            formItemData.field = "birthday";
            formItemData.title = "生日";
            formItemData.enableInput = false;
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                    ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", new IChooseTimeCallback() {
                        @Override
                        public void selected(String formatDate, String format) {
                            etInput.setText(formatDate);
                        }
                    });
                }
            };
            identityForm.mFormItemDataList.add(formItemData);
        }
        FormItemData nativePlaceItemData = new FormItemData();
        nativePlaceItemData.formType = FormItemTypeEnum.input;
        nativePlaceItemData.field = "nativePlace";
        nativePlaceItemData.title = "籍贯";
        nativePlaceItemData.enableInput = false;
        nativePlaceItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData formItemData, JSONObject jsonObject, String value) {
                // Native place is not saved as its combined display text. Province and city are
                // written into identity only when present in otherValues.
                String province = identityForm.otherValues.getString("nativePlaceProvince");
                if (!TextUtils.isEmpty(province)) {
                    JSONObject identity = jsonObject.getJSONObject("identity");
                    identity.put("nativePlaceProvince", province);
                }
                String city = identityForm.otherValues.getString("nativePlaceCity");
                if (!TextUtils.isEmpty(city)) {
                    JSONObject identity = jsonObject.getJSONObject("identity");
                    identity.put("nativePlaceCity", city);
                }
            }
        };
        nativePlaceItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
            private AddressDataManager mAddressDataManager;

            @Override
            public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                // Created on first click and reused for later clicks on this item.
                if (mAddressDataManager == null) {
                    mAddressDataManager = new AddressDataManager();
                }
                // The current province and city are passed so the picker opens on the previous
                // choice.
                org.json.JSONArray optionDefaultText = new org.json.JSONArray();
                String provinceName = identityForm.otherValues.getString("nativePlaceProvince");
                if (!TextUtils.isEmpty(provinceName)) {
                    optionDefaultText.put(provinceName);
                }
                String cityName = identityForm.otherValues.getString("nativePlaceCity");
                if (!TextUtils.isEmpty(cityName)) {
                    optionDefaultText.put(cityName);
                }
                mAddressDataManager.chooseAddress("籍贯选择", optionDefaultText, false, new AddressDataManager.IChooseAddressCallback() {
                    @Override
                    public void finish(List<AddressDataItem> addressDataItemList) {
                        // The result is read as province at index 0 and city at index 1, so at
                        // least two levels are expected.
                        String province = addressDataItemList.get(0).name;
                        String city = addressDataItemList.get(1).name;
                        etInput.setText(province + city);
                        identityForm.otherValues.put("nativePlaceProvince", province);
                        identityForm.otherValues.put("nativePlaceCity", city);
                    }
                });
            }
        };
        identityForm.mFormItemDataList.add(nativePlaceItemData);
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.field = "nation";
            formItemData.title = "民族";
            formItemData.value = "汉族";
            formItemData.defaultValue = "汉族";
            formItemData.enableInput = false;
            formItemData.mode = FormItemModeEnum.input_single_check_box;
            formItemData.groupId = 1;
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                    ArenaBaseActivity topActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
                    topActivity.setCustomActivityResult(new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // 1011 must match the request code used in navigation below.
                            if (resultCode == Activity.RESULT_OK && requestCode == 1011) {
                                String jsonStr = data.getStringExtra("dataItem");
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    IndexDataItem item = JSON.parseObject(jsonStr, IndexDataItem.class);
                                    // The nation item is a single check box row, so the row is
                                    // refreshed from value instead of having its text set.
                                    formItemData.value = item.name;
                                    formItemData.formItemRefreshData.refreshFormData();
                                }
                            }
                        }
                    });
                    ARouter.getInstance().build("/nativeAction/IndexModeSelectData").withInt("dataType", 2).withString("pageTitle", "民族选择").
                            navigation(topActivity, 1011);
                }
            };
            identityForm.mFormItemDataList.add(formItemData);
        }
        FormItemData sexItemData = new FormItemData();
        sexItemData.formType = FormItemTypeEnum.input;
        sexItemData.require = true;
        sexItemData.field = "sex";
        sexItemData.title = "性别";
        // Defaults to "2", the value of the "女" check item.
        sexItemData.value = "2";
        sexItemData.defaultValue = "2";
        sexItemData.needRightIcon = false;
        sexItemData.checkItems = new ArrayList<>();
        sexItemData.checkItems.add(new ChooseFilterItemData("男", "1"));
        sexItemData.checkItems.add(new ChooseFilterItemData("女", "2"));
        sexItemData.enableInput = false;
        sexItemData.mode = FormItemModeEnum.input_single_check_box;
        identityForm.mFormItemDataList.add(sexItemData);
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.field = "passportSignUnit";
            formItemData.title = "签发机构";
            formItemData.hint = "请输入签发机构";
            formItemData.groupId = 2;
            identityForm.mFormItemDataList.add(formItemData);
        }
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.field = "passportSignBeginDate";
            formItemData.title = "签发日期";
            formItemData.enableInput = false;
            formItemData.groupId = 2;
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                @Override
                public void click(FormItemData fieldData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                    ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", new IChooseTimeCallback() {
                        @Override
                        public void selected(String formatDate, String format) {
                            etInput.setText(formatDate);
                        }
                    });
                }
            };
            identityForm.mFormItemDataList.add(formItemData);
        }

        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.field = "passportExpireDate";
            formItemData.title = "失效日期";
            formItemData.enableInput = false;
            formItemData.groupId = 2;
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                    ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", new IChooseTimeCallback() {
                        @Override
                        public void selected(String formatDate, String format) {
                            etInput.setText(formatDate);
                        }
                    });
                }
            };
            identityForm.mFormItemDataList.add(formItemData);
        }

        FormItemData chineseZodiacItemData = new FormItemData();
        chineseZodiacItemData.formType = FormItemTypeEnum.input;
        chineseZodiacItemData.field = "chineseZodiac";
        chineseZodiacItemData.title = "生肖";
        chineseZodiacItemData.enableInput = false;
        chineseZodiacItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
            @Override
            public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                // Options come from mAuntFormCommonOptionType. Until it is loaded, clicking does
                // nothing.
                if (mAuntFormCommonOptionType != null) {
                    ChooseSupportHelper.showPickerBySingle("生肖选择", formItemData.value,
                            mAuntFormCommonOptionType.chineseZodiac.toArray(new String[mAuntFormCommonOptionType.chineseZodiac.size()]), new IChooseSingleDataCallback() {
                                @Override
                                public void selected(String selectData) {
                                    formItemData.value = selectData;
                                    etInput.setText(selectData);
                                }
                            });
                }
            }
        };
        identityForm.mFormItemDataList.add(chineseZodiacItemData);
        //下面是星座
        FormItemData constellationCityItemData = new FormItemData();
        constellationCityItemData.formType = FormItemTypeEnum.input;
        constellationCityItemData.field = "constellation";
        constellationCityItemData.title = "星座";
        constellationCityItemData.enableInput = false;
        constellationCityItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
            @Override
            public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                if (mAuntFormCommonOptionType != null) {
                    ChooseSupportHelper.showPickerBySingle("星座选择", formItemData.value,
                            mAuntFormCommonOptionType.constellation.toArray(new String[mAuntFormCommonOptionType.chineseZodiac.size()]), new IChooseSingleDataCallback() {
                                @Override
                                public void selected(String selectData) {
                                    formItemData.value = selectData;
                                    etInput.setText(selectData);
                                }
                            });
                }
            }
        };
        identityForm.mFormItemDataList.add(constellationCityItemData);
        FormItemData constellationShowFlagItemData = new FormItemData();
        constellationShowFlagItemData.formType = FormItemTypeEnum.switch_btn;
        constellationShowFlagItemData.field = "constellationShowFlag";
        constellationShowFlagItemData.title = "星座属相展示到简历";
        constellationShowFlagItemData.desc = "展示";
        constellationShowFlagItemData.enableInput = false;
        constellationShowFlagItemData.formItemValueSetting = new BooleanFormItemValueSetting() {
            @Override
            protected boolean ifCanSetting(AuntInfo auntData) {
                // The switch is set from the record only when the identity part and its flag
                // exist.
                return auntData.identity != null && auntData.identity.constellationShowFlag != null;
            }

            @Override
            protected boolean compare(FormItemData formItemData, AuntInfo auntData) {
                // A flag of 1 means on. Any other value means off.
                return auntData.identity.constellationShowFlag != null && auntData.identity.constellationShowFlag == 1 ? true : false;
            }
        };
        constellationShowFlagItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData formItemData, JSONObject jsonObject, String value) {
                // The switch value "true" is saved as 1 and anything else as 0.
                fullDataByIdentity(formItemData, jsonObject, "true".equals(value) ? 1 : 0);
            }
        };
        identityForm.mFormItemDataList.add(constellationShowFlagItemData);
        identityForm.formGroupFullData = new IFormGroupFullData() {
            @Override
            public void fullData(String key, Object object) {
                // A null object changes nothing and does not refresh the form.
                if (object == null) {
                    return;
                }
                boolean refreshForm = false;
                int oldUsedGroupId = identityForm.usedGroupId;
                switch (key) {
                    case "IdCardInfo":
                        identityForm.formGroupSaveFullData.saveFullData(null, identityForm);
                        if (object instanceof IdcardInfo) {
                            JSONObject formOtherValue = identityForm.otherValues;
                            // otherValues is emptied first, so image URLs and native place parts
                            // from an earlier fill or scan do not carry over into this one.
                            formOtherValue.clear();
                            IdcardInfo idcardInfo = (IdcardInfo) object;
                            if (!TextUtils.isEmpty(idcardInfo.imgUrl)) {
                                formOtherValue.put("imgUrl", idcardInfo.imgUrl);
                            }
                            for (FormItemData item : identityForm.mFormItemDataList) {
                                switch (item.field) {
                                    case "name": {
                                        if (!TextUtils.isEmpty(idcardInfo.name))
                                            item.value = idcardInfo.name;
                                    }
                                    break;
                                    case "idcard":
                                        item.value = idcardInfo.cardNo;
                                        break;
                                    case "birthday":
                                        item.value = idcardInfo.birthday;
                                        break;
                                    case "sex":
                                        // "男" maps to "1" and anything else to "2", matching the
                                        // sex checkItems values.
                                        item.value = (String.valueOf("男".equals(idcardInfo.sex) ? 1 : 2));
                                        break;
                                    case "nation":
                                        // Recognized nation names get the "族" suffix. An empty
                                        // name falls back to the default "汉族".
                                        item.value = TextUtils.isEmpty(idcardInfo.nation) ? "汉族" : idcardInfo.nation + "族";
                                        break;
                                    case "nativePlace":
                                        // The display text joins province and city. The two parts
                                        // are kept separately in otherValues because saving sends
                                        // them as separate fields.
                                        item.value = new StringBuilder().append(!TextUtils.isEmpty(idcardInfo.province) ?
                                                idcardInfo.province : "")
                                                .append(!TextUtils.isEmpty(idcardInfo.city) ?
                                                        idcardInfo.city : "")
                                                .toString();
                                        formOtherValue.put("nativePlaceProvince", idcardInfo.province);
                                        formOtherValue.put("nativePlaceCity", idcardInfo.city);
                                        break;
                                    case "chineseZodiac":
                                        item.value = idcardInfo.chineseZodiac;
                                        break;
                                    case "constellation":
                                        item.value = idcardInfo.constellation;
                                        break;
                                    case "age":
                                        item.value = String.valueOf(idcardInfo.age);
                                        break;
                                }
                            }
                        }
                        break;
                    case "passportInfo":
                        identityForm.formGroupSaveFullData.saveFullData(null, identityForm);
                        // Passport data always switches the form to the passport layout.
                        identityForm.usedGroupId = 2;
                        if (object instanceof PassportInfo) {
                            JSONObject formOtherValue = identityForm.otherValues;
                            formOtherValue.clear();
                            PassportInfo passportInfo = (PassportInfo) object;
                            if (!TextUtils.isEmpty(passportInfo.imgUrl)) {
                                formOtherValue.put("passportImgUrl", passportInfo.imgUrl);
                            }
                            for (FormItemData item : identityForm.mFormItemDataList) {
                                switch (item.field) {
                                    case "name": {
                                        if (!TextUtils.isEmpty(passportInfo.name))
                                            item.value = passportInfo.name;
                                    }
                                    break;
                                    case "sex":
                                        item.value = String.valueOf(passportInfo.sex);
                                        break;
                                    case "birthday":
                                        item.value = passportInfo.birthday;
                                        break;
                                    case "passportExpireDate":
                                        if (!TextUtils.isEmpty(passportInfo.expireDate)) {
                                            try {
                                                // Passport dates arrive as millisecond timestamps in
                                                // strings. Unparsable text leaves the item's
                                                // previous value in place.
                                                item.value = DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(passportInfo.expireDate)));
                                            } catch (NumberFormatException ignored) {
                                            }
                                        }
                                        break;
                                    case "passportSignBeginDate":
                                        if (!TextUtils.isEmpty(passportInfo.signBeginDate)) {
                                            try {
                                                item.value = DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(passportInfo.signBeginDate)));
                                            } catch (NumberFormatException ignored) {
                                            }
                                        }
                                        break;
                                    case "passportNationality":
                                        item.value = passportInfo.nationality;
                                        break;
                                    case "passportNo":
                                        item.value = passportInfo.no;
                                        break;
                                    case "passportSignUnit":
                                        item.value = passportInfo.signUnit;
                                        break;
                                }
                            }
                        }
                        break;
                    case "auntInfo":
                        AuntInfo auntInfo = (AuntInfo) object;
                        identityForm.orgData = auntInfo;
                        // An empty passport number selects the identity card layout (1). Anything
                        // else selects the passport layout (2).
                        identityForm.usedGroupId = TextUtils.isEmpty(auntInfo.identity.passportNo) ? 1 : 2;
                        JSONObject formOtherValue = identityForm.otherValues;
                        formOtherValue.clear();
                        if (auntInfo.identity != null && !TextUtils.isEmpty(auntInfo.identity.imgUrl)) {
                            formOtherValue.put("imgUrl", auntInfo.identity.imgUrl);
                            refreshForm = true;
                        }
                        if (auntInfo.identity != null && !TextUtils.isEmpty(auntInfo.identity.passportImgUrl)) {
                            formOtherValue.put("passportImgUrl", auntInfo.identity.passportImgUrl);
                            refreshForm = true;
                        }
                        // The identity object is converted to JSON so that the default case can
                        // read any field by its form field name.
                        JSONObject identity = JSON.parseObject(JSON.toJSONString(auntInfo.identity));
                        for (FormItemData item : identityForm.mFormItemDataList) {
                            // groupId 0 items belong to both identity card and passport layouts.
                            // Items of the other group keep whatever value they had.
                            if (item.groupId != 0 && item.groupId != identityForm.usedGroupId) {
                                continue;
                            }
                            // Items with a value setting fill themselves from the record and skip
                            // the field switch below.
                            if (item.formItemValueSetting != null) {
                                item.formItemValueSetting.valueSetting(item, auntInfo);
                                continue;
                            }
                            switch (item.field) {
                                case "phone":
                                    item.value = auntInfo.phone;
                                    // orgValue is the loaded baseline. The identity card change
                                    // callback compares against it to avoid a lookup for the
                                    // unchanged saved number.
                                    item.orgValue = auntInfo.phone;
                                    break;
                                case "birthday":
                                    if (!TextUtils.isEmpty(auntInfo.identity.birthday)) {
                                        // Birthdays in the record are millisecond timestamps as
                                        // strings, shown here as a day string.
                                        item.value = DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(auntInfo.identity.birthday)));
                                        item.orgValue = new String(item.value);
                                    }
                                    break;
                                case "nativePlace": {
                                    item.value = new StringBuilder().append(!TextUtils.isEmpty(auntInfo.identity.nativePlaceProvince) ?
                                            auntInfo.identity.nativePlaceProvince : "")
                                            .append(!TextUtils.isEmpty(auntInfo.identity.nativePlaceCity) ?
                                                    auntInfo.identity.nativePlaceCity : "")
                                            .toString();
                                    item.orgValue = item.value;
                                    identityForm.otherValues.put("nativePlaceProvince", auntInfo.identity.nativePlaceProvince);
                                    identityForm.otherValues.put("nativePlaceCity", auntInfo.identity.nativePlaceCity);
                                }
                                break;
                                case "nation": {//民族
                                    item.value = identity.getString(item.field);
                                    if (TextUtils.isEmpty(item.value)) {
                                        item.value = "汉族";
                                    }
                                    item.orgValue = item.value;
                                }
                                break;
                                default: {
                                    item.value = identity.getString(item.field);
                                    item.orgValue = identity.getString(item.field);
                                }
                            }
                        }
                        // Marks the form as editing an existing record, so save attaches the
                        // record id.
                        identityForm.saveFlag = true;
                        break;
                }
                // The view is rebuilt when the active group changed or when image URLs were
                // loaded. Otherwise only the data is refreshed.
                if (identityForm.usedGroupId != oldUsedGroupId || refreshForm) {
                    if (identityForm.auntEditFormHolder != null) {//刷新ui
                        identityForm.auntEditFormHolder.refreshView();
                    }
                }
                if (identityForm.formRefreshData != null) {
                    identityForm.formRefreshData.refreshFormData();
                }
            }
        };
        // Copies the static value at the moment this form is built. Assigning the static field
        // later does not reach this form.
        identityForm.formGroupCheckSave = formGroupCheckSave;
        identityForm.formGroupSaveFullData = new IFormGroupSaveFullData() {
            @Override
            public JSONObject saveFullData(JSONObject value, FormGroupItemData saveFormGroupItemData) {
                // Builds the request body. Only items shared by both groups (groupId 0) or in the
                // active group are included, and only when their value is non-empty. Example with
                // group 1, name "A" and phone "P": {"identity":{"name":"A"},"phone":"P"}.
                if (value == null) {
                    value = new JSONObject();
                }
                JSONObject identityObj = new JSONObject();
                String imgUrl = saveFormGroupItemData.otherValues.getString("imgUrl");
                if (!TextUtils.isEmpty(imgUrl)) {
                    identityObj.put("imgUrl", imgUrl);
                }
                // "identity" is placed in the result before the loop, because dataFull callbacks
                // such as the native place one read it back with getJSONObject("identity"). Moving
                // this below the loop would leave them with no object to write into.
                value.put("identity", identityObj);
                int groupId = saveFormGroupItemData.usedGroupId;
                for (FormItemData item : saveFormGroupItemData.mFormItemDataList) {
                    if (item.groupId == 0 || item.groupId == groupId) {
                        // Items whose formItemGetValue is not set contribute nothing.
                        String valueItem = item.formItemGetValue == null ? null : (String) item.formItemGetValue.getFormItemValue();
                        if (!TextUtils.isEmpty(valueItem)) {
                            // An item with formItemDataFull writes its own keys. Otherwise its
                            // value goes into identity under its field name.
                            if (item.formItemDataFull != null) {
                                item.formItemDataFull.dataFull(item, value, valueItem);
                            } else {
                                identityObj.put(item.field, valueItem);
                            }
                        }
                    }
                }
                return value;
            }
        };
        identityForm.formSave = new IFormSave() {
            @Override
            public void save(FormGroupItemData formGroupItemData, IFormGroupSaveCallback saveFinishCallback) {
                JSONObject jsonObject = formGroupItemData.formGroupSaveFullData.saveFullData(null, formGroupItemData);
                Log.i("BM001_LOG", jsonObject.toString());
                String path;
                // The request path follows the active layout: group 1 uses the identity card path,
                // and every other group uses the passport path.
                if (formGroupItemData.usedGroupId == 1) {//国内身份证
                    path = "/b/aunt/saveAuntByFirstStep";
                } else {//护照
                    path = "/b/aunt/saveAuntPassportByFirstStep";
                }
                // Only when editing a loaded record is its id sent. A new record is saved without
                // one.
                if (formGroupItemData.saveFlag) {//编辑需要id
                    AuntInfo orgAuntData = (AuntInfo) formGroupItemData.orgData;
                    if (orgAuntData != null) {
                        jsonObject.put("id", orgAuntData.id);
                    }
                }
                saveAuntInfo(path, jsonObject, formGroupItemData, saveFinishCallback);
            }
        };
        return identityForm;
    }

    /**
     * 清除缓存的选项数据
     */
    public static void clear() {
        // Only the option lists are dropped. mAuntFormCommonOptionType is kept.
        mJobCategoryDataList = null;
        mCompositeList = null;
        mSalaryLevel = null;
        mAuntCertList = null;
        mAuntLabelList = null;
    }

}
