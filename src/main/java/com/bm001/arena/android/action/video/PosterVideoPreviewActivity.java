/*
 * Extends the publicity video preview. When the parent asks for its own layout, setContentView
 * swaps in the poster layout, so the inherited logic runs against this layout's views. After the
 * parent's onCreate, the data extra is parsed into a PosterVideoData that supplies the title and
 * share count. The share button is taken over to open PosterVideoSharePopup. Its platform choice
 * comes back to share, which shares the link, then asks the server to add one to the share count
 * and refreshes the count text from the answer.
 */
package com.bm001.arena.android.action.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.action.INativeActionApiService;
import com.bm001.arena.android.action.R;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.sdk.umeng.sharemsg.UMShareHandler;
import com.lxj.xpopup.XPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Poster video preview (extras url, data = the poster video record as JSON, {@link PosterVideoData}):
 * the publicity video page (play, watermark switch, save to the gallery with its progress dialog) on
 * the poster page's layout; its share button opens the share popup (WeChat, Moments, WeCom), and each
 * share is counted by the poster's share count, shown under the video.
 */
@Route(path = "/nativeAction/PosterVideoPreview")
public class PosterVideoPreviewActivity extends PublicityVideoPreviewActivity {
    private PosterVideoData mVideoData;
    private TextView mTvVideoDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or malformed data extra leaves mVideoData null. The page then shows the
        // default title and an empty count text, and addShareCount does nothing.
        try {
            mVideoData = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, PosterVideoData.class);
        } catch (Exception e) {
            mVideoData = null;
        }
        ((TextView) findViewById(R.id.tv_page_title)).setText(mVideoData != null && !TextUtils.isEmpty(mVideoData.title) ? mVideoData.title : "海报视频");
        mTvVideoDesc = findViewById(R.id.tv_video_desc);
        showShareCount();
    }

    /** The publicity page sets its own layout; this page shows the same views on its own. */
    @Override
    public void setContentView(int layoutResID) {
        // Only the parent's layout id is replaced; any other id passes through unchanged.
        super.setContentView(layoutResID == R.layout.activity_publicity_video_preview ? R.layout.activity_poster_video_preview : layoutResID);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the share button never reach the parent; all other clicks keep the parent's
        // handling.
        if (v.getId() == R.id.ll_share_weixin) {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCustom(new PosterVideoSharePopup(this, this::share))
                    .show();
            return;
        }
        super.onClick(v);
    }

    /** Shares the video's link to the platform (a SHARE_MEDIA name), then counts the share. */
    private void share(String platform) {
        String title = mVideoData != null && !TextUtils.isEmpty(mVideoData.title) ? mVideoData.title : "海报视频";
        new UMShareHandler(this).sharedURL(url, title, "", null, platform, false);
        // The count is requested right after sharedURL returns, without waiting for or checking
        // the outcome of the share.
        addShareCount();
    }

    /** 海报分享次数+1: the answer is the poster with its new count. */
    private void addShareCount() {
        if (mVideoData == null || TextUtils.isEmpty(mVideoData.id)) {
            return;
        }
        Map<String, Object> map = new HashMap<>(1);
        map.put("id", mVideoData.id);
        RetrofitServiceManager.getInstance().create(INativeActionApiService.class)
                .addShareCount(RetrofitServiceManager.getInstance().getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetDefaultObserver<NetBaseResponse<PosterVideoData>>() {
                    @Override
                    public void onSuccess(NetBaseResponse<PosterVideoData> response) {
                        if (response != null && response.data != null) {
                            // The count shown is the server's value, not a local +1; a failed call
                            // leaves the old count on screen.
                            mVideoData.shareCount = response.data.shareCount;
                            showShareCount();
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                    }
                });
    }

    private void showShareCount() {
        mTvVideoDesc.setText(mVideoData != null ? "已分享" + mVideoData.shareCount + "次" : "");
    }
}
