package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.FormMediaItem;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.IUploadFileCallback;
import com.bm001.arena.network.v1.ProgressRequestListener;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.ProgressWheel;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class FormPhotoOrVideoItemHolder extends RecyclerBaseViewHolder<FormMediaItem> {
    private View mAddBtn;
    private ImageView mIvPhoto;
    private int mWidth;
    private View mItemContainer;
    private ProgressWheel mProgressBar;
    private boolean mUploadFlag;
    private View mLlUploadShadow;
    private View mVideoIcon;
    private final FormPhotoOrVideoHolder mFormPhotoOrVideoHolder;

    public FormPhotoOrVideoItemHolder(ViewGroup parent, FormPhotoOrVideoHolder formPhotoOrVideoHolder) {
        super(parent);
        mFormPhotoOrVideoHolder = formPhotoOrVideoHolder;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_form_photo_or_video_item;
    }

    @Override
    protected void initViewConfig() {
        mAddBtn = findViewById(R.id.ll_add_btn);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mVideoIcon = $(R.id.iftv_video_icon);
        mProgressBar = (ProgressWheel) $(R.id.pb_progress);
        mItemContainer = findViewById(R.id.rl_item_container);
        mLlUploadShadow = findViewById(R.id.ll_upload_shadow);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected void showView() {
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mItemContainer.getLayoutParams());
        // Cells are square. Width is a quarter of the screen width less 54dp; with a 1080px screen
        // at density 3 that is (1080 - 162) / 4 = 229px.
        int screenWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(54.0f);
        layoutParams.width = mWidth = (screenWidth / 4);
        layoutParams.height = layoutParams.width;

        int index = mItemIndex;
        int dip10 = UIUtils.getDip10();
        // The first column gets no left margin and the fourth no right margin. Inner edges get
        // half of 10dp each, so neighbouring cells are 10dp apart.
        if (index == 0 || index % 4 == 0) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = dip10 / 2;
        }
        index++;
        if (index % 4 == 0) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = dip10 / 2;
        }
        mItemContainer.setLayoutParams(layoutParams);

        if (data.isAddBtn) {
            mIvPhoto.setVisibility(View.INVISIBLE);
            if (mAddBtn.getVisibility() != View.VISIBLE) {
                mAddBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (mAddBtn.getVisibility() != View.GONE) {
                mAddBtn.setVisibility(View.GONE);
            }
        }
        FormPhotoOrVideoItemHolder.showImage(data, mIvPhoto);
        mVideoIcon.setVisibility(data.isVideo ? View.VISIBLE : View.INVISIBLE);
        // Any bound item still marked needUpload starts its upload here. mUploadFlag keeps this
        // holder from starting a second one while one runs.
        if (data.needUpload) {
            upload();
        }
    }

    public static void showImage(FormMediaItem formMediaItem, ImageView ivPhoto) {
        if (!TextUtils.isEmpty(formMediaItem.url)) {
            String url = formMediaItem.url;
            // Remote urls ask the server for a 200x200 fitted image, or a jpeg frame at offset 1
            // for videos. Local paths load as a File.
            if (formMediaItem.url.startsWith("http")) {
                url = formMediaItem.url + "?x-image-process=image/resize,m_lfit,h_200,w_200";
                if (formMediaItem.isVideo) {
                    url = String.format("%s?vframe/jpeg/offset/1", formMediaItem.url);
                }
            }
            ivPhoto.setVisibility(View.VISIBLE);
            Glide.with(UIUtils.getContext()).load(url.startsWith("http") ? url : new File(url)).into(ivPhoto);
        }
    }

    public void upload() {
        if (mUploadFlag) {
            return;
        }
        mUploadFlag = true;
        mLlUploadShadow.setVisibility(View.VISIBLE);
        final FormMediaItem item = data;
        BizNetworkHelp.getInstance().uploadAsync(item.url, true, new IUploadFileCallback() {
            @Override
            public void success(List<String> fileUrls) {
                // The flag is cleared on both outcomes so a later bind can retry. An empty result
                // leaves needUpload set and the shadow visible.
                mUploadFlag = false;
                if (fileUrls == null || fileUrls.size() == 0) {
                    return;
                }
                // The local path is replaced by the uploaded url, so rebinding shows the remote
                // copy and does not upload again.
                item.url = fileUrls.get(0);
                item.needUpload = false;
                UIUtils.runInMainThread(() -> mLlUploadShadow.setVisibility(View.GONE));
            }

            @Override
            public void error(String msg) {
                mUploadFlag = false;
            }
        }, new ProgressRequestListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                // Percent of bytes sent: 512 of 2048 bytes gives 25.
                float progress = bytesWritten * 1.0f / contentLength * 100;
                Log.i("BM001_LOG", "bytesWritten:" + bytesWritten + "-contentLength:" + contentLength + "-progress:" + progress);
                UIUtils.runInMainThread(() -> mProgressBar.setProgress((int) progress));
            }
        });
    }
}
