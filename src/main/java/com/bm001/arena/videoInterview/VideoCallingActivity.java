/*
 * Runs a multi-party video interview room from the host side. After camera, microphone and storage
 * permissions are granted, it builds four video tiles and waits for the first layout with real
 * heights to size them. It then enters a TRTC room and registers the join with the backend. TRTC
 * listener callbacks map remote user ids onto the three remote tiles. Retrofit/RxJava calls kick
 * users, dissolve the room, pick the aunt résumé shown to clients and poll the remaining time,
 * while two self-reposting runnables drive that poll and a one-second call timer, both started
 * only after the join succeeds.
 */
package com.bm001.arena.videoInterview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.application.ApplicationActivityLifecycle;
import com.bm001.arena.basis.application.IAppStatusListener;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sdk.umeng.sharemsg.UMShareHandler;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.videoInterview.holder.VideoCallingItemHolder;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MyRunnable;
import com.bm001.arena.widget.text.SuperTextView;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the single click listener for every control and as an app status listener, registered
 * in onCreate and unregistered in onDestroy, whose onBack hook stores the room info in the FastKV
 * cache.
 */
public class VideoCallingActivity extends ArenaBaseActivity implements View.OnClickListener, IAppStatusListener {
    private static final String TAG = "VideoCallingActivity";
    /**
     * Request code sent with the overlay-permission settings intent in requestDrawOverLays.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1234;  // 悬浮窗权限申请


    private TextView mTvRoomNumber;
    /**
     * 返回
     */
    private ImageView mImageBack;
    /**
     * 关闭视频
     */
    private View mButtonMuteVideo;
    private TextView mTvMuteVideoHint;
    private ImageView mIvMuteVideoIcon;
    /**
     * 静音
     */
    private View mButtonMuteAudio;
    private TextView mTvMuteAudioHint;
    private ImageView mIvMuteAudioIcon;
    /**
     * 切换前后摄像头
     */
    private View mButtonSwitchCamera;
    private TextView mTvSwitchCameraHint;
    private View mBtnBeauty;
    private ImageView mIvBeautyIcon;
    private TextView mTvBeautyHint;

    /**
     * Camera facing used for the local preview; switchCamera flips it and muteVideo reuses it when
     * restarting the preview, so turning the camera back on keeps the chosen side.
     */
    private boolean mIsFrontCamera = true;

    /**
     * Tile for the local stream; initView sets its mRemoteUid to userId, and it is kept out of
     * mRemoteViewList, so the remote-user loops never touch it.
     */
    private VideoCallingItemHolder mLocalVideoHolder;

    /**
     * Holds the three remote tiles in a fixed order, aunt tile first and then the two client
     * tiles; onRemoteUserEnterRoom fills the first tile whose mRemoteUid is empty, so this order
     * decides which slot a new user gets.
     */
    private List<VideoCallingItemHolder> mRemoteViewList;
    /**
     * Ids of remote users now in the TRTC room: added on enter (even for the local id), removed on
     * leave, and passed to a tile's close when that user's video becomes unavailable.
     */
    private Set<String> mRemoteUserEnterRoomList = new HashSet<String>(3);
    /**
     * TRTC engine, null until enterRoom runs and again after exitRoom; the mute, camera and beauty
     * handlers call it directly, so they rely on the room having been entered.
     */
    private TRTCCloud mTRTCCloud;
    private TXDeviceManager mTXDeviceManager;
    private int mUserCount = 0;
    /**
     * Floating window; onResume and onDestroy dismiss it when shown, and showFloatingView shows it
     * only while a TRTC engine exists.
     */
    private FloatingView mFloatingView;
    /**
     * True while the speakerphone is the route that audioRoute last set (or the start state); each
     * audioRoute call flips it and switches to the other route.
     */
    private boolean mAudioRouteFlag = true;

    /**
     * Local TRTC user id, copied from userId in enterRoom; used as the self id for volume lookup,
     * the join and limit-check requests, the cache entry and the self-kick in onBack.
     */
    private String mEnterVideoId;

    /**
     * Public room parameters that this class only reads: roomId must hold a decimal integer
     * because enterRoom passes it to Integer.parseInt, which throws otherwise; trtcId keys the
     * aunt-résumé requests, and shareParam is the JSON that share parses.
     */
    public String roomId;
    public String userId;
    public String trtcId;
    public String shopName;
    public String shareParam;

    private SuperTextView mStvCallTime;
    /**
     * Its Boolean tag, set to false in initView, records whether the 55-minute hint has been
     * shown, so the timer shows it at most once.
     */
    private View mLlCallHint;
    /**
     * Its Boolean tag turns true once the recharge hint has been shown or closed, and
     * checkLimitTime then never shows it again.
     */
    private View mRlAddMoneyHint;
    /**
     * Id from the joinRoom response, sent with every checkLimitTime request.
     */
    private String mActorId;

    //充值信息（type为0时提示充值）
    private VideoInterviewTime mVideoInterviewTime = new VideoInterviewTime();

    /**
     * Counter the timer shows and bumps by one each second; checkLimitTime overwrites it with the
     * server's timePeriod on each poll.
     */
    private long mCallTime;
    /**
     * Non-null while a kick request is in flight: tickUser refuses a second kick, and the
     * availability callbacks ignore "unavailable" events for this user until the request ends.
     */
    private String mCurrentTickUserId;


