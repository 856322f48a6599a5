package com.bm001.arena.na.app.jzj.page.aunt.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.cache.IBusDataPreCacheItem;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntHealthExaminationData;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.AuntPhotoVideo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.FormMediaItem;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormCustomHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupCheckSave;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemDataFull;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemDelete;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemValueDelete;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemVisible;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormSave;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickLaterRefresh;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.StringFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.TimeFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.ChooseMovePhotoPopup;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.IChooseMovePhotoCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.custom.FormAddPhotoHolder;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseTimeCallback;
import com.bm001.arena.support.choose.config.ChooseTimeTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.lxj.xpopup.XPopup;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the "照片" form group of the aunt edit page, covering the head photo, photo albums, date
 * fields, examination attachments and internal photos.
 */
public class AuntEditFormDataConfigHelper implements IBusDataPreCacheItem {

    /**
     * isSave switches in defaults: every album is offered in the picker and an empty order starts
     * from "1,2,3".
     */
    private static FormGroupItemData initPhotoDataForm(boolean isSave) {

        // Maps album keys ("1" to "10", plus "999" for internal photos) to their items. The
        // closures below use it to show, hide and re-sort albums.
        Map<String, FormItemData> sortList = new HashMap<>(6);

        // Collects the head photo, album-order and add-photo items, which are passed along
        // whenever the album order is re-applied.
        final List<FormItemData> headFormItemList = new ArrayList<>(6);

        //实例化FormGroupItemData
        final FormGroupItemData photoDataForm = new FormGroupItemData();
        photoDataForm.name = "照片";
        photoDataForm.pageBtnName = "保存";

        //头像
        FormItemData headPhotoData = new FormItemData();
        {
            headPhotoData.neetMarringTop = true;
            headPhotoData.formType = FormItemTypeEnum.head_photo;
            headPhotoData.field = "auntHeadPhoto";
            headFormItemList.add(headPhotoData);
            headPhotoData.formItemValueSetting = new StringFormItemValueSetting() {
                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    return auntInfo.auntHeadPhoto;
                }

                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return true;
                }
            };
            // Added first, so the head photo stays at the top of the group.
            photoDataForm.mFormItemDataList.add(headPhotoData);
        }

        //排序信息字段
        final FormItemData albumOrderFormItemData = new FormItemData();
        {
            albumOrderFormItemData.formType = FormItemTypeEnum.input;
            albumOrderFormItemData.field = "albumOrder";
            albumOrderFormItemData.title = "排序信息字段";
            headFormItemList.add(albumOrderFormItemData);
            // Hidden item holding the comma-separated album keys in display order. It is written
            // into "photoVideo" only when non-empty.
            albumOrderFormItemData.visible = false;
            albumOrderFormItemData.usedValueFull = true;

            albumOrderFormItemData.formItemValueSetting = new StringFormItemValueSetting() {
                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return auntInfo.photoVideo != null && !TextUtils.isEmpty(auntInfo.photoVideo.albumOrder);
                }

                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    return checkValid(auntInfo, auntInfo.photoVideo.albumOrder);
                }
            };

            albumOrderFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    if (!TextUtils.isEmpty(value)) {
                        fullDataToNodeObj("photoVideo", formItemData, formData, value);
                    }
                }
            };
            photoDataForm.mFormItemDataList.add(albumOrderFormItemData);
        }


        //添加照片
        final FormItemData addPhotoFormItemData = new FormItemData();
        {
            addPhotoFormItemData.neetMarringTop = true;
            addPhotoFormItemData.formType = FormItemTypeEnum.custom;
            headFormItemList.add(addPhotoFormItemData);

            // Runs when an album name is picked from the add-photo list; param is that display
            // name.
            addPhotoFormItemData.formItemVisible = new IFormItemVisible() {
                @Override
                public void control(FormItemData currentFormItem, boolean currentValue, String param) {
                    String field = "";
                    if (AuntPhotoVideo.mNameToTypeMapping.containsKey(param)) {
                        field = AuntPhotoVideo.mNameToTypeMapping.get(param);
                    }
                    if (!TextUtils.isEmpty(field)) {
                        // The count comes from the form's current value, not from
                        // albumOrderFormItemData.value. That way every pick lands after everything
                        // already shown in the form.
                        String albumOrder = (String) albumOrderFormItemData.formItemGetValue.getFormItemValue();
                        int fields = TextUtils.isEmpty(albumOrder) ? 0 : albumOrder.split(",").length;
                        if (!TextUtils.isEmpty(albumOrderFormItemData.value)) {
                            albumOrderFormItemData.value = albumOrderFormItemData.value + "," + field;
                        } else {
                            // The three default keys are the sortList keys of 资格证照片, 生活照片 and
                            // 介绍视频, which are always present. The picked album is appended after
                            // them.
                            if (isSave) {
                                //默认有3个标签
                                albumOrderFormItemData.value = "1,2,3," + field;
                            } else {
                                albumOrderFormItemData.value = field;
                            }
                        }
                        // The value looked up from mNameToTypeMapping is used both as the sortList
                        // key and as an albumOrder entry, so it must be one of the keys put into
                        // sortList below.
                        FormItemData sortField = sortList.get(field);
                        sortField.visible = true;
                        // New album sort is (entries in albumOrder + 1) * 10, counted before this
                        // album is appended. For example "1,2,3" gives 3 entries, so the album
                        // gets sort 40 and its companion item gets 39, directly above it.
                        sortField.sort = (fields + 1) * 10;
                        if (sortField.preFormItemData != null) {
                            sortField.preFormItemData.sort = sortField.sort - 1;
                            sortField.preFormItemData.visible = true;
                        }
                        if (photoDataForm.formGroupRefrshItemSort != null) {
                            photoDataForm.formGroupRefrshItemSort.refreshItemSort();
                        }
                    }
                    // The picked name is removed from the choice list so the same album cannot be
                    // added twice. orgData is assumed to be the List<String> set in save mode or
                    // by valueSetting.
                    List<String> orgData = (List<String>) currentFormItem.orgData;
                    orgData.remove(param);
                    if (currentFormItem.formItemRefreshData != null) {
                        currentFormItem.formItemRefreshData.refreshFormData();
                    }
                }
            };

            // In save mode all seven albums are offered from the start and the value lists keys 1
            // to 10.
            if (isSave) {
                List<String> orgData = new ArrayList<>(3);
                orgData.add("上户照片");
                orgData.add("体检照片");
                orgData.add("保险照片");
                orgData.add("月子餐照片");
                orgData.add("辅食照片");
                orgData.add("做饭厨艺照片");
                orgData.add("客户好评");
                addPhotoFormItemData.orgData = orgData;
                addPhotoFormItemData.value = "1,2,3,4,5,6,7,8,9,10";
            }
            addPhotoFormItemData.formItemValueSetting = new IFormItemValueSetting() {
                @Override
                public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
                    List<String> orgData = new ArrayList<>(3);
                    AuntPhotoVideo photoVideo = auntInfo.photoVideo;
                    if (photoVideo == null) {
                        orgData.add("上户照片");
                        orgData.add("体检照片");
                        orgData.add("保险照片");
                        orgData.add("月子餐照片");
                        orgData.add("辅食照片");
                        orgData.add("做饭厨艺照片");
                        orgData.add("客户好评");
                    } else {
                        // Each name here must pair with the same photo list as in the
                        // configPhotoFataFormItem calls below. For example 上户照片 goes with
                        // confinementMealPhotos and 月子餐照片 with workPhotos, not with the lists
                        // their names suggest.
                        if (photoVideo.confinementMealPhotos == null || photoVideo.confinementMealPhotos.isEmpty()) {
                            orgData.add("上户照片");
                        }
                        if (photoVideo.bodyInspectionPhotos == null || photoVideo.bodyInspectionPhotos.isEmpty()) {
                            orgData.add("体检照片");
                        }
                        if (photoVideo.insurancePhotos == null || photoVideo.insurancePhotos.isEmpty()) {
                            orgData.add("保险照片");
                        }
                        if (photoVideo.workPhotos == null || photoVideo.workPhotos.isEmpty()) {
                            orgData.add("月子餐照片");
                        }
                        if (photoVideo.foodPhotos == null || photoVideo.foodPhotos.isEmpty()) {
                            orgData.add("辅食照片");
                        }
                        if (photoVideo.cookingPhotos == null || photoVideo.cookingPhotos.isEmpty()) {
                            orgData.add("做饭厨艺照片");
                        }
                        if (photoVideo.customerFeedbackPhotos == null || photoVideo.customerFeedbackPhotos.isEmpty()) {
                            orgData.add("客户好评");
                        }
                    }
                    formItemData.orgData = orgData;

                    // Names still offered in the picker are the albums with no photos, so their
                    // items start hidden until picked.
                    for (String name : orgData) {
                        String field = "";
                        if (AuntPhotoVideo.mNameToTypeMapping.containsKey(name)) {
                            field = AuntPhotoVideo.mNameToTypeMapping.get(name);
                        }
                        if (!TextUtils.isEmpty(field)) {
                            FormItemData item = sortList.get(field);
                            item.visible = false;
                        }
                    }

                    // With no stored order, only the three default albums stay in the order.
                    String albumOrder = checkValid(auntInfo, photoVideo.albumOrder);
                    if (TextUtils.isEmpty(albumOrder)) {
                        //默认有3个标签
                        albumOrderFormItemData.value = "1,2,3";
                    } else {
                        // Albums that already hold photos but are missing from the stored order
                        // are appended, so they still show. The numbers are the sortList keys: 6
                        // 上户照片, 5 体检照片, 4 保险照片, 7 月子餐照片, 9 做饭厨艺照片, 10 客户好评.
                        String select = albumOrder;
                        if (photoVideo.confinementMealPhotos != null && !photoVideo.confinementMealPhotos.isEmpty() && !select.contains("6")) {
                            select = select + ",6";
                        }
                        if (photoVideo.bodyInspectionPhotos != null && !photoVideo.bodyInspectionPhotos.isEmpty() && !select.contains("5")) {
                            select = select + ",5";
                        }
                        if (photoVideo.insurancePhotos != null && !photoVideo.insurancePhotos.isEmpty() && !select.contains("4")) {
                            select = select + ",4";
                        }
                        if (photoVideo.workPhotos != null && !photoVideo.workPhotos.isEmpty() && !select.contains("7")) {
                            select = select + ",7";
                        }
                        if (photoVideo.cookingPhotos != null && !photoVideo.cookingPhotos.isEmpty() && !select.contains("9")) {
                            select = select + ",9";
                        }
                        if (photoVideo.customerFeedbackPhotos != null && !photoVideo.customerFeedbackPhotos.isEmpty() && !select.contains("10")) {
                            select = select + ",10";
                        }
                        if (photoVideo.insurancePhotos != null && !photoVideo.insurancePhotos.isEmpty() && !select.contains("4")) {
                            select = select + ",4";
                        }
                        doActionPhotoSort(select, albumOrderFormItemData, headFormItemList, sortList, photoDataForm);
                    }
                }
            };
            addPhotoFormItemData.formCustomHolder = new IFormCustomHolder() {
                @Override
                public FormItemHolder getHolder() {
                    FormAddPhotoHolder addPhotoHolder = new FormAddPhotoHolder();
                    //排序
                    View tvSort = addPhotoHolder.findViewById(R.id.tv_sort);
                    tvSort.setOnClickListener((v) -> {
                        // The result callback is registered on the foreground activity before
                        // navigating with request code 123. An empty returned albumOrder leaves
                        // the current order unchanged.
                        ArenaBaseActivity activity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
                        activity.setCustomActivityResult(new CustomActivityResult() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    // The sort page returns the new order in the "albumOrder"
                                    // extra, which is then re-applied to the item sorts.
                                    String albumOrder = data.getStringExtra("albumOrder");
                                    if (!TextUtils.isEmpty(albumOrder)) {
                                        doActionPhotoSort(albumOrder, albumOrderFormItemData, headFormItemList, sortList, photoDataForm);
                                    }
                                }
                            }
                        });
                        // orgData is only set when fullData runs with "auntInfo", so the sort
                        // button needs that call to have happened first.
                        AuntInfo auntInfo = (AuntInfo) photoDataForm.orgData;
                        String albumOrder = (String) albumOrderFormItemData.formItemGetValue.getFormItemValue();
                        if (TextUtils.isEmpty(albumOrder) && isSave) {
                            //默认有3个标签
                            albumOrder = "1,2,3";
                        }
                        ARouter.getInstance().build("/jzj/AuntPhotoSortManager").withString("albumOrder", albumOrder).withString("id", auntInfo.id).navigation(activity, 123);
                    });
                    return addPhotoHolder;
                }
            };
            photoDataForm.mFormItemDataList.add(addPhotoFormItemData);
        }


        // Moves a photo to another album. It is first removed by url from the source list, then
        // added to the target album's list, and both items are refreshed.
        IFormItemValueDelete photoValueDelete = new IFormItemValueDelete<FormMediaItem>() {
            @Override
            public void delete(FormItemData formItemDataParent, FormMediaItem value) {
                Activity topActivity = ArenaBaseActivity.getForegroundActivity();
                new XPopup.Builder(topActivity)
                        .isDestroyOnDismiss(true)
                        .enableDrag(true)
                        .asCustom(new ChooseMovePhotoPopup(topActivity, formItemDataParent.title, (String) albumOrderFormItemData.formItemGetValue.getFormItemValue(), value, new IChooseMovePhotoCallback() {
                            @Override
                            public void choosePhoto(String name) {
                                try {
                                    //删除
                                    List<FormMediaItem> imageMediaItemList = (List<FormMediaItem>) formItemDataParent.dataObj;
                                    List<FormMediaItem> imageMediaItemListNew = new ArrayList<>(imageMediaItemList.size() - 1);
                                    for (FormMediaItem item : imageMediaItemList) {
                                        // Items with an empty url are dropped too, as is every
                                        // item whose url equals the moved one.
                                        if (!TextUtils.isEmpty(item.url) && !item.url.equals(value.url)) {
                                            imageMediaItemListNew.add(item);
                                        }
                                    }
                                    imageMediaItemList.clear();
                                    imageMediaItemList.addAll(imageMediaItemListNew);
                                    formItemDataParent.formItemRefreshData.refreshFormData();

                                    //添加

                                    String field = AuntPhotoVideo.mNameToTypeMapping.get(name);
                                    // The target album's list is created on first use when it has
                                    // none yet.
                                    FormItemData sortField = sortList.get(field);
                                    List<FormMediaItem> addImageMediaItemList = (List<FormMediaItem>) sortField.dataObj;
                                    if (addImageMediaItemList == null) {
                                        addImageMediaItemList = new ArrayList<>();
                                        sortField.dataObj = addImageMediaItemList;
                                    }
                                    // The moved photo is inserted at index 0, so it shows first in
                                    // the target album.
                                    addImageMediaItemList.add(0, value);
                                    sortField.formItemRefreshData.refreshFormData();

                                    // Any exception during the move shows the retry toast instead
                                    // of the success one.
                                    UIUtils.showToastShort("成功转移到相册");
                                } catch (Exception e) {
                                    UIUtils.showToastShort("操作失败请重试");
                                }
                            }
                        })).show();
            }
        };

        //资格证照片
        final FormItemData certPhotoData = new FormItemData();
        {
            certPhotoData.neetMarringTop = true;
            certPhotoData.formType = FormItemTypeEnum.photo_or_video;
            certPhotoData.field = "certPhotos";
            certPhotoData.title = "资格证照片";
            certPhotoData.formItemValueDelete = photoValueDelete;
            sortList.put("1", certPhotoData);

            certPhotoData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    settingPhotoData(formItemData, formData);
                }
            };
            photoDataForm.mFormItemDataList.add(certPhotoData);
        }

        //生活照片
        final FormItemData photosData = new FormItemData();
        {
            photosData.neetMarringTop = true;
            photosData.formType = FormItemTypeEnum.photo_or_video;
            photosData.field = "photos";
            photosData.title = "生活照片";
            photosData.formItemValueDelete = photoValueDelete;
            sortList.put("2", photosData);

            photosData.formItemValueSetting = new IFormItemValueSetting() {
                @Override
                public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
                    List<FormMediaItem> imageMediaItemList = new ArrayList<>(10);
                    //照片 + 视频
                    if (auntInfo.photoVideo != null) {
                        List<String> photos = auntInfo.photoVideo.photos;
                        if (photos != null && photos.size() != 0) {
                            for (String p : photos) {
                                FormMediaItem item = new FormMediaItem();
                                item.url = p;
                                imageMediaItemList.add(item);
                            }
                        }

                        List<String> videos = auntInfo.photoVideo.videos;
                        if (videos != null && videos.size() != 0) {
                            for (String v : videos) {
                                FormMediaItem item = new FormMediaItem();
                                item.url = v;
                                item.isVideo = true;
                                imageMediaItemList.add(item);
                            }
                        }
                        // value and orgValue start as the same JSON of photos followed by videos.
                        // With no photoVideo, dataObj is an empty list and value is left as it
                        // was.
                        formItemData.orgValue = formItemData.value = JSON.toJSONString(imageMediaItemList);
                    }
                    formItemData.dataObj = imageMediaItemList;
                }
            };
            photosData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    settingPhotoData(formItemData, formData);
                }
            };
            photoDataForm.mFormItemDataList.add(photosData);
        }

        //介绍视频
        final FormItemData videosData = new FormItemData();
        {
            videosData.neetMarringTop = true;
            videosData.formType = FormItemTypeEnum.photo_or_video;
            videosData.field = "introduceVideos";
            videosData.title = "添加介绍视频";
            sortList.put("3", videosData);

            videosData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    settingPhotoData(formItemData, formData);
                }
            };
            photoDataForm.mFormItemDataList.add(videosData);
        }

        //最新保险日期
        final FormItemData insuranceDateData = new FormItemData();
        {
            insuranceDateData.formType = FormItemTypeEnum.input;
            insuranceDateData.neetMarringTop = true;
            insuranceDateData.field = "insuranceDate";
            insuranceDateData.title = "最新保险日期";
            insuranceDateData.hint = "请选择日期";
            insuranceDateData.visible = false;
            // Hidden until the insurance album is shown, through its preFormItemData link.
            insuranceDateData.enableInput = false;

            insuranceDateData.formItemValueSetting = new TimeFormItemValueSetting() {
                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    // insuranceDate is stored as epoch milliseconds in a string and shown as a day
                    // string. dataFull parses it back the same way.
                    return DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(auntInfo.photoVideo.insuranceDate)));
                }

                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return auntInfo.photoVideo != null && !TextUtils.isEmpty(auntInfo.photoVideo.insuranceDate);
                }
            };

            insuranceDateData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            // Text that does not parse in the day format is saved as an empty
                            // string rather than failing the save.
                            value = String.valueOf(DateUtil.DATE_FORMATER_DAY.parse(value).getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            value = "";
                        }
                    }
                    // Insurance and body-inspection dates are written under the "photoVideo" node.
                    // The health certificate date below goes straight into formData.
                    fullFormItemValueToParentJsonObj(formData, "photoVideo", formItemData, value);
                }
            };
            insuranceDateData.formTextInputClickCallback = new IFormTextInputClickCallback() {

                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh formTextInputClickLaterRefresh) {

                    // This picker has no clear option, so once set the date can only be replaced.
                    ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", new IChooseTimeCallback() {

                        @Override
                        public void selected(String dataStr, String orgData) {
                            etInput.setText(dataStr);
                        }
                    });
                }
            };
            photoDataForm.mFormItemDataList.add(insuranceDateData);
        }

        {
            IFormItemDelete photoItemDelete = new IFormItemDelete() {
                @Override
                public void delete(FormItemData formItemData) {
                    if (formItemData.formItemGetValue != null) {
                        // The returned value is not used.
                        formItemData.formItemGetValue.getFormItemValue();
                    }

                    if (formItemData.dataObj != null) {
                        List<FormMediaItem> imageMediaItemList = (List<FormMediaItem>) formItemData.dataObj;
                        //非空，删除失败
                        if (imageMediaItemList != null && !imageMediaItemList.isEmpty()) {
                            if (imageMediaItemList.size() != 1) {
                                UIUtils.showToastShort("删除相册照片后，才能移除相册分组哦");
                                return;
                            } else if (!imageMediaItemList.get(0).isAddBtn) {
                                UIUtils.showToastShort("删除相册照片后，才能移除相册分组哦");
                                return;
                            }
                        }
                    }

                    // orgData may be null when neither save mode nor valueSetting has filled it;
                    // the name is then not returned to the picker.
                    List<String> orgData = (List<String>) addPhotoFormItemData.orgData;
                    if (orgData != null) {
                        // Stripping "添加" turns the title back into the picker name, e.g. "添加保险照片"
                        // becomes "保险照片". This returns the album to the add-photo choices, and the
                        // same name is used for the mapping lookup below.
                        orgData.add(formItemData.title.replace("添加", ""));
                    }

                    String field = AuntPhotoVideo.mNameToTypeMapping.get(formItemData.title.replace("添加", ""));
                    String albumOrder = (String) albumOrderFormItemData.formItemGetValue.getFormItemValue();
                    // The key is removed whether it sits before a comma or after one. For example,
                    // removing "4" from "1,2,3,4" misses on "4," and then strips ",4", leaving
                    // "1,2,3".
                    albumOrder = albumOrder.replace(field + ",", "");
                    albumOrder = albumOrder.replace("," + field, "");
                    albumOrderFormItemData.value = albumOrder;

                    // The add-photo list is refreshed so the returned name shows again before the
                    // group is hidden.
                    addPhotoFormItemData.formItemRefreshData.refreshFormData();
                    formItemData.visible = false;
                    if (formItemData.preFormItemData != null) {
                        formItemData.preFormItemData.visible = false;
                    }

                    if (photoDataForm.formGroupRefrshItemShow != null) {
                        photoDataForm.formGroupRefrshItemShow.refreshItemShow();
                    }
                }
            };

            //保险照片
            {
                FormItemData formItemData = configPhotoFataFormItem("添加保险照片", "insurancePhotos", "4", sortList, photoDataForm, photoItemDelete, photoValueDelete);
                // The insurance album is paired with the insurance date item. Showing, hiding and
                // sorting the album also applies to the date, which sits one sort step above it.
                formItemData.preFormItemData = insuranceDateData;
            }

            //体检照片
            configPhotoFataFormItem("添加体检照片", "bodyInspectionPhotos", "5", sortList, photoDataForm, photoItemDelete, photoValueDelete);

            //上户照片
            configPhotoFataFormItem("上户照片", "confinementMealPhotos", "6", sortList, photoDataForm, photoItemDelete, photoValueDelete);

            //月子餐照片
            configPhotoFataFormItem("月子餐照片", "workPhotos", "7", sortList, photoDataForm, photoItemDelete, photoValueDelete);

            //辅食照片
            configPhotoFataFormItem("辅食照片", "foodPhotos", "8", sortList, photoDataForm, photoItemDelete, photoValueDelete);

            //做饭厨艺照片
            configPhotoFataFormItem("做饭厨艺照片", "cookingPhotos", "9", sortList, photoDataForm, photoItemDelete, photoValueDelete);

            //客户好评
            configPhotoFataFormItem("客户好评", "customerFeedbackPhotos", "10", sortList, photoDataForm, photoItemDelete, photoValueDelete);
        }

        //最新体检日期
        {
            final FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.neetMarringTop = true;
            formItemData.field = "bodyInspectionDate";
            formItemData.title = "最新体检日期";
            formItemData.hint = "请选择日期";
            formItemData.enableInput = false;
            // These fixed items sort at 99999 to 100002, far above the multiples of 10 given to
            // albums, so they always stay below every album.
            formItemData.sort = 99999;

            formItemData.formItemValueSetting = new TimeFormItemValueSetting() {
                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return true;
                }

                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    if (TextUtils.isEmpty(auntInfo.photoVideo.bodyInspectionDate)) {
                        return "";
                    } else {
                        return DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(auntInfo.photoVideo.bodyInspectionDate)));
                    }
                }
            };

            formItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            value = String.valueOf(DateUtil.DATE_FORMATER_DAY.parse(value).getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            value = "";
                        }
                    }
                    fullFormItemValueToParentJsonObj(formData, "photoVideo", formItemData, value);
                }
            };
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {

                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh formTextInputClickLaterRefresh) {

                    // The variant with true allows clearing. Clearing empties the field through
                    // clear(), and a "clear" value passed to selected is ignored.
                    ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", true, new IChooseTimeCallback() {

                        @Override
                        public void clear() {
                            etInput.setText("");
                        }

                        @Override
                        public void selected(String dataStr, String orgData) {
                            if (!"clear".equals(dataStr)) {
                                etInput.setText(dataStr);
                            }
                        }
                    });
                }
            };
            photoDataForm.mFormItemDataList.add(formItemData);
        }


        //健康证日期
        {
            final FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.field = "healthCertDate";
            formItemData.title = "健康证日期";
            formItemData.hint = "请选择日期";
            formItemData.enableInput = false;
            formItemData.sort = 100000;

            formItemData.formItemValueSetting = new TimeFormItemValueSetting() {
                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return true;
                }

                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    if (TextUtils.isEmpty(auntInfo.healthCertificateDate)) {
                        return "";
                    } else {
                        return DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(auntInfo.healthCertificateDate)));
                    }
                }
            };

            formItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            value = String.valueOf(DateUtil.DATE_FORMATER_DAY.parse(value).getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            value = "";
                        }
                    }
                    // Stored at the top level under this item's field, not inside "photoVideo".
                    formData.put(formItemData.field, value);
                }
            };
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {

                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh formTextInputClickLaterRefresh) {

                    ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", true, new IChooseTimeCallback() {

                        @Override
                        public void clear() {
                            etInput.setText("");
                        }

                        @Override
                        public void selected(String dataStr, String orgData) {
                            if (!"clear".equals(dataStr)) {
                                etInput.setText(dataStr);
                            }
                        }
                    });
                }
            };
            photoDataForm.mFormItemDataList.add(formItemData);
        }

        //体检附件
        {
            final FormItemData formItemData = new FormItemData();
            formItemData.neetMarringTop = true;
            formItemData.formType = FormItemTypeEnum.health_examination;
            formItemData.field = "bodyInspectionReportList";
            formItemData.sort = 100001;

            formItemData.formItemValueSetting = new IFormItemValueSetting() {
                @Override
                public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
                    formItemData.auntInfo = auntInfo;
                    settingListData(auntInfo.bodyInspectionReportList, formItemData, AuntHealthExaminationData.class);
                }
            };
            photoDataForm.mFormItemDataList.add(formItemData);
        }

        //内部照片
        {
            FormItemData innerFormItemData = new FormItemData();
            innerFormItemData.neetMarringTop = true;
            innerFormItemData.formType = FormItemTypeEnum.photo_or_video;
            innerFormItemData.field = "innerPhotos";
            innerFormItemData.title = "添加内部可见照片";
            innerFormItemData.formItemValueDelete = photoValueDelete;
            innerFormItemData.sort = 100002;
            // Internal photos sit in sortList under "999" but keep a fixed sort of 100002, so they
            // stay last.
            sortList.put("999", innerFormItemData);
            innerFormItemData.hint = "(仅对内展示,分享后不会显示在简历)";

            innerFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    settingPhotoData(formItemData, formData);
                }
            };
            photoDataForm.mFormItemDataList.add(innerFormItemData);
        }

        photoDataForm.enableSort = true;
        photoDataForm.formGroupFullData = new IFormGroupFullData() {
            @Override
            public void fullData(String paramName, Object formData) {
                // A null payload returns early, without the refresh below.
                if (formData == null) {
                    return;
                }
                switch (paramName) {
                    case "auntInfo":
                        AuntInfo auntInfo = (AuntInfo) formData;
                        photoDataForm.orgData = auntInfo;
                        // AuntInfo is round-tripped through JSON so photoVideo arrays can be read
                        // by field name for items that have no formItemValueSetting.
                        JSONObject photoVideoObj = JSON.parseObject(JSON.toJSONString(auntInfo)).getJSONObject("photoVideo");
                        for (FormItemData itemData : photoDataForm.mFormItemDataList) {
                            // Custom items have no field but must still run their valueSetting.
                            // Other items without a field are skipped.
                            if (itemData.formType != FormItemTypeEnum.custom && TextUtils.isEmpty(itemData.field)) {
                                continue;
                            }
                            if ("bodyInspectionReportList".equals(itemData.field)) {
                                // The examination item gets the aunt record even when its own
                                // valueSetting is replaced.
                                itemData.auntInfo = auntInfo;
                            }

                            if (itemData.formItemValueSetting != null) {
                                itemData.formItemValueSetting.valueSetting(itemData, auntInfo);
                            } else if ("healthCertificateDate".equals(itemData.field)) {
                                if (!TextUtils.isEmpty(auntInfo.healthCertificateDate)) {
                                    itemData.value = DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(auntInfo.healthCertificateDate)));
                                    itemData.orgValue = new String(itemData.value);
                                }
                            } else if (photoVideoObj != null) {
                                Object arrayObj = photoVideoObj.get(itemData.field);
                                if (arrayObj instanceof JSONArray) {
                                    JSONArray array = (JSONArray) arrayObj;
                                    if (array != null && array.size() != 0) {
                                        // value and orgValue start equal, holding the array as
                                        // JSON text.
                                        itemData.orgValue = itemData.value = array.toJSONString();

                                        int size = array.size();
                                        List<FormMediaItem> imageMediaItemList = new ArrayList<>(size);
                                        for (int i = 0; i < size; i++) {
                                            FormMediaItem item = new FormMediaItem();
                                            item.url = array.getString(i);
                                            // introduceVideos items are always videos; in other
                                            // lists only urls ending in ".mp4", in any case, count
                                            // as video.
                                            if ("introduceVideos".equals(itemData.field)) {
                                                item.isVideo = true;
                                            } else {
                                                item.isVideo = item.url.toLowerCase().endsWith(".mp4");
                                            }
                                            imageMediaItemList.add(item);
                                        }
                                        itemData.dataObj = imageMediaItemList;
                                    }
                                }
                            }
                        }
                        photoDataForm.saveFlag = true;
                        break;
                }

                if (photoDataForm.formRefreshData != null) {
                    photoDataForm.formRefreshData.refreshFormData();
                }
            }
        };
        // The current static values are copied into this form when it is built; assigning the
        // static fields later does not reach forms already built.
        photoDataForm.formGroupCheckSave = formGroupCheckSave;
        photoDataForm.formGroupSaveFullData = formGroupSaveFullData;
        photoDataForm.formSave = new IFormSave() {
            @Override
            public void save(FormGroupItemData formGroupItemData, IFormGroupSaveCallback formGroupSaveCallback) {
                // 组装JSON对象
                JSONObject formData = formGroupItemData.formGroupSaveFullData.saveFullData(null, formGroupItemData);
                Log.i("BM001_LOG", formData.toString());
                // The form group's saveFullData builds the request body that is posted here.
                saveAuntInfo("/b/aunt/saveAuntByFifthStep", formData, formGroupItemData, formGroupSaveCallback);
            }
        };

        return photoDataForm;
    }

    private static IFormGroupCheckSave formGroupCheckSave;

    private static IFormGroupSaveFullData formGroupSaveFullData;

}
