package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.action.lelink.LelinkMediaInfo;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.ExpandListGridLayoutManager;
import com.bm001.arena.basis.pullrefresh.RecyclerItemClickListener;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.FormMediaItem;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.multimedia.picture.PictureSelectorConfig;
import com.bm001.arena.service.media.MediaSupportHelper;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.util.MediaUtil;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片 或视频
 */

public class FormPhotoOrVideoHolder extends FormItemHolder {
    private TextView mTvHint;
    private RecyclerViewAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    public List<FormMediaItem> mDataList;
    private TextView mTvDelete;
    private View mLlTitleContainer;
    public boolean mOnlyChoosePhoto;

    public static final int ADD_MEDIA_TYPE_IMAGE = 10;
    public static final int ADD_MEDIA_TYPE_VIDEO = 11;
    public static final int ADD_MEDIA_TYPE_IMAGE_VIDEO = 12;
    private int mAddMediaType;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_form_photo_or_video;
    }

    @Override
    protected void initViewConfig() {
        super.initViewConfig();
        mLlTitleContainer = $(R.id.ll_title);
        mTvHint = (TextView) $(R.id.tv_hint);
        mTvDelete = (TextView) $(R.id.tv_delete);
        mTvDelete.setOnClickListener(v -> {
            if (data.formItemDelete != null) {
                data.formItemDelete.delete(data);
            }
        });
        RecyclerView rvImageList = (RecyclerView) findViewById(R.id.rv_image_list);
        rvImageList.setLayoutManager(new ExpandListGridLayoutManager(UIUtils.getContext(), 4) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        // The list starts with a single add-button item. Every insert uses size() - 1 so that
        // button stays last.
        mDataList = new ArrayList<>(0);
        {
            FormMediaItem addMediaItem = new FormMediaItem();
            addMediaItem.isAddBtn = true;
            mDataList.add(addMediaItem);
        }
        mAdapter = new RecyclerViewAdapter(mDataList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder listViewHolder) {
                return null;
            }

            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder listItemHolder = new FormPhotoOrVideoItemHolder(parent, FormPhotoOrVideoHolder.this);
                listItemHolder.setListViewHolder(null);
                listItemHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object itemModel = listItemHolder.getData();
                        if (itemModel == null || !(itemModel instanceof FormMediaItem)) {
                            return;
                        }

                        FormMediaItem formMediaItem = (FormMediaItem) itemModel;
                        if (formMediaItem.isAddBtn) { // 添加按钮
                            configAddMediaType();
                            choose(CHOOSE_TYPE_ADD, formMediaItem, 0);
                        } else {
                            choose(CHOOSE_TYPE_OPEN, formMediaItem, listItemHolder.mItemIndex);
                        }
                    }
                });
                return listItemHolder.getViewHolder();
            }
        };
        rvImageList.setAdapter(mAdapter);
        rvImageList.addOnItemTouchListener(new RecyclerItemClickListener(UIUtils.getContext(), rvImageList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
                RecyclerView.ViewHolder viewHolder = rvImageList.getChildViewHolder(view);
                // The last child holds the add button, so a long press there never starts a drag.
                if (viewHolder.getLayoutPosition() != rvImageList.getLayoutManager().getChildCount() - 1) {
                    mItemTouchHelper.startDrag(viewHolder);
                }
            }
        }));
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // Drag starts only from the long-press listener above, which excludes the add
                // button.
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {//首先得到item的拖拽的标志
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    //拖拽的标志  拖拽的方向
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    //所有条目可以拖拽的方向
                    return makeMovementFlags(dragFlags, 0);
                } else {
                    //拖拽的标志  拖拽的方向
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    //所有条目可以拖拽的方向
                    return makeMovementFlags(dragFlags, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //得到拖动ViewHolder的position
                int fromPosition = viewHolder.getAdapterPosition();
                //得到目标ViewHolder的position
                int toPosition = target.getAdapterPosition();
                if (mDataList.get(toPosition).isAddBtn || mDataList.get(fromPosition).isAddBtn) {
                    return false;
                }
                // Adjacent swaps shift every item in between by one slot and keep its relative
                // order. For a move from 0 to 3, items 1 to 3 move to 0 to 2 and item 0 ends at 3.
                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mDataList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mDataList, i, i - 1);
                    }
                }
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

        });
        //mItemTouchHelper与RecyclerView进行绑定
        mItemTouchHelper.attachToRecyclerView(rvImageList);
    }

    /**
     * The type is settled on the first add tap only. The "introduceVideos" field allows video
     * only; any other field allows photo and video.
     */
    private void configAddMediaType() {
        if (mAddMediaType == 0) {
            if ("introduceVideos".equals(data.field)) { //视频
                mAddMediaType = ADD_MEDIA_TYPE_VIDEO;
            } else {
                mAddMediaType = ADD_MEDIA_TYPE_IMAGE_VIDEO;
            }
        }
    }

    private static final int CHOOSE_TYPE_ADD = 1;
    private static final int CHOOSE_TYPE_OPEN = 2;

    /**
     * Opening an item offers "移到其他分组" only for photos, and only when a value-delete callback is
     * set. For adding, mOnlyChoosePhoto overrides the add type and leaves album choice only. An
     * unset type gives an empty menu.
     */
    private String[] getChooseMediaActions(int type, FormMediaItem formMediaItem) {
        if (type == CHOOSE_TYPE_OPEN) {
            if (data.formItemValueDelete != null && !formMediaItem.isVideo) {
                return new String[]{"打开", "移到其他分组", "删除"};
            } else {
                return new String[]{"打开", "删除"};
            }
        }
        if (mOnlyChoosePhoto) {
            return new String[]{"从相册选择"};
        }
        switch (mAddMediaType) {
            case ADD_MEDIA_TYPE_IMAGE:
                return new String[]{"拍照", "从相册选择"};
            case ADD_MEDIA_TYPE_VIDEO:
                return new String[]{"录像", "从相册选择"};
            case ADD_MEDIA_TYPE_IMAGE_VIDEO:
                return new String[]{"拍照", "录像", "从相册选择"};
        }
        return new String[0];
    }

    private void choose(int type, FormMediaItem formMediaItem, int position) {
        String[] menus = getChooseMediaActions(type, formMediaItem);
        // The list always ends with the add button, so 201 minus its size leaves 200 media slots.
        // With 5 items plus the button the size is 6, and 195 more may be picked.
        int imageMaxSize = 201 - mDataList.size();
        if (type == CHOOSE_TYPE_ADD) {
            if ("introduceVideos".equals(data.field)) { //视频
                // A size of 2 means one video plus the add button. This field holds one video, so
                // the picker limit drops to 1.
                if (mDataList.size() == 2) {
                    UIUtils.showToastShort("介绍视频只能添加一条视频!");
                    return;
                } else {
                    imageMaxSize = 1;
                }
            }
        }
        int finalImageMaxSize = imageMaxSize;
        ChooseSupportHelper.chooseMenu(menus,
                new ChooseSupportHelper.IChooseMenuCallback() {
                    @Override
                    public void chooseMenu(String title) {
                        switch (title) {
                            case "拍照":
                                MediaUtil.checkPermission4Camera((ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity(), () -> MediaSupportHelper.selectImageOrPhoto(false, false, 0, new MediaSupportHelper.ISelectImageOrPhotoCallback() {
                                    @Override
                                    public void finish(List<String> imagePaths) {
                                        if (imagePaths == null || imagePaths.size() == 0) {
                                            return;
                                        }
                                        String filePath = imagePaths.get(0);
                                        FormMediaItem _formMediaItem = new FormMediaItem();
                                        _formMediaItem.url = filePath;
                                        _formMediaItem.needUpload = true;
                                        // Insert before the trailing add button.
                                        mDataList.add(mDataList.size() - 1, _formMediaItem);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }), null);

                                break;
                            case "录像":
                                MediaUtil.checkPermission4Camera((ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity(), () -> MediaSupportHelper.video(new MediaSupportHelper.ISingleItemCallback() {
                                    @Override
                                    public void finish(String videoPath) {
                                        if (!TextUtils.isEmpty(videoPath)) {
                                            FormMediaItem _formMediaItem = new FormMediaItem();
                                            _formMediaItem.url = videoPath;
                                            _formMediaItem.needUpload = true;
                                            _formMediaItem.isVideo = true;
                                            mDataList.add(mDataList.size() - 1, _formMediaItem);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }), null);

                                break;
                            case "从相册选择":
                                MediaUtil.checkPermission4PhotoAlbum((ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity(), () -> {
                                    MediaSupportHelper.ISelectImageOrPhotoCallback iSelectImageOrPhotoCallback = new MediaSupportHelper.ISelectImageOrPhotoCallback() {
                                        @Override
                                        public void finish(List<String> imagePaths) {
                                            if (imagePaths == null || imagePaths.size() == 0) {
                                                return;
                                            }
                                            for (String filePath : imagePaths) {
                                                FormMediaItem _formMediaItem = new FormMediaItem();
                                                _formMediaItem.url = filePath;
                                                _formMediaItem.needUpload = true;
                                                // An item counts as a video only by a
                                                // case-insensitive ".mp4" suffix. Any other file is
                                                // shown and previewed as an image.
                                                _formMediaItem.isVideo = filePath.toLowerCase().endsWith(".mp4");
                                                mDataList.add(mDataList.size() - 1, _formMediaItem);
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    };
                                    if ("introduceVideos".equals(data.field)) { //视频
                                        MediaSupportHelper.selectVideo(true, finalImageMaxSize, iSelectImageOrPhotoCallback);
                                    } else {
                                        if (mOnlyChoosePhoto) {
                                            MediaSupportHelper.selectImageOrPhoto(true, finalImageMaxSize, PictureSelectorConfig.MEDIE_TYPE_ONLY_IMAGE, iSelectImageOrPhotoCallback);
                                        } else {
                                            // Album choice may include videos only when the add
                                            // type allows video.
                                            MediaSupportHelper.selectImageOrPhoto(true, mAddMediaType == ADD_MEDIA_TYPE_VIDEO || mAddMediaType == ADD_MEDIA_TYPE_IMAGE_VIDEO, finalImageMaxSize, iSelectImageOrPhotoCallback);
                                        }
                                    }
                                }, null);

                                break;
                            case "打开":
                                if (formMediaItem.isVideo) {
                                    List<LelinkMediaInfo> videoList = new ArrayList<>(1);
                                    videoList.add(new LelinkMediaInfo(formMediaItem.url, "视频预览", ""));
                                    // A video opens alone, passed to the route as a one-element
                                    // JSON list.
                                    ARouter.getInstance().build("/nativeAction/Lelink").withSerializable("videoJson", JSON.toJSONString(videoList)).withBoolean("usedLelink", false).navigation();
                                } else {
                                    Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
                                    try {
                                        // The preview list skips videos, the add button and items
                                        // with no url.
                                        List<String> list = new ArrayList<>(mDataList.size());
                                        int previewIndex = 0;
                                        for (FormMediaItem item : mDataList) {
                                            if (item.isVideo || item.isAddBtn || TextUtils.isEmpty(item.url)) {
                                                continue;
                                            }
                                            if (item == formMediaItem) {
                                                previewIndex = list.size();
                                            }
                                            list.add(item.url);
                                        }
                                        ImagePreview.getInstance().setContext(foregroundActivity)
                                                .setImageList(list)
                                                .setEnableClickClose(false)
                                                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                .setIndex(previewIndex)
                                                .start();
                                    } catch (Exception e) {
                                        // Any failure while building or starting the preview only
                                        // shows a toast asking for another tap.
                                        UIUtils.showToastShort("请重新点击图片预览");
                                    }
                                }
                                break;
                            case "删除":
                                // Removes every item whose url equals the tapped one, so duplicate
                                // urls all go together. Items with an empty url, the add button
                                // included, are dropped too; updataDataList appends a new button.
                                List<FormMediaItem> dataList = new ArrayList<>(mDataList.size());
                                for (FormMediaItem item : mDataList) {
                                    if (!TextUtils.isEmpty(item.url) && !item.url.equals(formMediaItem.url)) {
                                        dataList.add(item);
                                    }
                                }
                                updataDataList(dataList);
                                break;
                            case "移到其他分组":
                                if (data.formItemValueDelete != null) {
                                    data.formItemValueDelete.delete(data, formMediaItem);
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public void refreshView() {
        super.refreshView();
        if (TextUtils.isEmpty(data.title)) {
            mLlTitleContainer.setVisibility(View.GONE);
        } else {
            mLlTitleContainer.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(data.hint)) {
            mTvHint.setVisibility(View.VISIBLE);
            mTvHint.setText(data.hint);
        } else {
            mTvHint.setVisibility(View.GONE);
        }
        mTvDelete.setVisibility(data.formItemDelete != null ? View.VISIBLE : View.GONE);
        // The cast is unchecked. When dataObj is null the current list is kept as it is.
        if (data.dataObj != null) {
            List<FormMediaItem> dataList = (List<FormMediaItem>) data.dataObj;
            updataDataList(dataList);
        }
    }

    /**
     * mDataList is the list the adapter was built with, so it is cleared and refilled in place,
     * never replaced. One add button is always appended after the given items.
     */
    private void updataDataList(List<FormMediaItem> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        FormMediaItem addMediaItem = new FormMediaItem();
        addMediaItem.isAddBtn = true;
        mDataList.add(addMediaItem);
        mAdapter.updateData(mDataList);
    }

    @Override
    public String getFormItemValue() {
        // The value travels through dataObj as a copy of the current list, trailing add button
        // excluded. The returned string is always null.
        List<FormMediaItem> dataList = new ArrayList<>(mDataList.size());
        for (FormMediaItem item : mDataList) {
            if (!item.isAddBtn) {
                dataList.add(item);
            }
        }
        data.dataObj = dataList;
        return null;
    }

    @Override
    public boolean checkDataValid() {
        return true;
    }

    @Override
    public void refreshFormData() {
        refreshView();
    }

    /**
     * Adds a file that came from outside the menu. It goes before the add button, is marked for
     * upload, and counts as a video by the ".mp4" suffix.
     */
    public void addOutFile(String url) {
        FormMediaItem _formMediaItem = new FormMediaItem();
        _formMediaItem.url = url;
        _formMediaItem.needUpload = true;
        _formMediaItem.isVideo = url.toLowerCase().endsWith(".mp4");
        mDataList.add(mDataList.size() - 1, _formMediaItem);
        mAdapter.notifyDataSetChanged();
    }
}
