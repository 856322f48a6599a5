package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.action.lelink.LelinkMediaInfo;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.ExpandListGridLayoutManager;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.FormMediaItem;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A detail section showing photos and videos in a three-column grid. Subclasses change the source,
 * title, hint and subtitle through the overridable getters.
 */
public class AuntDetailWorkPhotoHolder extends AuntDetailItemHolder {

    /**
     * When true, items come from data.photoVideo. When false, they come from getImageDataSourse().
     */
    protected boolean mIsWorkPhoto = true;

    private TextView mTvTitle;
    private TextView mTvHint;
    private TextView mTvSubTitle;
    private RecyclerViewAdapter mAdapter;

    protected List<FormMediaItem> mDataList;
    private ImageView mIvPoint1;
    private ImageView mIvTitleBg;
    protected LinearLayout mLlBodyContainer;

    public AuntDetailWorkPhotoHolder(AuntTemplateTypeEnum templateId, String themeColor, int dataSource) {
        super(templateId, themeColor, dataSource);
    }

    @Override
    public void refreshThemeColor() {
        if (isTemplate_2()) {
            mTvTitle.setTextColor(mShopThemeColorValue);
        } else if (isTemplate_3()) {
            mIvPoint1.setBackgroundColor(mShopThemeColorValue);
        } else if (isTemplate_4()) {
            mTvHint.setTextColor(mShopThemeColorValue);
            settingTitleBg();
        } else if (isTemplate_5()) {
            mIvPoint1.setBackgroundColor(mShopThemeColorValue);
        } else if (isTemplate_6()) {
            settingTitleBg();
            // Top padding is 1.6 × getDip10(). For example, if getDip10() is 30px the padding is
            // 48px.
            mLlBodyContainer.setPadding(0, (int) (UIUtils.getDip10()*1.6), 0, 0);
        }
    }

    /**
     * A title background of 0 means none, so the image the layout provides is kept.
     */
    private void settingTitleBg() {
        int titleBg = getTitleBg();
        if (titleBg != 0) {
            mIvTitleBg.setImageResource(titleBg);
        }
    }

    /**
     * Subclasses may return another drawable, or 0 to keep the layout's image.
     */
    protected int getTitleBg() {
        return R.drawable.aunt_detail_group_work_photo_bg;
    }

    @Override
    protected Map<AuntTemplateTypeEnum, Integer> getTemplateLayoutMapping() {
        Map<AuntTemplateTypeEnum, Integer> map = new HashMap<>(6);
        map.put(AuntTemplateTypeEnum.T_1, R.layout.holder_aunt_detail_work_photo_1);
        map.put(AuntTemplateTypeEnum.T_2, R.layout.holder_aunt_detail_work_photo_2);
        map.put(AuntTemplateTypeEnum.T_3, R.layout.holder_aunt_detail_work_photo_3);
        map.put(AuntTemplateTypeEnum.T_4, R.layout.holder_aunt_detail_work_photo_4);
        map.put(AuntTemplateTypeEnum.T_5, R.layout.holder_aunt_detail_work_photo_5);
        map.put(AuntTemplateTypeEnum.T_6, R.layout.holder_aunt_detail_work_photo_6);
        map.put(AuntTemplateTypeEnum.T_7, R.layout.holder_aunt_detail_work_photo_7);
        map.put(AuntTemplateTypeEnum.T_8, R.layout.holder_aunt_detail_work_photo_8);
        return map;
    }

