package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.ExpandListLinearLayoutManager;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntPhotoVideo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.FormMediaItem;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 选择图片类型弹框
 **/
public class ChooseMovePhotoPopup extends BottomPopupView {

    private final IChooseMovePhotoCallback mChooseMovePhotoCallback;
    private final String               mCurrentPhotoName;
    private final FormMediaItem        mFormMediaItem;
    private       String               mAlbumOrder;

    /**
     * currentPhotoName must not be null. "添加" is stripped so a label like "添加X" compares equal to
     * the plain name X from the type-to-name mapping.
     */
    public ChooseMovePhotoPopup(Context context, String currentPhotoName, String albumOrder, FormMediaItem formMediaItem, IChooseMovePhotoCallback chooseMovePhotoCallback) {
        super(context);
        mCurrentPhotoName = currentPhotoName.replace("添加", "");
        mAlbumOrder = albumOrder;
        mFormMediaItem = formMediaItem;
        mChooseMovePhotoCallback = chooseMovePhotoCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_choose_move_photo;
    }

    @Override
    protected int getMaxWidth() {
        // Lets the bottom popup span the full screen width.
        return UIUtils.getScreenWidth();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        FormPhotoOrVideoItemHolder.showImage(mFormMediaItem, (ImageView) findViewById(R.id.iv_image));

        final List<String> list = new ArrayList<>(6);
        final String[]     arrayString;
        // Only a comma-separated order is split. An empty order or one with a single entry adds no
        // move targets, leaving just the fixed last option.
        if (TextUtils.isEmpty(mAlbumOrder) || !mAlbumOrder.contains(",")) {
            arrayString = null;
        } else {
            arrayString = mAlbumOrder.split(",");
        }
        if (arrayString != null) {
            for (String item : arrayString) {
                final String itemTypeName = AuntPhotoVideo.mTypeToNameMapping.get(item);
                // Skips the photo's current category so it cannot be moved onto itself. Entry "3"
                // is never offered.
                if (!mCurrentPhotoName.equals(itemTypeName) && !item.equals("3")) {
                    list.add(itemTypeName);
                }
            }
        }
        // Always the last option, even when no album order is given, so the list is never empty.
        list.add("添加内部可见照片");

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new ExpandListLinearLayoutManager(UIUtils.getContext()));
        final RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(list, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                final BaseViewHolder baseViewHolder = new ChooseMovePhotoItemHolder(parent);
                baseViewHolder.setListViewHolder(null);
                baseViewHolder.mHolderRootView.setOnClickListener(v -> {
                    // With no callback the tap does nothing and the popup stays open. Otherwise
                    // the chosen display name is handed over before dismissing.
                    if (mChooseMovePhotoCallback != null) {
                        final String data = (String) baseViewHolder.data;
                        mChooseMovePhotoCallback.choosePhoto(data);
                        ChooseMovePhotoPopup.this.dismiss();
                    }
                });
                return baseViewHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder mViewHolder) {
                return null;
            }
        };
        recyclerView.setAdapter(recyclerViewAdapter);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
