package com.bm001.arena.android.action.lelink.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.action.lelink.LelinkActivity;
import com.bm001.arena.android.action.lelink.LelinkMediaInfo;
import com.bm001.arena.android.action.lelink.LelinkPushPlayFinishCallback;
import com.bm001.arena.android.action.lelink.LelinkPushPlayReceiver;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.na.action.INativeActionCallback;
import com.bm001.arena.service.layer.na.action.INativeActionHandler;
import com.bm001.arena.service.layer.na.action.NativeActionService;
import com.bm001.arena.service.layer.na.action.NativeActionTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 投屏管理
 */
public class PushManager implements INativeActionHandler {
    private static final PushManager mPushManager = new PushManager();
    private LelinkMediaInfo mPushLelinkMediaInfo;//投屏视频信息
    private LelinkServiceInfo mPushDevicesInfo;//投屏终端信息
    private String mPushPlayUrl;
    private int mPlayIndex;
    private List<LelinkMediaInfo> mLelinkMediaInfoList;//播放列表
    private LelinkPushPlayReceiver mReceiver;


    public final ILelinkPlayerListener mPushListener = new ICustomLelinkPlayerListener() {

        @Override
        public String getFlag() {
            return PushManager.this.getClass().getSimpleName();
        }

        @Override
        public void onCompletion() {
            // The foreground check and the toast in pushNextVideo run on the main thread.
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // Auto-advance runs only when LelinkActivity is not in front. If no push
                    // device is set, the session is finished instead. With LelinkActivity in
                    // front, nothing happens here.
                    boolean isLelinkForeground = ArenaBaseActivity.getForegroundActivity() instanceof LelinkActivity;
                    if (!isLelinkForeground && mPushDevicesInfo != null) {
                        pushNextVideo();
                    } else if (!isLelinkForeground) {
                        finish();
                    }
                }
            });
        }

        @Override
        public void onStop() {
            // A stop ends the whole session, not just the current video.
            finish();
        }

        @Override
        public void onError(int what, int extra) {
            // Any playback error ends the session the same way.
            finish();
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onInfo(int what, String data) {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
        }

        @Override
        public void onSeekComplete(int position) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onVolumeChanged(float percent) {
        }
    };

    public void pushNextVideo() {
        if (mLelinkMediaInfoList == null || mLelinkMediaInfoList.size() == 0) {
            finish();
            return;
        }
        // The index moves on before the bounds check, so after the last item the session finishes
        // instead of wrapping to the first video.
        mPlayIndex++;
        if (mPlayIndex > mLelinkMediaInfoList.size() - 1) {
            finish();
            return;
        }

        mPlayIndex = mPlayIndex > mLelinkMediaInfoList.size() - 1 ? 0 : mPlayIndex;
        LelinkMediaInfo lelinkMediaInfo = mLelinkMediaInfoList.get(mPlayIndex);

        Log.i("BM001_LOG", "自动推送下一个-" + mPlayIndex);
        UIUtils.showToastShort("自动投屏下个视频：" + lelinkMediaInfo.title);
        pushPlayMedia(lelinkMediaInfo, 0, 0);
    }

    /**
     * The eager singleton registers itself as a native action handler once. Without the service,
     * openAction is never reached.
     */
    private PushManager() {
        NativeActionService service = (NativeActionService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.NATIVE_ACTION);
        if (service != null)
            service.addNativeActionHandler(this);
    }

    /**
     * Clears the device, playlist and index, then broadcasts the PushPlay action. The receiver
     * registered in registerReceiver hides the push button on it.
     */
    public void finish() {
        Log.i("BM001_LOG", "push-manager---------finish-------------");
        PushManager.getInstance().setPushDevicesInfo(null);
        mLelinkMediaInfoList = null;
        mPlayIndex = 0;
        Intent intent = new Intent("com.bm001.arena.android.action.lelink.PushPlay");
        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
    }

    public void registerReceiver(View lelinkBtn) {
        // Acts only when the button is GONE. A visible button means it is already set up, so
        // repeated calls are no-ops.
        if (lelinkBtn == null || lelinkBtn.getVisibility() != View.GONE) {
            return;
        }
        lelinkBtn.setVisibility(View.VISIBLE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bm001.arena.android.action.lelink.PushPlay");

        // Keeps one receiver at a time; only the most recently registered button is hidden on
        // finish.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(mReceiver);
        }
        mReceiver = new LelinkPushPlayReceiver();
        mReceiver.setLelinkPushPlayFinishCallback(new LelinkPushPlayFinishCallback() {
            @Override
            public void finish() {
                lelinkBtn.setVisibility(View.GONE);
            }
        });
        lelinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the push screen with the current playlist as JSON and the current index.
                ARouter.getInstance().build("/nativeAction/Lelink").withSerializable("videoJson", JSON.toJSONString(mLelinkMediaInfoList)).withInt("playIndex", mPlayIndex).withBoolean("usedLelink", true).navigation();
            }
        });
        LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(mReceiver, intentFilter);
    }

    public void setLelinkMediaInfoList(List<LelinkMediaInfo> list) {
        // Stores a copy, so later changes to the caller's list do not change the playlist. A null
        // list throws.
        this.mLelinkMediaInfoList = new ArrayList<>(list.size());
        this.mLelinkMediaInfoList.addAll(list);
    }

    /**
     * Always pushed as a network video, never as a local path.
     */
    public void pushPlayMedia(LelinkMediaInfo lelinkMediaInfo, long duration, int startPosition) {
        Log.i("BM001_LOG", "start play url:" + lelinkMediaInfo.url + " type:NetVideo");
        // 102: network video media type
        doPushPlayMedia(lelinkMediaInfo, 102, false, duration, startPosition);
    }


    private void doPushPlayMedia(LelinkMediaInfo lelinkMediaInfo, int type, boolean isLocal, long duration, int startPosition) {
        String playUrl = lelinkMediaInfo.url;
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        if (isLocal) {
            lelinkPlayerInfo.setLocalPath(playUrl);
        } else {
            lelinkPlayerInfo.setUrl(playUrl);
        }
        lelinkPlayerInfo.setType(type);
        lelinkPlayerInfo.setUrl(playUrl);
        MediaAssetBean mediaAssetBean = new MediaAssetBean();
        mediaAssetBean.setName(lelinkMediaInfo.title + "-" + lelinkMediaInfo.desc);
        this.mPushLelinkMediaInfo = lelinkMediaInfo;
        // Duration arrives in milliseconds and is stored in seconds, e.g. 90000 becomes 90. Zero
        // leaves it unset.
        if (duration != 0) {
            mediaAssetBean.setDuration(duration / 1000);
        }
        Log.i("BM001_LOG", "startPlay duration:" + mediaAssetBean.getDuration());
        lelinkPlayerInfo.setMediaAsset(mediaAssetBean);
        // The device stays fixed for the whole session. It is taken from DeviceManager only when
        // none is set, and finish clears it so the next session uses the current selection.
        if (mPushDevicesInfo == null) {
            mPushDevicesInfo = DeviceManager.getInstance().getSelectInfo();
        }
        lelinkPlayerInfo.setLelinkServiceInfo(mPushDevicesInfo);
        // A start position of 0 leaves the player's default start.
        if (startPosition != 0) {
            lelinkPlayerInfo.setStartPosition(startPosition);
        }
        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
    }

    public static PushManager getInstance() {
        return mPushManager;
    }

    @Override
    public boolean openAction(NativeActionTypeEnum nate, Activity activity, Map<String, Object> map,
                              INativeActionCallback nativeActionCallback) {
        boolean result = true;
        switch (nate) {
            case CHECK_EXIST_LELINK_PUSH:
                // With no push device set, the action reports false.
                if (!getInstance().isExistPushDevicesInfo()) {
                    return false;
                }
                // Returns true even when the map holds no "view" entry; then nothing is
                // registered.
                View view = (View) map.get("view");
                if (view != null) {
                    getInstance().registerReceiver(view);
                }
                break;

            default:
                // Every other action type is reported as not handled.
                result = false;
                break;
        }
        return result;
    }

    public List<LelinkMediaInfo> getLelinkMediaInfoList() {
        return mLelinkMediaInfoList;
    }

    public int getPlayIndex() {
        return mPlayIndex;
    }

    public LelinkServiceInfo getPushDevicesInfo() {
        return mPushDevicesInfo;
    }

    public LelinkMediaInfo getPushLelinkMediaInfo() {
        return mPushLelinkMediaInfo;
    }

    public String getPushPlayUrl() {
        return mPushPlayUrl;
    }

    public boolean isExistPushDevicesInfo() {
        return mPushDevicesInfo != null;
    }

    public void setPlayIndex(int mPlayIndex) {
        this.mPlayIndex = mPlayIndex;
    }

    public void setPushDevicesInfo(LelinkServiceInfo mPushDevicesInfo) {
        this.mPushDevicesInfo = mPushDevicesInfo;
    }

    public void setPushPlayUrl(String mPushPlayUrl) {
        this.mPushPlayUrl = mPushPlayUrl;
    }
}