    @Override
    protected void initViewConfig() {
        mLlBodyContainer = (LinearLayout) $(R.id.ll_body_container);
        mIvPoint1 = (ImageView) $(R.id.iv_point_1);
        mIvTitleBg = (ImageView) $(R.id.iv_title_bg);
        mTvTitle = (TextView) $(R.id.tv_title);
        mTvHint = (TextView) $(R.id.tv_hint);
        mTvSubTitle = (TextView) $(R.id.tv_sub_title);
        RecyclerView rvImageList = (RecyclerView) findViewById(R.id.rv_image_list);
        // Three columns, matching the count of 3 handed to each item holder. Cells size
        // themselves, so rows only need full width and wrap height.
        ExpandListGridLayoutManager layoutManager = new ExpandListGridLayoutManager(UIUtils.getContext(), 3) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        rvImageList.setLayoutManager(layoutManager);

        // This same list instance backs the adapter and the click handler. refreshView() refills
        // it in place rather than replacing it.
        mDataList = new ArrayList<>(0);
        mAdapter = new RecyclerViewAdapter(mDataList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                // Outer padding is 24 for T_3 and T_4 and 0 otherwise. It feeds the item width,
                // (screen − dip(padding + 40)) / 3.
                int padding = isTemplate_3() || isTemplate_4() ? 24 : 0;
                AuntDetailWorkPhotoItemHolder listItemHolder = new AuntDetailWorkPhotoItemHolder(parent, 3, padding);
                // The template id is copied onto the item holder before it is ever bound.
                listItemHolder.mTemplateId = AuntDetailWorkPhotoHolder.this.mTemplateId;
                listItemHolder.setListViewHolder(null);

                listItemHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FormMediaItem data = listItemHolder.getData();
                        if (data == null || !(data instanceof FormMediaItem)) {
                            return;
                        }
                        // The item's index within mDataList picks the starting image of the
                        // image preview.
                        openPhoto(AuntDetailWorkPhotoHolder.this.mDataList, data, listItemHolder.mItemIndex);

                    }
                });
                return listItemHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder customHolder) {
                return null;
            }
        };
        rvImageList.setAdapter(mAdapter);
    }


    @Override
    protected void configTemplateUI() {
        if (isTemplate_2() || isTemplate_3() || isTemplate_4() || isTemplate_7()) {
            // Padding is 1.2 × getDip10() on the left, top and right, with none at the bottom.
            int padding = (int) (UIUtils.getDip10() * 1.2);
            mTvSubTitle.setPadding(padding, padding, padding, 0);
        }
    }

    /**
     * A video opens alone through the Lelink route. An image opens a preview of every non-video,
     * non-add-button item, starting at the item found at itemIndex in dataList.
     */
    public static void openPhoto(List<FormMediaItem> dataList, FormMediaItem data, int itemIndex) {
        if (data.isVideo) {
            List<LelinkMediaInfo> lelinkMediaInfoList = new ArrayList<>(1);
            lelinkMediaInfoList.add(new LelinkMediaInfo(data.url, "视频预览", ""));
            ARouter.getInstance()
                    .build("/nativeAction/Lelink")
                    .withSerializable("videoJson", JSON.toJSONString(lelinkMediaInfoList))
                    .withBoolean("usedLelink", false)
                    .navigation();
        } else {
            Activity activity = ArenaBaseActivity.getForegroundActivity();
            // Any failure while building or starting the preview shows a toast instead of
            // crashing. This includes the foreground activity being unavailable.
            try {
                List<String> imageList = new ArrayList<>();
                for (FormMediaItem item : dataList) {
                    if (!item.isVideo && !item.isAddBtn) {
                        imageList.add(item.url);
                    }
                }
                int imageIndex = 0;
                for (int i = 0; i < itemIndex && i < dataList.size(); i++) {
                    FormMediaItem item = dataList.get(i);
                    if (!item.isVideo && !item.isAddBtn) {
                        imageIndex++;
                    }
                }
                ImagePreview.getInstance()
                        .setContext(activity)
                        .setImageList(imageList)
                        .setEnableClickClose(false)
                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                        .setIndex(imageIndex)
                        .start();
            } catch (Exception e) {
                UIUtils.showToastShort("请重新点击图片预览");
            }
        }
    }

    @Override
    public void refreshView() {
        // Without data, the section keeps whatever it last showed.
        if (data == null) {
            return;
        }
        refreshThemeColor();

        // The new items are collected separately, then copied into mDataList so the adapter's list
        // stays the same object.
        List<FormMediaItem> dataList = new ArrayList<>(10);
        if (data.photoVideo != null) {
            if (mIsWorkPhoto) {
                List<String> photos = data.photoVideo.photos;
                if (photos != null && photos.size() != 0) {
                    // Photos are appended before videos. A photo's position in mDataList therefore
                    // equals its position in the image-only list that openPhoto builds.
                    for (String photo : photos) {
                        FormMediaItem formMediaItem = new FormMediaItem();
                        formMediaItem.url = photo;
                        dataList.add(formMediaItem);
                    }
                }
                List<String> videos = data.photoVideo.videos;
                if (videos != null && videos.size() != 0) {
                    for (String photo : videos) {
                        FormMediaItem formMediaItem = new FormMediaItem();
                        formMediaItem.url = photo;
                        formMediaItem.isVideo = true;
                        dataList.add(formMediaItem);
                    }
                }
            } else {
                List<String> imageDataSourse = getImageDataSourse();
                if (imageDataSourse != null && imageDataSourse.size() != 0) {
                    for (String path : imageDataSourse) {
                        FormMediaItem formMediaItem = new FormMediaItem();
                        formMediaItem.url = path;
                        // Items from other sources count as video only when the path ends in
                        // ".mp4", ignoring case.
                        formMediaItem.isVideo = path.toLowerCase().endsWith(".mp4");
                        dataList.add(formMediaItem);
                    }
                }
            }
        }
        mDataList.clear();
        mDataList.addAll(dataList);

        // The default title counts mDataList, so this must run after the refill. For example, 4
        // photos and 1 video give "生活照片(5)". T_4 and T_6 then show "- 生活照片 -" and T_5 shows
        // "生活照片".
        String title = getTitle();
        if (isTemplate_4() || isTemplate_6()) {
            mTvTitle.setText("- " + (title.contains("(") ? title.split("\\(")[0] : title) + " -");
        } else if (isTemplate_5()) {
            mTvTitle.setText(title.split("\\(")[0]);
        } else {
            mTvTitle.setText(title);
        }

        String hint = getHint();
        if (!TextUtils.isEmpty(hint)) {
            mTvHint.setVisibility(View.VISIBLE);
            mTvHint.setText(hint);
        } else {
            mTvHint.setVisibility(View.GONE);
        }

        String subTitle = getSubTitle();
        if (!TextUtils.isEmpty(subTitle)) {
            mTvSubTitle.setVisibility(View.VISIBLE);
            mTvSubTitle.setText(subTitle);
        } else {
            mTvSubTitle.setVisibility(View.GONE);
        }

        mAdapter.updateData(mDataList);
    }

    protected String getSubTitle() {
        return null;
    }

    protected String getTitle() {
        return "生活照片(" + mDataList.size() + ")";
    }

    @Override
    public boolean checkPreShow() {
        // The section shows only when there is at least one photo or one video.
        return data != null && data.photoVideo != null
                && ((data.photoVideo.photos != null && data.photoVideo.photos.size() != 0) || (data.photoVideo.videos != null && data.photoVideo.videos.size() != 0));
    }

    protected List<String> getImageDataSourse() {
        return null;
    }

    protected String getHint() {
        return null;
    }

}
