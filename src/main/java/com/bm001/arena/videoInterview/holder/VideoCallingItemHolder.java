package com.bm001.arena.videoInterview.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.videoInterview.R;
import com.bm001.arena.videoInterview.VideoCallingActivity;
import com.bm001.arena.widget.message.MessageManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import java.util.Set;

/**
 * 占位 holder
 */
public class VideoCallingItemHolder extends RecyclerBaseViewHolder<VideoCallingItemData> {
    private ImageView mIvIcon;
    private ImageView mIvAudioIcon;
    private LinearLayout mLlVideoRoot;
    private TextView mTvHint;
    private String mHint;
    /**
     * Uid of the member shown in this slot; null or empty means the slot is free and shows the add
     * button.
     */
    public String mRemoteUid;

    private View mLlAddContainer;

    private View mTickAunt;
    private int mWidth;
    private int mHeight;
    private int mBottomMargin;
    private boolean isFull = false;
    private boolean mAudioOpenFlag;
    /**
     * Set only by layout, which must run before the click handlers or full-screen toggles use it.
     */
    private VideoCallingActivity mVideoCallingActivity;
    public TXCloudVideoView mVideoView;


    public VideoCallingItemHolder(ViewGroup parentView) {
        super(parentView);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_video_item;
    }

    @Override
    protected void initViewConfig() {
        mLlVideoRoot = (LinearLayout) $(R.id.ll_video_root);
        mTvHint = (TextView) $(R.id.tv_hint);
        mLlAddContainer = $(R.id.ll_add_container);
        mIvAudioIcon = (ImageView) $(R.id.iv_audio_icon);
        mIvIcon = (ImageView) $(R.id.iv_icon);
        mTickAunt = $(R.id.tv_kick_aunt);

        // After confirming, leaves full screen first so the slot is back in the grid before the
        // member is removed.
        mTickAunt.setOnClickListener(view -> MessageManager.showDialog(0, "提示", "确定要将该成员请出房间吗", () -> {
            if (isFull) {
                mVideoCallingActivity.requestFullScreen(!isFull, mRemoteUid);
            }
            //踢人
            mVideoCallingActivity.tickUser(mRemoteUid);

        }, true, null));

        // Only an occupied slot can toggle full screen.
        mLlVideoRoot.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mRemoteUid)) {
                mVideoCallingActivity.requestFullScreen(!isFull, mRemoteUid);

            }
        });
        // The placeholder invites someone only while shown; open disables it and leave enables it
        // again.
        mLlAddContainer.setOnClickListener(view -> {
            if (mLlAddContainer.getVisibility() == View.VISIBLE) {
                mVideoCallingActivity.share();
            }
        });

    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    /**
     * Toggles between filling the parent and the grid cell saved by layout. The rules added in
     * layout stay on this same params object, so only size and margins are restored here.
     */
    public void fullScreen() {
        isFull = !isFull;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHolderRootView.getLayoutParams();

        if (isFull) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            mHolderRootView.setLayoutParams(params);
        } else {
            params.width = mWidth;
            params.height = mHeight;
            // A zero bottom margin is skipped; full screen has already set it to zero.
            if (mBottomMargin!=0) {
                params.bottomMargin = mBottomMargin;
            }
            int leftMargin = UIUtils.dip2px(11);
            int rightMargin = UIUtils.dip2px(16);
            int itemMargin = 11;
            int index = mIndex;
            // Margins mirror layout: 16 dp on the outer side, 11 dp toward the neighbouring cell,
            // 11 dp above the bottom row.
            switch (index) {
                case 0:
                    params.rightMargin = UIUtils.dip2px(itemMargin);
                    params.leftMargin = rightMargin;
                    break;
                case 1:
                    params.rightMargin = rightMargin;
                    break;
                case 3:
                    params.rightMargin = rightMargin;
                    params.topMargin = UIUtils.dip2px(itemMargin);
                    break;
                case 2:
                    params.leftMargin = rightMargin;
                    params.rightMargin = UIUtils.dip2px(itemMargin);
                    params.topMargin = UIUtils.dip2px(itemMargin);
            }
        }
        mHolderRootView.setLayoutParams(params);
    }

    /**
     * Places this slot as cell index of a 2x2 grid: 0 top left, 1 top right, 2 bottom left, 3
     * bottom right. Must run before the other methods, as it stores the activity, the size and the
     * default hint.
     */
    public void layout(VideoCallingActivity videoCallingActivity,int height,int bottomMargin,boolean addRightMargin,String hint,int index) {
        mVideoCallingActivity = videoCallingActivity;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHolderRootView.getLayoutParams();
        // Two cells plus 16 dp outer margins and an 11 dp gap fill the width: 16 + 11 + 16 = 43
        // dp. For 1080 px at density 3, (1080 - 129) / 2 = 475 px.
        mWidth = (UIUtils.getScreenWidth() - UIUtils.dip2px(43)) / 2;
        mIndex = index;
        params.width = mWidth;
        params.height = (mHeight = height);
        params.bottomMargin = (mBottomMargin = bottomMargin);
        // Overwritten below for indices 0 to 3; only other indices keep this margin.
        if (addRightMargin) {
            params.rightMargin = UIUtils.dip2px(11);
        }
        int itemMargin = 11;
        int leftMargin = UIUtils.dip2px(itemMargin);
        int rightMargin = UIUtils.dip2px(16);

        switch (index) {
            case 0:
                params.rightMargin = leftMargin;
                params.leftMargin = rightMargin;
                break;
            case 1:
                params.rightMargin = rightMargin;
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 3:
                params.rightMargin = rightMargin;
                params.topMargin = UIUtils.dip2px(itemMargin);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 2:
                params.leftMargin = rightMargin;
                params.rightMargin = leftMargin;
                params.topMargin = UIUtils.dip2px(itemMargin);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }

        mHolderRootView.setLayoutParams(params);
        mTvHint.setText(hint);
        mHint = hint;
    }

    /**
     * mRemoteUid must be set before controlAudio, which acts only when the uid matches. For remote
     * members that call sets mAudioOpenFlag to true again. A closed
     * camera shows the placeholder at once.
     */
    public void open(String remoteUid, boolean isSelf, boolean open) {
        mAudioOpenFlag = true;
        mRemoteUid = remoteUid;
        mIvAudioIcon.setVisibility(View.VISIBLE);
        mLlAddContainer.setVisibility(View.GONE);
        mLlAddContainer.setEnabled(false);
        mTickAunt.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        if (!isSelf) {
            controlAudio(remoteUid, true);
            if (!open) {
                showCloseVideo();
            }
        }
    }

    /**
     * open must run first, since the view is bound to mRemoteUid. Each call adds a new video view
     * to the root.
     */
    public void startPlay(TRTCCloud trtcCloud) {
        mLlAddContainer.setVisibility(View.GONE);

        mVideoView = new TXCloudVideoView(mLlVideoRoot.getContext());
        mVideoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLlVideoRoot.addView(mVideoView);
        mLlVideoRoot.setVisibility(View.VISIBLE);
        trtcCloud.startRemoteView(mRemoteUid, 0, mVideoView);
    }

    /**
     * Tears down the video view; a member whose uid is in keySet then gets the camera-off
     * placeholder.
     */
    public void close(Set<String> keySet) {
        if (mLlVideoRoot != null) {
            if (mVideoView != null) {
                mVideoView.onDestroy();
            }

            mLlVideoRoot.removeView(mVideoView);
            mVideoView = null;
            mLlVideoRoot.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mRemoteUid)) {
            if (keySet.contains(mRemoteUid)) {
                showCloseVideo();
            }
        }
    }

    /**
     * Leaves full screen first so the placeholder is shown in the grid.
     */
    private void showCloseVideo() {
        if (isFull) {
            mVideoCallingActivity.requestFullScreen(!isFull, mRemoteUid);
        }
        mLlAddContainer.setVisibility(View.VISIBLE);
        mIvIcon.setImageResource(R.drawable.close_carme_icon);
        mTvHint.setText("已关闭摄像头");
    }

    public void closeVideo(boolean cancel) {
        if (cancel) {
            showCloseVideo();
        } else {
            mLlAddContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Frees the slot only when uid matches its member, and returns whether it did. Restores the
     * add button and the hint given to layout.
     */
    public boolean leave(String uid, int index) {
        if (!TextUtils.isEmpty(mRemoteUid) && mRemoteUid.equals(uid)) {
            mRemoteUid = null;

            mIvAudioIcon.setVisibility(View.INVISIBLE);
            mLlAddContainer.setVisibility(View.VISIBLE);
            mLlAddContainer.setEnabled(true);
            mIvIcon.setImageResource(R.drawable.add_icon);
            mTvHint.setText(mHint);
            mTickAunt.setVisibility(View.GONE);

            if (mVideoView != null) {
                mVideoView.onDestroy();
                mLlVideoRoot.removeView(mVideoView);
                mVideoView = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false and changes nothing unless uid is this slot's member. mAudioOpenFlag stores
     * open, so setVoiceVolume changes the icon only while audio is open.
     */
    public boolean controlAudio(String uid, boolean open) {
        if (!TextUtils.isEmpty(mRemoteUid) && mRemoteUid.equals(uid)) {
            mIvAudioIcon.setVisibility(View.VISIBLE);
            mAudioOpenFlag = open;
            mIvAudioIcon.setImageResource(open ? R.drawable.audio_mute_toobar_style : R.drawable.video_calling_audio_close);
            return true;
        }
        return false;
    }


    /**
     * True when the slot is free or holds a different member.
     */
    public boolean isEmpty(String uid) {
        if (TextUtils.isEmpty(mRemoteUid)) {
            return true;
        }
        return TextUtils.isEmpty(mRemoteUid) || !mRemoteUid.equals(uid);
    }

    public void setVoiceVolume(int value) {
        if (!mAudioOpenFlag) {
            return;
        }

        // Drawable levels run 0 to 10000, so a value up to 100 covers the full range; 37 becomes
        // 3700.
        value = value * 100;

        Drawable drawable = mIvAudioIcon.getDrawable();
        if (drawable != null) {
            drawable.setLevel(value);
        }

    }

    public void hideView(TRTCCloud trtcCloud, boolean hide) {
        // Clicks on the root are disabled while it is hidden.
        mHolderRootView.setVisibility(hide ? View.GONE : View.VISIBLE);
        mHolderRootView.setClickable(!hide);
    }

    @Override
    protected void showView() {

    }

    public void showVideo() {

    }

    /**
     * Creates and attaches the video view on first use; later calls return the same one until
     * close or leave clears it.
     */
    public TXCloudVideoView getVideoView() {
        if (mVideoView == null) {
            mVideoView = new TXCloudVideoView(mLlVideoRoot.getContext());
            mVideoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mLlVideoRoot.addView(mVideoView);
            mLlVideoRoot.setVisibility(View.VISIBLE);
        }
        return mVideoView;
    }
}