    //-------------------邀约相关-------------------
    private int mCheckLimitTime = 15 * 1000;
    /**
     * Entry point of the 15-second poll: checkLimitTime reposts this task in its finally block, so
     * once started it repeats until onBack or a dissolved state removes it; when the activity is
     * finishing the check is skipped, so nothing is reposted and the loop ends.
     */
    private Runnable mCheckLimitTimeTask = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                checkLimitTime();
            }
        }
    };

    /**
     * Ids whose kick the server confirmed; their later "unavailable" callbacks are ignored.
     * Entries are added but never removed.
     */
    private Set<String> mTickUserIdCache = new HashSet<>();

    //展示时间
    private Runnable mShowCallTimeTask = new Runnable() {
        @Override
        public void run() {
            // Each tick formats the current mCallTime, then increments it and reposts itself one
            // second later; the chain stops only when the activity is finishing.
            if (!isFinishing()) {
                String time = DateUtil.getTime((int) mCallTime);
                mStvCallTime.setText(time);
                // Past 55 * 60 = 3300 counts, e.g. at 3301, the time label turns red on every
                // tick, while the hint appears only on the first such tick and hides after 5000
                // ms.
                if (mCallTime > 55 * 60) {
                    // The cast needs the tag set in initView; that is safe here because the timer
                    // starts from joinRoom, which runs after initView.
                    if (!(Boolean) mLlCallHint.getTag()) {
                        mLlCallHint.setTag(true);
                        mLlCallHint.setVisibility(View.VISIBLE);
                        UIUtils.postDelayed(() -> mLlCallHint.setVisibility(View.GONE), 5000);
                    }
                    mStvCallTime.setSolid(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_red));
                }

                mCallTime++;
                UIUtils.postDelayed(mShowCallTimeTask, 1 * 1000);
            }
        }
    };
    private TextView mTvSelectAunt;
    private TextView mTvRetrySelectAunt;
    private View mLlSelectAuntResult;
    private SuperTextView mTvAuntName;
    /**
     * Id of the aunt now shown to clients, set by the chooser result or restored by queryShowAunt;
     * mChooseAuntName feeds the reselect and delete dialogs.
     */
    private String mChooseAuntId;
    private String mChooseAuntName;

    /**
     * Keeps the screen on and, below API 34, starts ToolKitService, which exitRoom stops under the
     * same check. Building the views and querying the balance wait for the permission grant; a
     * denial shows a toast and finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videocall_activity_calling);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT < 34) {
            ToolKitService.start(UIUtils.getContext());
        }

        List<String> list = new ArrayList<>(5);
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        list.add(Manifest.permission.CAMERA);
        list.add(Manifest.permission.RECORD_AUDIO);
        PermissionTool.checkPermission(this, "", "", () -> {
            initView();
            queryVideoInterviewTime();
        }, () -> {
            UIUtils.showToastShort("授权被拒绝，请重新打开！");
            finish();
        }, list.toArray(new String[list.size()]));


        // Registration runs whatever the permission result is, matching the unregister that
        // onDestroy always does.
        ApplicationActivityLifecycle.getInstance().registerAppStatusListener(this);
    }

    /**
     * Binds controls and click handlers, then creates four tiles inside one RelativeLayout: local,
     * aunt, and two client tiles. Sizing the tiles and entering the room wait for a global layout
     * in which both the container and the bottom bar have a height.
     */
    private void initView() {
        mTvRoomNumber = (TextView) findViewById(R.id.tv_room_number);
        mImageBack = (ImageView) findViewById(R.id.iv_back);

        TextView mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        if (!TextUtils.isEmpty(shopName)) {
            mTvShopName.setText(shopName);
        }

        if (!TextUtils.isEmpty(roomId)) {
            mTvRoomNumber.setText(getString(R.string.videocall_roomid) + roomId);
        }
        mLlSelectAuntResult = findViewById(R.id.ll_select_aunt_result);
        mTvSelectAunt = (TextView) findViewById(R.id.tv_select_aunt);
        mTvRetrySelectAunt = (TextView) findViewById(R.id.tv_retry_select_aunt);
        View rlAuntNameContainer = findViewById(R.id.rl_aunt_name_container);
        mTvAuntName = (SuperTextView) findViewById(R.id.tv_aunt_name);
        ImageView ivDeleteAunt = findViewById(R.id.iv_delete_aunt);

        mButtonMuteVideo = findViewById(R.id.btn_mute_video);
        mTvMuteVideoHint = (TextView) findViewById(R.id.tv_mute_video_hint);
        mIvMuteVideoIcon = (ImageView) findViewById(R.id.iv_mute_video_icon);

        mButtonMuteAudio = findViewById(R.id.btn_mute_audio);
        // muteAudio derives its next state from isSelected, so starting unselected means the first
        // tap mutes.
        mButtonMuteAudio.setSelected(false);
        mTvMuteAudioHint = (TextView) findViewById(R.id.tv_mute_audio_hint);
        mIvMuteAudioIcon = (ImageView) findViewById(R.id.iv_mute_audio_icon);

        mButtonSwitchCamera = findViewById(R.id.btn_switch_camera);
        mTvSwitchCameraHint = (TextView) findViewById(R.id.tv_switch_camera_hint);

        mBtnBeauty = findViewById(R.id.btn_beauty);
        // False means beauty is off; the beauty click casts this tag to Boolean, so it must be set
        // before any click.
        mBtnBeauty.setTag(false);
        mIvBeautyIcon = findViewById(R.id.iv_beauty_icon);
        mTvBeautyHint = (TextView) findViewById(R.id.tv_beauty_hint);

        mTvSelectAunt.setOnClickListener(this);
        mTvRetrySelectAunt.setOnClickListener(this);
        ivDeleteAunt.setOnClickListener(this);

        mImageBack.setOnClickListener(this);
        mButtonMuteVideo.setOnClickListener(this);
        mButtonMuteAudio.setOnClickListener(this);
        mButtonSwitchCamera.setOnClickListener(this);
        mBtnBeauty.setOnClickListener(this);
        findViewById(R.id.btn_dissolve_room).setOnClickListener(this);

        // init holder and add to list
        mRemoteViewList = new ArrayList<>();
        RelativeLayout llVideoGroup = findViewById(R.id.ll_video_group);

        mLocalVideoHolder = new VideoCallingItemHolder(llVideoGroup);
        mLocalVideoHolder.mRemoteUid = userId;
        llVideoGroup.addView(mLocalVideoHolder.getRootView());

        // Created second and added first to mRemoteViewList, so the first remote user to enter
        // fills this aunt slot.
        VideoCallingItemHolder auntVideoHolder = new VideoCallingItemHolder(llVideoGroup);
        llVideoGroup.addView(auntVideoHolder.getRootView());
        mRemoteViewList.add(auntVideoHolder);

        VideoCallingItemHolder clueVideoHolder1 = new VideoCallingItemHolder(llVideoGroup);
        llVideoGroup.addView(clueVideoHolder1.getRootView());

        VideoCallingItemHolder clueVideoHolder2 = new VideoCallingItemHolder(llVideoGroup);
        llVideoGroup.addView(clueVideoHolder2.getRootView());

        // The two client tiles follow the aunt tile in the list, which makes them the second and
        // third slots for arriving users.
        mRemoteViewList.add(clueVideoHolder1);
        mRemoteViewList.add(clueVideoHolder2);

        View llBottom = findViewById(R.id.ll_bottom);
        mStvCallTime = findViewById(R.id.tv_call_time);

        mLlCallHint = findViewById(R.id.ll_call_hint);
        // Tags start false so the Boolean casts in the timer and in checkLimitTime find a value.
        mLlCallHint.setTag(false);

        mRlAddMoneyHint = findViewById(R.id.rl_add_money_hint);
        mRlAddMoneyHint.setTag(false);
        findViewById(R.id.tv_add_money).setOnClickListener(this);
        findViewById(R.id.iv_close_add_money_hint).setOnClickListener(this);

        // 布局完成后按高度排列各视频窗口
        llVideoGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Early layout passes can report zero heights; only when both are non-zero is the
                // listener removed, so sizing, enterRoom and the hints run once.
                int measuredHeight = llVideoGroup.getHeight();
                int height = llBottom.getHeight();
                if (measuredHeight != 0 && height != 0) {
                    llVideoGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Two rows share the space left above the bottom bar after an 11 dp gap: with
                    // a 1600 px container, a 300 px bar and dip2px(11) returning 33, each tile is
                    // (1600 - 300 - 33) / 2 = 633 px tall.
                    int newHeight = (measuredHeight - height - UIUtils.dip2px(11)) / 2;

                    // The four calls differ in the third argument (0 for the top pair, the bottom
                    // bar height for the lower pair), a true/false flag that alternates, the
                    // invite label and an index from 0 to 3.
                    mLocalVideoHolder.layout(VideoCallingActivity.this, newHeight, 0, true, "", 0);
                    auntVideoHolder.layout(VideoCallingActivity.this, newHeight, 0, false, "邀请家政员", 1);
                    clueVideoHolder1.layout(VideoCallingActivity.this, newHeight, height, true, "邀请客户", 2);
                    clueVideoHolder2.layout(VideoCallingActivity.this, newHeight, height, false, "邀请客户", 3);

                    // Runs only after every tile is laid out, so the local preview starts in a
                    // sized view.
                    enterRoom();

                    View enterRoomHint = findViewById(R.id.ll_enter_room_hint);
                    int left = llVideoGroup.getLeft() + mLocalVideoHolder.getRootView().getLeft();
                    // Places the enter-room hint just below the top row (container top plus one
                    // tile height), 27 dp in from each screen edge.
                    int top = llVideoGroup.getTop() + newHeight;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) enterRoomHint.getLayoutParams();
                    layoutParams.leftMargin = UIUtils.dip2px(27);
                    layoutParams.width = UIUtils.getScreenWidth() - layoutParams.leftMargin * 2;
                    layoutParams.topMargin = top;
                    enterRoomHint.setLayoutParams(layoutParams);
                    enterRoomHint.setVisibility(View.VISIBLE);
                    // Shows the hints one after the other: the enter-room hint for 3 s, then
                    // hint_root for 3 s unless the activity is finishing by then.
                    UIUtils.postDelayed(() -> {
                        enterRoomHint.setVisibility(View.GONE);
                        View hintRoot = findViewById(R.id.hint_root);
                        hintRoot.setVisibility(View.VISIBLE);
                        UIUtils.postDelayed(() -> {
                            if(!isFinishing()){
                                hintRoot.setVisibility(View.GONE);
                            }
                        }, 3 * 1000);
                    }, 3 * 1000);

                }
            }
        });
    }

    /**
     * Sets up the shared TRTC engine, its listener and volume reporting, enters the room as the
     * local user, and then registers the join with the backend.
     */
    private void enterRoom() {
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());

        // Volume reports every 300 ms with voice detection and spectrum drive onUserVoiceVolume,
        // which updates each tile's volume.
        TRTCCloudDef.TRTCAudioVolumeEvaluateParams trtcAudioVolumeEvaluateParams = new TRTCCloudDef.TRTCAudioVolumeEvaluateParams();
        trtcAudioVolumeEvaluateParams.enableSpectrumCalculation = true;
        trtcAudioVolumeEvaluateParams.enableVadDetection = true;
        trtcAudioVolumeEvaluateParams.interval = 300;
        mTRTCCloud.enableAudioVolumeEvaluation(true, trtcAudioVolumeEvaluateParams);

        mTRTCCloud.setListener(new TRTCCloudImplListener(this));
        mTXDeviceManager = mTRTCCloud.getDeviceManager();

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = GenerateTestUserSig.SDKAPPID; // TRTC SDKAppID
        // One chained assignment stores the local id in both the params and mEnterVideoId.
        params.userId = mEnterVideoId = userId;
        // A non-numeric roomId makes parseInt throw here, inside the layout callback.
        params.roomId = Integer.parseInt(roomId);
        params.userSig = GenerateTestUserSig.genTestUserSig(params.userId);
        // Opens the local tile before startLocalPreview so its video view is ready to receive
        // frames.
        mLocalVideoHolder.open(mEnterVideoId, true, true);

        mTRTCCloud.startLocalPreview(mIsFrontCamera, mLocalVideoHolder.getVideoView());
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // The toast follows the enterRoom call right away; it does not wait for a callback.
        UIUtils.showToastShort("进入房间成功");

        //保存进入状态
        joinRoom();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Tears down in order: dismiss the floating window, leave the room and free the engine, then
     * unregister the status listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mFloatingView && mFloatingView.isShown()) {
            mFloatingView.dismiss();
        }
        exitRoom();
        ApplicationActivityLifecycle.getInstance().unRegisterAppStatusListener(this, this);
    }

    /**
     * Handles a null engine, for example when permission was denied or layout never finished, yet
     * still destroys the shared instance.
     */
    private void exitRoom() {
        if (Build.VERSION.SDK_INT < 34) {
            ToolKitService.stop(UIUtils.getContext());
        }

        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();

            // Clearing the listener stops further SDK callbacks to this activity.
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
    }

    /**
     * Clears the cache entry that onPause writes, so the entry stays filled only while the
     * activity is in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mFloatingView && mFloatingView.isShown()) {
            mFloatingView.dismiss();
        }
        //移除缓存
        CacheApplication.getInstance().refreshFastKVCache("VideoCalling", String.class, "");
    }

    /**
     * Dispatches every click by view id.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // onBack kicks the local user and clears the cache before the activity finishes.
        if (i == R.id.iv_back) {
            onBack();
            finish();
        } else if (i == R.id.btn_mute_video) {
            muteVideo();
        } else if (i == R.id.btn_mute_audio) {
            muteAudio();
        } else if (i == R.id.btn_switch_camera) {
            switchCamera();
        } else if (i == R.id.iv_back) {
            floatViewClick();
        } else if (i == R.id.btn_beauty) {
            // The tag holds the current beauty state; the click flips it.
            boolean openBeauty = !(Boolean) mBtnBeauty.getTag();

            // 0表示关闭美颜 0至9表示开启美颜,数字越大效果越好
            mTRTCCloud.getBeautyManager().setBeautyLevel(openBeauty ? 9 : 0);

            mTvBeautyHint.setText(openBeauty ? "美颜开" : "美颜关");
            mIvBeautyIcon.setImageResource(R.drawable.video_calling_face_open);
            mBtnBeauty.setTag(openBeauty);
        } else if (i == R.id.btn_dissolve_room) {
            // Dissolving needs a confirm dialog; dissolveRoom finishes the activity only after the
            // server reports success.
            MessageManager.showDialog(0, "提示"
                    , "解散房间后，全部人都会退出面试房，请再次确认是否解散?", () -> {
                        dissolveRoom();
                    }, "确认解散", true, null, "取消");
        } else if (i == R.id.tv_select_aunt ||
                i == R.id.tv_retry_select_aunt) {
            // Reselecting while an aunt is shown asks for confirmation with her name; a first
            // selection opens the chooser at once.
            if (i == R.id.tv_retry_select_aunt) {
                MessageManager.showDialog(0, "确认重选家政员", String.format("当前简历展示的家政员为:%s" +
                        "是否重新选择要展示给客户的家政员?", mChooseAuntName), () -> {
                    chooseAunt();
                }, "确认重选", true, null, "取消");
            } else {
                chooseAunt();
            }

        } else if (i == R.id.iv_delete_aunt) {
            // After confirmation the UI returns to the select state before the server delete is
            // sent.
            MessageManager.showDialog(0, "删除家政员简历", String.format("当前简历展示的家政员为:%s" +
                    "是否确认不展示此简历?", mChooseAuntName), () -> {
                mLlSelectAuntResult.setVisibility(View.GONE);
                mTvSelectAunt.setVisibility(View.VISIBLE);
                delAunt();
            }, "确认删除", true, null, "取消");
        } else if (i == R.id.tv_add_money) {
            RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            if (rnService != null) {
                rnService.requestOpenPage("VideoInterviewAddMoney", "充值");
            }
        } else if (i == R.id.iv_close_add_money_hint) {
            // Setting the tag keeps checkLimitTime from showing the recharge hint again.
            mRlAddMoneyHint.setTag(true);
            mRlAddMoneyHint.setVisibility(View.GONE);
        }
    }

    /**
     * 选择家政员
     */
    private void chooseAunt() {
        //选取跳转
        setCustomActivityResult(new CustomActivityResult() {
            // Registered before navigation so the chooser result comes back through this callback.
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                // 1010 matches the request code passed to navigation below; any other result is
                // ignored.
                if (requestCode == 1010 && intent != null) {
                    String auntList = intent.getStringExtra("AuntList");
                    if (TextUtils.isEmpty(auntList)) {
                        return;
                    }
                    mLlSelectAuntResult.setVisibility(View.VISIBLE);
                    mTvSelectAunt.setVisibility(View.GONE);

                    // Uses only the first entry of the returned array.
                    JSONArray jsonArray = JSON.parseArray(auntList);
                    JSONObject object = jsonArray.getJSONObject(0);
                    // Action defaults to 1; action 2 with a non-empty snapshotId sends the
                    // snapshot with type 2, and every other case sends the aunt id with type 1.
                    int action = intent.getIntExtra("action", 1);
                    mChooseAuntName = object.getJSONObject("identity").getString("name");
                    mChooseAuntId = object.getString("id");
                    mTvAuntName.setText("家政员：" + mChooseAuntName);
                    if (action == 2) {
                        String snapshotId = intent.getStringExtra("snapshotId");
                        if (!TextUtils.isEmpty(snapshotId)) {
                            selectAunt(snapshotId, true);
                            return;
                        }
                    }
                    selectAunt(mChooseAuntId, false);
                }
            }
        });
        // Opens the aunt chooser in mode 2 with an add-aunt button and no bottom bar, tagged as
        // coming from VideoInterview.
        ARouter.getInstance().build("/jzj/AuntChoose")
                .withInt("mode", 2)
                .withBoolean("showAddAuntBtn", true)
                .withBoolean("showBottomBtn", false)
                .withString("requestPageRoute", "VideoInterview")
                .navigation(this, 1010);
    }

    /**
     * 小窗口点击
     */
    private void floatViewClick() {
        // SINGLE_TOP plus CLEAR_TOP brings the existing instance back to the front; a failed start
        // is only printed.
        Intent intent = new Intent(this, VideoCallingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selected means the camera is off: preview stops and the button offers to reopen it;
     * deselecting restarts preview on the current camera side.
     */
    private void muteVideo() {
        boolean selected = !mButtonMuteVideo.isSelected();
        if (selected) {
            mTRTCCloud.stopLocalPreview();
            mTvMuteVideoHint.setText(getString(R.string.videocall_open_camera));
            mIvMuteVideoIcon.setImageResource(R.drawable.video_calling_camre_close);

        } else {
            mTRTCCloud.startLocalPreview(mIsFrontCamera, mLocalVideoHolder.getVideoView());
            mTvMuteVideoHint.setText(getString(R.string.videocall_close_camera));
            mIvMuteVideoIcon.setImageResource(R.drawable.video_calling_camre_open);
        }
        mButtonMuteVideo.setSelected(selected);
        // Passes the new camera-off state to the local tile.
        mLocalVideoHolder.closeVideo(selected);
    }

    /**
     * Selected means muted; the tile gets the inverse, i.e. whether local audio is available.
     */
    private void muteAudio() {
        boolean selected = !mButtonMuteAudio.isSelected();
        if (selected) {
            mTRTCCloud.muteLocalAudio(true);
            mTvMuteAudioHint.setText(getString(R.string.videocall_mute_audio));
            mIvMuteAudioIcon.setImageResource(R.drawable.video_calling_audio_close);
        } else {
            mTRTCCloud.muteLocalAudio(false);
            mTvMuteAudioHint.setText(getString(R.string.videocall_close_mute_audio));
            mIvMuteAudioIcon.setImageResource(R.drawable.video_calling_audio_open);
        }
        mButtonMuteAudio.setSelected(selected);
        mLocalVideoHolder.controlAudio(mEnterVideoId, !selected);
    }

    private void switchCamera() {
        // Flips the side before switching, and the hint then names the side the next tap switches
        // to.
        mIsFrontCamera = !mIsFrontCamera;
        mTXDeviceManager.switchCamera(mIsFrontCamera);
        if (mIsFrontCamera) {
            mTvSwitchCameraHint.setText(getString(R.string.videocall_user_back_camera));
        } else {
            mTvSwitchCameraHint.setText(getString(R.string.videocall_user_front_camera));
        }
    }

    /**
     * Toggles between earpiece and speakerphone using mAudioRouteFlag.
     */
    private void audioRoute() {
        if (mAudioRouteFlag) {
            mAudioRouteFlag = false;
            mTXDeviceManager.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece);
        } else {
            mAudioRouteFlag = true;
            mTXDeviceManager.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone);
        }
    }

    /**
     * For full screen, every tile except the anchor is hidden first and the anchor's fullScreen is
     * called last; for exit, the order is reversed. The anchor is the local tile when
     * currentAnchorId equals mEnterVideoId, otherwise the remote tile with that uid.
     * currentAnchorId must not be null because equals is called on it.
     */
    public void requestFullScreen(boolean fullScreen, String currentAnchorId) {
        if (fullScreen) {
            if (!mEnterVideoId.equals(currentAnchorId)) {
                mLocalVideoHolder.hideView(mTRTCCloud, true);
            }
            for (VideoCallingItemHolder holder : mRemoteViewList) {
                // Empty slots have no uid and are hidden along with the others.
                if (!TextUtils.isEmpty(holder.mRemoteUid) && currentAnchorId.equals(holder.mRemoteUid)) {
                    continue;
                }
                holder.hideView(mTRTCCloud, true);
            }
            if (!mEnterVideoId.equals(currentAnchorId)) {
                for (VideoCallingItemHolder holder : mRemoteViewList) {
                    if (TextUtils.isEmpty(holder.mRemoteUid) || !holder.mRemoteUid.equals(currentAnchorId)) {
                        continue;
                    }
                    holder.fullScreen();
                    break;
                }
            } else {
                mLocalVideoHolder.fullScreen();
            }
        } else {
            if (!mEnterVideoId.equals(currentAnchorId)) {
                for (VideoCallingItemHolder holder : mRemoteViewList) {
                    if (TextUtils.isEmpty(holder.mRemoteUid) || !holder.mRemoteUid.equals(currentAnchorId)) {
                        continue;
                    }

                    holder.fullScreen();
                    break;
                }
            } else {
                mLocalVideoHolder.fullScreen();
            }
            if (!mEnterVideoId.equals(currentAnchorId)) {
                mLocalVideoHolder.hideView(mTRTCCloud, false);
            }
            for (VideoCallingItemHolder holder : mRemoteViewList) {
                if (!TextUtils.isEmpty(holder.mRemoteUid) && currentAnchorId.equals(holder.mRemoteUid)) {
                    continue;
                }
                holder.hideView(mTRTCCloud, false);
            }
        }
    }

    /**
     * Inner class, so it reaches activity fields directly; the weak reference is used only in
     * onError.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {
        private WeakReference<VideoCallingActivity> mContext;

        public TRTCCloudImplListener(VideoCallingActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            // Builds a userId-to-volume map on the SDK's thread, then applies it on the UI thread.
            Map<String, Integer> volumeMap = new HashMap<>();
            for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                volumeMap.put(info.userId, info.volume);
            }
            UIUtils.post(() -> {
                mLocalVideoHolder.setVoiceVolume(volumeMap.get(mEnterVideoId));
                if (mRemoteViewList == null || mRemoteViewList.size() == 0) {

                    return;
                }
                for (VideoCallingItemHolder holder : mRemoteViewList) {
                    // Only filled slots are updated, and only when the report has an entry for
                    // that uid.
                    if (!TextUtils.isEmpty(holder.mRemoteUid)) {
                        Integer integer = volumeMap.get(holder.mRemoteUid);
                        if (integer != null) {
                            holder.setVoiceVolume(integer);
                        }
                    }
                }
            });
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d(TAG, "sdk callback onError");
            VideoCallingActivity activity = mContext.get();
            if (activity != null) {
                Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                // 进房失败
                if (errCode == -3301) {
                    activity.exitRoom();
                }
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // Recorded before the self check, so the local id can be in the set as well.
            mRemoteUserEnterRoomList.add(userId);
            Log.i(TAG, "onRemoteUserEnterRoom--" + userId);
            if (userId.equals(mEnterVideoId)) {
                return;
            }
            // A user who already has a tile is not placed again when a repeat enter event arrives.
            for (VideoCallingItemHolder holder : mRemoteViewList) {
                if (!TextUtils.isEmpty(holder.mRemoteUid) && holder.mRemoteUid.equals(userId)) {

                    return;
                }
            }
            // Fills the first empty slot; with all three slots taken the user gets no tile.
            for (VideoCallingItemHolder holder : mRemoteViewList) {
                if (TextUtils.isEmpty(holder.mRemoteUid)) {
                    holder.open(userId, false, false);
                    break;
                }
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            VideoCallingActivity.this.onRemoteUserLeaveRoom(userId, reason);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            Log.d(TAG, "onUserVideoAvailable userId " + userId + ", mUserCount " + mUserCount + ",available " + available);


            // Unavailable events for a user being kicked, or already kicked, are skipped so the
            // tile is left for leave handling.
            if (!TextUtils.isEmpty(mCurrentTickUserId) && mCurrentTickUserId.equals(userId) && !available) {
                Log.d(TAG, "真正踢出当前用户，不执行操作 " + userId + ", available " + available);

                return;
            }
            if (mTickUserIdCache.contains(userId) && !available) {
                Log.d(TAG, "该用户已经被踢出，不执行操作 onUserVideoAvailable " + userId + ", available " + available);
                return;
            }

            // Only the tile bound to this uid reacts: available starts playback, unavailable
            // closes the tile and stops the big stream.
            for (VideoCallingItemHolder holder : mRemoteViewList) {
                if (TextUtils.isEmpty(holder.mRemoteUid) || !holder.mRemoteUid.equals(userId)) {
                    continue;
                }
                Log.d(TAG, "refreshRemoteVideoViews 1");
                if (available) {
                    Log.d(TAG, "refreshRemoteVideoViews 2");
                    holder.startPlay(mTRTCCloud);
                } else {
                    Log.d(TAG, "refreshRemoteVideoViews 3");
                    // 这里是相机开关，真实退出房间，这里是不生效的
                    holder.close(VideoCallingActivity.this.mRemoteUserEnterRoomList);
                    mTRTCCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                }
                break;
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            Log.d(TAG, "onUserAudioAvailable userId " + userId + ",available " + available);
            if (!TextUtils.isEmpty(mCurrentTickUserId) && mCurrentTickUserId.equals(userId) && !available) {
                Log.d(TAG, "真正踢出当前用户，不执行操作 " + userId + ", available " + available);

                return;
            }
            if (mTickUserIdCache.contains(userId) && !available) {
                Log.d(TAG, "该用户已经被踢出，不执行操作 onUserAudioAvailable " + userId + ", available " + available);
                return;
            }

            for (VideoCallingItemHolder holder : mRemoteViewList) {
                // controlAudio returns true for the matching tile, which ends the search.
                if (holder.controlAudio(userId, available)) {
                    // 找到对应的用户Holder
                    break;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves room info when the app goes to the background, but not when the activity is
        // finishing.
        if (!isFinishing()) {
            saveErrorExistInfo();
        }
    }

    @Override
    public void onBack(Activity activity) {
        saveErrorExistInfo();
    }

    /**
     * Writes {"roomId": roomId, "trtcUserCode": local id} as a JSON string under the VideoCalling
     * key; onResume and onBack clear it to an empty string.
     */
    private void saveErrorExistInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roomId", roomId);
        jsonObject.put("trtcUserCode", mEnterVideoId);
        //退到后台
        CacheApplication.getInstance().refreshFastKVCache("VideoCalling", String.class, jsonObject.toJSONString());
    }

    /**
     * Shared by the SDK leave callback and a confirmed kick (reason 2); removes the id from the
     * in-room set and lets the first tile whose leave returns true handle it.
     */
    private void onRemoteUserLeaveRoom(String userId, int reason) {
        if (mRemoteUserEnterRoomList.contains(userId)) {
            mRemoteUserEnterRoomList.remove(userId);
        }

        Log.i(TAG, "onRemoteUserLeaveRoom--" + userId);
        for (VideoCallingItemHolder holder : mRemoteViewList) {
            if (holder.leave(userId, reason)) {
                break;
            }
        }
    }

    public void requestDrawOverLays() {
        // Above API 24 without overlay permission it opens the system settings page; otherwise it
        // shows the floating window directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        } else {
            showFloatingView();
        }
    }

    private void showFloatingView() {
        // Shows only if a window exists, isn't already showing and the engine is alive, and routes
        // its clicks to this activity.
        if (null != mFloatingView && !mFloatingView.isShown() && null != mTRTCCloud) {
            mFloatingView.show();
            mFloatingView.setOnPopupItemClickListener(this);
        }
    }

    @Override
    protected int getStateBarColor() {
        return Color.BLACK;
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity first; onBack then stops polling, clears the cache and kicks
        // the local user.
        super.onBackPressed();
        onBack();
    }

    /**
     * Ends the session from this side: cancels the pending limit check, empties the cache entry,
     * then asks the server to remove the local user.
     */
    private void onBack() {
        UIUtils.removeCallbacks(mCheckLimitTimeTask);
        //退出房间，移除缓存，不再重试
        CacheApplication.getInstance().refreshFastKVCache("VideoCalling", String.class, "");
        //将自己请出房间
        tickUser(mEnterVideoId);
    }


    @Override
    public void onFront(Activity fromActivity) {

    }


    //================================================================
    //                               邀约
    //================================================================

    /**
     * 解散房间
     */
    public void dissolveRoom() {
        // Posts the room id; exceptions while building the request are caught and dropped, and the
        // activity finishes only on a successful response.
        try {
            Map<String, Object> map = new HashMap<>(1);
            map.put("roomId", roomId);
            RetrofitServiceManager.getInstance().create(IVideoInterviewApiService.class)
                    .dissolveRoom(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {
                            if (response != null && response.isSuccess()) {
                                finish();
                            }
                        }

                        @Override
                        public void onFinish() {


                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 踢人
     */
    public void tickUser(String userId) {
        // The progress dialog appears before the busy check; when another kick is in flight the
        // call only shows a toast and returns.
        try {
            MessageManager.showProgressDialog("正在执行中...");
            if (!TextUtils.isEmpty(mCurrentTickUserId)) {
                UIUtils.showToastBySystem("正在执行上个请出房间操作");
                return;
            }
            // Marked before the request so the availability callbacks can recognise this user
            // while it runs.
            mCurrentTickUserId = userId;
            Map<String, Object> map = new HashMap<>(1);
            map.put("roomId", roomId);
            map.put("trtcUserCode", userId);
            RetrofitServiceManager.getInstance().create(IVideoInterviewApiService.class)
                    .tickUser(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {
                            MessageManager.closeProgressDialog();
                            if (response != null && response.isSuccess()) {
                                // Marks the user as kicked and removes them from the tiles locally
                                // with reason 2.
                                mTickUserIdCache.add(userId);
                                onRemoteUserLeaveRoom(userId, 2);
                            }
                            // Both paths clear the in-flight mark, so a new kick can start once
                            // the request ends.
                            mCurrentTickUserId = null;
                        }

                        @Override
                        public void onFinish() {
                            MessageManager.closeProgressDialog();
                            mCurrentTickUserId = null;
                        }
                    });
        } catch (Exception e) {
            MessageManager.closeProgressDialog();
            mCurrentTickUserId = null;
        }
    }

    /**
     * 展示家政员
     */
    public void selectAunt(String auntId, boolean showCurriculumVitae) {
        // Shows the given id to clients: type 2 when it is a snapshot from the chooser, type 1
        // when it is the aunt id.
        try {
            Map<String, Object> map = new HashMap<>(1);
            map.put("id", trtcId);
            map.put("showAuntId", auntId);
            map.put("showAuntType", showCurriculumVitae ? 2 : 1);
            RetrofitServiceManager.getInstance().create(IVideoInterviewApiService.class)
                    .selectAunt(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {
                            if (response != null && response.isSuccess()) {
                                Object data = response.data;

                            }
                        }

                        @Override
                        public void onFinish() {


                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 删除展示的家政员
     */
    public void delAunt() {
        // Tells the server to stop showing the résumé for this interview id.
        try {
            Map<String, Object> map = new HashMap<>(1);
            map.put("id", trtcId);
            RetrofitServiceManager.getInstance().create(IVideoInterviewApiService.class)
                    .delAunt(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {
                            if (response != null && response.isSuccess()) {
                                Object data = response.data;

                            }
                        }

                        @Override
                        public void onFinish() {


                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 进入房间
     */
    public void joinRoom() {
        // Registers the local user with compereFlag 1; only a response with data starts the
        // session loops.
        try {
            Map<String, Object> map = new HashMap<>(1);
            map.put("compereFlag", 1);
            map.put("trtcUserCode", mEnterVideoId);
            map.put("roomId", roomId);
            RetrofitServiceManager.getInstance().create(IVideoInterviewApiService.class)
                    .joinRoom(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<RoomData>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<RoomData> response) {
                            if (response != null && response.isSuccess()) {
                                RoomData data = response.data;
                                if (data != null) {
                                    // The actor id must be stored before the first limit check,
                                    // which sends it.
                                    mActorId = data.id;

                                    //成功进入房间开始核验时间
                                    mCheckLimitTimeTask.run();
                                    //展示通话时间
                                    mShowCallTimeTask.run();
                                    //保存房间信息
                                    saveErrorExistInfo();

                                    // Restores an aunt that was already shown, e.g. after
                                    // rejoining.
                                    queryShowAunt();
                                }
                            }
                        }

                        @Override
                        public void onFinish() {


                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 查询用户付费信息
     */
    public void queryVideoInterviewTime() {
        // Replaces the default VideoInterviewTime only when the server returns data; its type
        // decides whether the recharge hint can appear.
        try {
            HashMap<String, Object> map = new HashMap<>(1);
            RetrofitServiceManager.getInstance().create(IVideoInterviewApiService.class)
                    .queryVideoInterviewTime(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<VideoInterviewTime>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<VideoInterviewTime> response) {
                            if (response != null && response.isSuccess()) {
                                VideoInterviewTime data = response.data;
                                if (data != null) {
                                    mVideoInterviewTime = data;
                                }
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 查询已展示简历
     */
    public void queryShowAunt() {
        try {
            Map<String, Object> map = new HashMap<>(1);
            map.put("id", trtcId);
            RetrofitServiceManager.getInstance().create(IVideoInterviewApiService.class)
                    .queryShowAunt(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {
                            if (response != null && response.isSuccess()) {
                                Object data = response.data;
                                if (data != null) {
                                    // Missing keys fall back to empty strings, and an empty id
                                    // leaves the select UI unchanged.
                                    String showAuntId = (String) response.getParamValue("showAuntId", "");
                                    String showAuntName = (String) response.getParamValue("showAuntName", "");
                                    if (!TextUtils.isEmpty(showAuntId)) {
                                        mChooseAuntId = showAuntId;
                                        mChooseAuntName = showAuntName;
                                        mLlSelectAuntResult.setVisibility(View.VISIBLE);
                                        mTvSelectAunt.setVisibility(View.GONE);
                                        mTvAuntName.setText("家政员：" + showAuntName);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFinish() {


                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 核验时间
     */
    public void checkLimitTime() {
        // Posts the actor and local ids and reads timePeriod, dailyTimePeriod, remainTime and
        // state, each defaulting to 0 when missing.
        try {
            Map<String, Object> map = new HashMap<>(1);
            map.put("actorId", mActorId);
            map.put("trtcUserCode", mEnterVideoId);
            RetrofitServiceManager.getInstance().create(IVideoInterviewApiService.class)
                    .checkLimitTime(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {
                            if (response != null && response.isSuccess()) {
                                Object data = response.data;
                                if (data != null) {
                                    int timePeriod = (int) response.getParamValue("timePeriod", 0);
                                    int dailyTimePeriod = (int) response.getParamValue("dailyTimePeriod", 0);
                                    int remainTime = (int) response.getParamValue("remainTime", 0);

                                    int state = (int) response.getParamValue("state", 0);
                                    // The finally block has already queued the next poll by the
                                    // time this async response arrives, so removeCallbacks cancels
                                    // it before the dialog finishes the activity.
                                    if (state == 2) {//2已经被解散
                                        UIUtils.removeCallbacks(mCheckLimitTimeTask);
                                        MessageManager.showDialog(0, "面试提示", "当前面试房间已经被解散！",
                                                new MyRunnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                }, "我知道了", false, null, "");
                                        return;
                                    }

                                    //请求到的实际可用时间
                                    showLimitTimeInfo(timePeriod, dailyTimePeriod);

                                    // A remainTime of 0 leaves the stored balance unchanged.
                                    if (remainTime != 0 && mVideoInterviewTime != null) {
                                        mVideoInterviewTime.timeBalance = remainTime;
                                        //余额不足10时，提示充值
                                        if (remainTime < 10 && mVideoInterviewTime.type == 0
                                                && !(Boolean) mRlAddMoneyHint.getTag()) {
                                            // For example remainTime 8 with type 0 and an untagged
                                            // hint shows it once; the tag then blocks later polls.
                                            mRlAddMoneyHint.setTag(true);
                                            mRlAddMoneyHint.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    //请求到时间，展示时间
                                    if (mStvCallTime.getVisibility() != View.VISIBLE) {
                                        // The time label stays hidden until the first successful
                                        // poll.
                                        mStvCallTime.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } catch (Exception e) {
        }finally {
            // Runs once subscribe returns, before any response, so the poll repeats every 15 s
            // even when requests fail.
            UIUtils.postDelayed(mCheckLimitTimeTask,mCheckLimitTime);

        }
    }

    /**
     * Parses shareParam JSON and returns early when it is empty. Builds using the default package
     * share a mini program with the path and user name; other builds share the miniprogramSkip URL
     * to WeChat.
     */
    public void share() {
        if (TextUtils.isEmpty(shareParam)) {
            return;
        }

        JSONObject jsonObject = JSON.parseObject(shareParam);
        String title = jsonObject.getString("title");
        String content = jsonObject.getString("content");
        String image = jsonObject.getString("image");
        String url = jsonObject.getString("url");
        String spPath = jsonObject.getString("spPath");
        String userName = jsonObject.getString("userName");
        // getInteger returns a boxed value that is unboxed here, so the JSON must contain
        // miniprogramType.
        int miniprogramType = jsonObject.getInteger("miniprogramType");
        String miniprogramSkip = jsonObject.getString("miniprogramSkip");
        UMShareHandler umShareHandler = new UMShareHandler(this, result -> {
        });

        if (UIUtils.getContext().getPackageName().equals(ConfigConstant.getInstance().mDefaultPackageName)) {
            umShareHandler.sharedSp(url, title, content, image, spPath, userName, miniprogramType);
        } else {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(title);
            shareInfo.setContent(content);
            shareInfo.setImage(image);
            shareInfo.setUrl(miniprogramSkip);
            umShareHandler.sharedURL(SHARE_MEDIA.WEIXIN.name(), shareInfo, false);
        }
    }
    //================================================================
    //                              结束
    //================================================================

    /**
     * 设置剩余时间
     *
     * @param timePeriod      房间可用时间
     * @param dailyTimePeriod 每日可用时间
     */
    private void showLimitTimeInfo(long timePeriod, int dailyTimePeriod) {
        // Syncs the timer to the server's timePeriod on each poll: with 600 the next tick shows
        // 600 and then counts 601, 602 and so on.
        mCallTime = timePeriod;
    }
}
