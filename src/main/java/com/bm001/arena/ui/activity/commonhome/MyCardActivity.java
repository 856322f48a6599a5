package com.bm001.arena.ui.activity.commonhome;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm001.arena.R;
import com.bm001.arena.adapter.ShareListAdapter;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.MainTabEvent;
import com.bm001.arena.domain.event.ReceiveCardEvent;
import com.bm001.arena.domain.event.ShareEvent;
import com.bm001.arena.domain.model.BehaviorShareBean;
import com.bm001.arena.domain.model.Prestige;
import com.bm001.arena.domain.model.PvCount;
import com.bm001.arena.domain.model.SanInfo;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.PrestigeResponse;
import com.bm001.arena.domain.reponse.PvCountResponse;
import com.bm001.arena.domain.reponse.QrcodeResponse;
import com.bm001.arena.domain.reponse.UserInfoResponse;
import com.bm001.arena.map.gd_map.ToastUtils;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sharemsg.UMShareContext;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.dialog.BaskPacketsDialog;
import com.bm001.arena.ui.dialog.BaskPacketsNoFristDialog;
import com.bm001.arena.ui.dialog.EditAvatarDialog;
import com.bm001.arena.ui.dialog.NewCardDialogFragment;
import com.bm001.arena.ui.dialog.NormalDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.util.DensityUtils;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.ShakeDetector;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.MobileTextView;
import com.bm001.arena.widget.ScrollGridLayoutManager;
import com.bm001.arena.widget.likenum.LikeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 和家政共享的名片页面
 */

public class MyCardActivity extends BaseActivity {

    /**
     * Passed to Vibrator.vibrate as the repeat index; -1 means the pattern plays once and does not
     * loop.
     */
    private static final int VIBRATE_REPEAT = -1;
    /**
     * Alternates off/on durations in milliseconds: wait 100, vibrate 200, wait 100, vibrate 200,
     * about 600 ms in total.
     */
    private static final long[] VIBRATE_PATTERN = new long[]{100, 200, 100, 200};

    @BindView(R.id.card_container)
    CardView cardContainer;

    @BindView(R.id.img_avatar)
    SimpleDraweeView imgAvatar;

    @BindView(R.id.text_phone)
    MobileTextView textPhone;

    @BindView(R.id.text_shake)
    TextView textShake;

    @BindView(R.id.text_username)
    TextView textUsername;

    @BindView(R.id.text_position)
    TextView textPosition;

    @BindView(R.id.text_hot_score)
    CustomTextView textPrestige;

    @BindView(R.id.text_pv_count)
    TextView textPvCount;

    @BindView(R.id.img_qrcode)
    ImageView imgQrCode;

    @BindView(R.id.text_zan_count)
    TextView textZanCount;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.layout_shake_action)
    LinearLayout layoutShakeAction;
    @BindView(R.id.rv_share)
    RecyclerView rvShare;
    @BindView(R.id.share_ti)
    TextView shareTi;

    private ShakeDetector mShakeDetector;

    /**
     * 查看的目标userCode
     */
    private String mTargetUserCode;
    private UserInfo mUserInfo;
    /**
     * Set under mLock when a shake is accepted and cleared in both callbacks of shakeNewCard, so
     * only one shake request is in flight at a time.
     */
    private boolean mShaking;
    private SoundPool mSoundPool;
    private int mSoundId;
    private Vibrator mVibrator;
    private NewCardDialogFragment mNewCardDialog;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private RxPermissions mRxPermissions;
    /**
     * Pixel area (width * height) of the last loaded avatar image, set by the Fresco listener in
     * initUserInfo. It stays 0 until an avatar has loaded, which counts as "too small" in
     * isNeedGuideEditAvatar.
     */
    private long ratio;
    private final Object mLock = new Object(); // 该锁用于同步摇一摇时添加到SensorMananger中的监听器
    private String source;
    private BehaviorShareBean behaviorShareBean;
    /**
     * True only after the Moments share item is chosen; onShareSuccessEvent claims the share
     * reward only when this is set.
     */
    private boolean shareFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏的颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_my_card);
        ButterKnife.bind(this);
        initViewAndListener();
        // The target user comes only from the launch extras. Without them, mTargetUserCode stays
        // null and onResume loads nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTargetUserCode = bundle.getString("targetUserCode");
            source = bundle.getString("source");
            // Prestige and the QR code are loaded once per creation, while the refreshable card
            // data is reloaded in onResume.
            getUserPrestige();
            getQrCodeUrl();
        }
        mRxPermissions = new RxPermissions(this);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so edits made on the personal data page show up when the user
        // returns.
        if (mTargetUserCode != null) {
            queryUserInfoDetail();
            getCardPvCount();
            queryCardShare();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A new pool is built on each start because onStop releases it; reusing a released pool
        // would not play the sound.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        mSoundId = mSoundPool.load(this, R.raw.shake_sound_male, 1);
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        //noinspection ConstantConditions
        if (mShakeDetector == null) {
            mShakeDetector = new ShakeDetector(new ShakeDetector.Listener() {
                @Override
                public void hearShake() { // 当监听到摇一摇时回调
                    // hearShake may be called repeatedly while the phone keeps moving. The lock
                    // plus mShaking lets only the first call through until the request completes.
                    synchronized (mLock) {
                        if (!mShaking) {
                            mShaking = true;
                            UMUtil.onEvent(getContext(),"myBusinessCarkShake");
                            shakeAndVibrate();
                            shakeNewCard();
                        }
                    }
                }
            });
        }
        mShakeDetector.start(sensorManager);
    }

    private void initViewAndListener() {
        textTitle.setText("我的名片");
        textMenu.setText("编辑");
        initShareItems();
        // 手机号是否展示的监听
        textPhone.setOnEyeClickListener(new MobileTextView.OnEyeClickListener() {
            @Override
            public void onEyeClick(boolean hidden) {
                // hidden is the state the eye toggles to. Hiding applies at once, while revealing
                // the number first asks for confirmation in showNormalDialog.
                if (hidden) {
                    textPhone.setPhoneNumberView();
                    updatePhoneShowStatus(true);
                } else {
                    showNormalDialog();
                }
            }
        });
    }

    private void initShareItems() {
        // Four share items per row with scrolling turned off, so the grid sits inside the page
        // scroll.
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(this, 4);
        gridLayoutManager.setScrollEnabled(false);
        ShareListAdapter mShareAdapter = new ShareListAdapter(Constant.ShareMenu.values());
        mShareAdapter.setOnItemClickListener(new ShareListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Constant.ShareMenu item, View v) {

                // Every share path reads mUserInfo, so taps are ignored until the card details
                // have loaded.
                if (mUserInfo == null) return;
                // Positions follow the order of Constant.ShareMenu.values(). Positions 0 and the
                // last item save a card image and pass action 9 or 16 to ShareCardActivity;
                // positions 1 and 2 share a link to WeChat Moments or WeChat chat.
                if (position == 0) {
                    prepareToShareCard(9);
                } else if (position == 1) {
                    shareFlag = true;
                    showDialogToShare(SHARE_MEDIA.WEIXIN_CIRCLE.toString());
                } else if (position == 2) {
                    shareFlag = false;
                    showDialogToShare(SHARE_MEDIA.WEIXIN.toString());
                } else {
                    prepareToShareCard(16);
                }

            }
        });
        rvShare.setLayoutManager(gridLayoutManager);
        rvShare.setAdapter(mShareAdapter);
    }

    private void showDialogToShare(String platForm) {
        // Calling isNeedGuideEditAvatar records today as shown, so the avatar hint appears at most
        // once per day across all share entries.
        if (isNeedGuideEditAvatar()) {
            EditAvatarDialog dialog = new EditAvatarDialog(this);
            dialog.setOnClickListener(new EditAvatarDialog.OnBtnClickListener() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                    UMShareContext umShareContext = new UMShareContext(MyCardActivity.this);
                    umShareContext.shareUrlNoDispaly(platForm, getShareInfo());

                }
            });
            dialog.show();
        } else {
            UMShareContext umShareContext = new UMShareContext(MyCardActivity.this);
            umShareContext.shareUrlNoDispaly(platForm, getShareInfo());
        }

    }

    /**
     * 是否需要引导用户编辑头像（每天最多一次）
     */
    private boolean isNeedGuideEditAvatar() {
        // Stores the last day the avatar hint was shown, compared against today's formatted date.
        String recordDay = (String) SPUtils.get(this, "card_guide_day", "");
        String today = DateUtil.formatDate(new Date());
        boolean need = false;
        LogUtils.v("ratio===>"+ratio+"; recordDay==>"+recordDay);
        // Prompts only for small avatars. For example, a 400x400 image gives 160000 and is not
        // prompted, while 399x400 gives 159600 and is. An unloaded avatar (ratio 0) is always
        // below the limit.
        if (ratio < 160000 && (TextUtils.isEmpty(recordDay) || !recordDay.equals(today))) {
            // Written before returning true, so merely checking uses up today's prompt even if the
            // dialog is then dismissed.
            SPUtils.put(this, "card_guide_day", today);
            need = true;
        }
        return need;
    }

    /**
     * 申请写入文件的权限，保存名片截图后跳转分享页
     */
    private void prepareToShareCard(int action) {
        compositeDisposable.add(mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean granted) {
                        // A denial is stopped here, so the loading dialog and snapshot run only
                        // with permission granted.
                        if (!granted)
                            ToastUtils.show(AppContext.getInstance(), "需要使用写入文件权限，可以到“设置-应用-权限”重新打开");
                        return granted;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) {
                        MyCardActivity.this.showLoadingDialog();
                        // The shake bar is hidden and the corners squared before the snapshot, so
                        // the saved image shows a plain rectangular card. Both are restored in the
                        // subscriber.
                        layoutShakeAction.setVisibility(View.GONE);
                        cardContainer.setRadius(0);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Boolean, Bitmap>() {
                    @Override
                    public Bitmap apply(@NonNull Boolean granted) throws Exception {
                        cardContainer.buildDrawingCache();
                        int width = cardContainer.getMeasuredWidth();
                        int height = cardContainer.getMeasuredHeight();
                        // Crops the drawing cache to the card's measured size; a card with zero
                        // width or height cannot produce a bitmap here.
                        Bitmap bitmap = Bitmap.createBitmap(cardContainer.getDrawingCache(), 0, 0, width, height);
                        bitmap.setConfig(Bitmap.Config.ARGB_4444);
                        cardContainer.destroyDrawingCache();
                        return bitmap;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<Bitmap, File>() {
                    @Override
                    public File apply(@NonNull Bitmap bitmap) throws Exception {
                        // The file is named after the user id, so repeated shares of the same card
                        // reuse one name in the album.
                        return FileUtil.saveBitmapToAlbum(bitmap, mUserInfo.getUserId() + ".png");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(@NonNull final File file) {
                        layoutShakeAction.setVisibility(View.VISIBLE);
                        // Restores the 10 dp corner radius cleared before the snapshot.
                        cardContainer.setRadius(DensityUtils.dp2px(getApplicationContext(), 10));
                        MyCardActivity.this.dismissLoadingDialog();
                        // Only the image share with action 16 may show the avatar hint first;
                        // action 9 goes straight to the share page.
                        if (action == 16 && isNeedGuideEditAvatar()) {
                            EditAvatarDialog dialog = new EditAvatarDialog(MyCardActivity.this.getContext());
                            dialog.setOnClickListener(new EditAvatarDialog.OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                    ShareCardActivity.actionStart(MyCardActivity.this, 16, file.getAbsolutePath());

                                }
                            });
                            dialog.show();
                        } else
                            ShareCardActivity.actionStart(MyCardActivity.this, action, file.getAbsolutePath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        layoutShakeAction.setVisibility(View.VISIBLE);
                        cardContainer.setRadius(DensityUtils.dp2px(getApplicationContext(), 10));
                        MyCardActivity.this.dismissLoadingDialog();
                        LogUtils.e(throwable.toString());
                    }
                }));
    }

    /**
     * 查询用户信息详情
     */
    private void queryUserInfoDetail() {

        String url = Constant.SERVER_FW_URL + "/personcard/querySimple";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", mTargetUserCode);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                LogUtils.v("obj===>" + obj);
                // Parsed on the callback thread; only the UI update is posted to the main thread,
                // and only while the activity is alive.
                final UserInfoResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserInfoResponse.class);
                if (!isActivityFinished()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("ok".equals(res.getResult())) {
                                // mUserInfo is replaced on every resume, so the like state and
                                // counts always come from the latest response.
                                mUserInfo = res.getData();
                                initUserInfo(mUserInfo);
                            } else
                                imgAvatar.setImageURI("https://assets.example/frame/defaultuser.png");
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * 获取用户的影响力
     */
    private void getUserPrestige() {
        String url = Constant.SERVER_URL + "/prestige/prestige/queryUserPrestige";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", mTargetUserCode);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final PrestigeResponse res = GsonHelper.getInstance().fromJson(obj.toString(), PrestigeResponse.class);
                if (!isActivityFinished() && "ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Prestige prestige = res.getData();
                            if (prestige != null)
                                textPrestige.setText("影响力:" + prestige.prestige);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * 获取二维码的链接
     */
    private void getQrCodeUrl() {
        String url = Constant.SERVER_FW_URL + "/toQrCode";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final QrcodeResponse res = GsonHelper.getInstance().fromJson(obj.toString(), QrcodeResponse.class);
                if (!isActivityFinished()) {
                    // Data is read before posting, and a null result simply leaves the QR image
                    // empty.
                    final SanInfo sanInfo = res.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sanInfo == null) return;
                            // Glide is bound to this activity, so the load is cancelled with the
                            // activity's lifecycle.
                            Glide.with(MyCardActivity.this).asBitmap().load(sanInfo.getQrCodeUrl()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    imgQrCode.setImageBitmap(resource);
                                }
                            });
                        }
                    });
                }
            }


            @Override
            public void onFailure(Object obj) {
            }
        });
    }

    private void getCardPvCount() {
        String url = Constant.SERVER_URL + "/communicationrecord/visit/queryThemeAgg";
        // This endpoint takes string query parameters via GET, unlike the JSON POST calls above.
        HashMap<String, String> params = new HashMap<>();
        params.put("themeId", mTargetUserCode);
        BizNetworkHelp.getInstance().getAsyncHttp(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final PvCountResponse res = GsonHelper.getInstance().fromJson(obj.toString(), PvCountResponse.class);
                if (!isActivityFinished() && "ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PvCount pvCount = res.getData();
                            if (pvCount != null) {
                                textPvCount.setText(pvCount.pv + "阅读");
                            }

                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }


    private void updatePhoneShowStatus(final boolean hidden) {
        String url = Constant.SERVER_FW_URL + "/personcard/updatePhoneShow";
        final HashMap<String, Object> params = new HashMap<>();
        // The server flag is inverted relative to the argument: 0 means hidden and 1 means shown,
        // matching the getPhoneShow() == 0 check in initUserInfo.
        params.put("phoneShow", hidden ? 0 : 1);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if (!isActivityFinished() && "ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The local hidden state is committed only after the server confirms.
                            textPhone.setPhoneHiddenStatus(hidden);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * 摇一摇获取新名片
     */
    private void shakeNewCard() {
        String url = Constant.SERVER_FW_URL + "/personcard/shakeCard";
        showLoadingDialog();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, new HashMap<String, Object>(), new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Cleared before parsing in both success and failure, so a bad response still
                // re-enables shaking.
                mShaking = false;
                dismissLoadingDialog();
                final UserInfoResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserInfoResponse.class);
                if ("ok".equals(res.getResult()) && res.getData() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNewCardDialog(res.getData());
                        }
                    });

                }
            }


            @Override
            public void onFailure(Object obj) {
                mShaking = false;
                dismissLoadingDialog();
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * 播放摇一摇音效并震动
     */
    private void shakeAndVibrate() {
        // Plays with full left and right volume, priority 1, no loop (0), and normal rate (1.0).
        mSoundPool.play(mSoundId, 1, 1, 1, 0, 1);
        mVibrator.vibrate(VIBRATE_PATTERN, VIBRATE_REPEAT);
    }

    private void showNewCardDialog(UserInfo userInfo) {
        // Only one new-card dialog is kept: a previous one still showing is dismissed before the
        // next shake result is shown.
        if (mNewCardDialog != null && mNewCardDialog.isShowing())
            mNewCardDialog.dismissAllowingStateLoss();
        if (isActivityFinished()) return;
        mNewCardDialog = NewCardDialogFragment.newInstance(userInfo);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Uses the state-loss variant because the result arrives asynchronously and may come after
        // the activity saved its state.
        fragmentManager.beginTransaction().add(mNewCardDialog, "newCardDialog").commitAllowingStateLoss();
    }

    /**
     * 提示是否展开手机号
     */
    private void showNormalDialog() {
        NormalDialog showPhoneDialog = new NormalDialog(this);
        showPhoneDialog.content(getString(R.string.dialog_card_show_phone_hint)).setOnBtnClickListener(new NormalDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                textPhone.setPhoneNumberView();
                updatePhoneShowStatus(false);
            }
        }).show();
    }

    /**
     * 名片点赞
     */
    private void sendLikeCardRequest() {
        String url = Constant.SERVER_FW_URL + "/personcard/like";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", mTargetUserCode);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if (!isActivityFinished() && "ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLikeView(true);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    private void queryCardShare() {
        queryShare(Constant.BehaviorShare.CARD, new CallBack() {
            @Override
            public void onSuccess(final BehaviorShareBean behaviorShare) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (behaviorShare != null && behaviorShare.doableToday) {
                            if (behaviorShare.first)
                                shareTi.setText("晒名片赚" + behaviorShare.cash + "元红包");
                            else
                                shareTi.setText("晒名片赚红包");
                            shareTi.setVisibility(View.VISIBLE);
                        }
                        behaviorShareBean = behaviorShare;

                    }
                });
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * count is true only after a successful like request. With false, only the "+1" animation
     * plays and the count is not changed.
     */
    private void showLikeView(boolean count) {
        LikeView likeView = new LikeView(this);
        likeView.setText("+1");
        likeView.show(textZanCount);
        if (count) {
            mUserInfo.setIsLike(1);
            // The shown count is the loaded count plus one; mUserInfo's likeNum itself is not
            // increased.
            long likeNum = mUserInfo.getLikeNum() + 1;
            textZanCount.setText(likeNum + "点赞");
        }
    }

    private void initUserInfo(UserInfo userInfo) {
        textUsername.setText(userInfo.getName());
        // replaceNull keeps a missing company or position from showing as literal text.
        textPosition.setText(StrUtils.replaceNull(userInfo.getCompanyName()) + " " + StrUtils.replaceNull(userInfo.getPosition()));
        // phoneShow 0 means the number starts masked.
        textPhone.setPhoneNumber(userInfo.getPhone(), userInfo.getPhoneShow() == 0);
        textZanCount.setText(userInfo.getLikeNum() + "点赞");
        textZanCount.setClickable(true);
        //设置图片监，监听加载图片宽高
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (imageInfo != null) {
                    int width = imageInfo.getWidth();
                    int height = imageInfo.getHeight();
                    // Stored for isNeedGuideEditAvatar's size check.
                    ratio = width * height;
                }
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(userInfo.getPhoto())
                .setOldController(imgAvatar.getController())
                .setControllerListener(controllerListener)
                .build();
        imgAvatar.setController(controller);
    }

    private ShareInfo getShareInfo() {
        StringBuilder content = new StringBuilder();
        content.append("公司：").append(mUserInfo.getCompanyName()).append("\n")
                .append("职位：").append(mUserInfo.getPosition());
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(mUserInfo.getName() + "的家政名片");
        // The shared link points to the target user's personal home page.
        shareInfo.setUrl(Constant.PERSONHOME + mTargetUserCode);
        shareInfo.setImage(mUserInfo.getPhoto());
        shareInfo.setContent(content.toString());
        return shareInfo;
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.text_menu)
    void onMenuClick() {

        Utils.consummateUserInformationAnalyze(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("toAssignRoute", "PersonalData");
        // Both user codes are the signed-in user, so editing always opens the current user's own
        // data, not mTargetUserCode.
        params.put("currentUserCode", AppConfig.getUserId());
        params.put("targetUserCode", AppConfig.getUserId());
        Dispatcher.getInstance().dispatcher(this, "PersonalHome", params, "完善名片");
    }

    @OnClick(R.id.layout_zan_container)
    void onLikeClick() {
        if (mUserInfo == null) return;
        // getIsLike 0 means not yet liked. Already-liked cards only replay the animation without
        // another request.
        if (mUserInfo.getIsLike() == 0) {
            sendLikeCardRequest();
        } else {
            showLikeView(false);
        }
    }

    @OnClick(R.id.card_container)
    void onCardContainerClick() {
        if (mUserInfo != null)
            NameCardDetailActivity.actionStart(this, mUserInfo.getUserId());
    }

    @OnClick(R.id.layout_prestige_container)
    void onPrestigeClick() {
        if (mUserInfo != null)
            BusinessDispatcher.effectAndVisitor(this, "effect", "影响力", mUserInfo.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCardEvent(ReceiveCardEvent event) {
        BaseResponse res = event.baseResponse;
        if ("ok".equals(res.getResult())) {
            ToastUtil.showShort(AppContext.getInstance(), "名片已接收，可以到联系人列表查看");
        } else
            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccessEvent(ShareEvent shareEvent) {
        // Rewards are claimed only for the Moments share (shareFlag true); chat shares are
        // ignored.
        if (shareFlag)
            receiveByType(Constant.BehaviorShare.CARD, new CallBack() {
                @Override
                public void onSuccess(BehaviorShareBean behaviorShare) {
                    // Uses the share info loaded in queryCardShare, not the callback argument, to
                    // choose between the first-time and repeat reward dialogs.
                    if (behaviorShareBean != null && behaviorShareBean.doableToday) {
                        if (behaviorShareBean.first) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BaskPacketsDialog baskPacketsDialog = new BaskPacketsDialog(MyCardActivity.this, behaviorShareBean, source);
                                    baskPacketsDialog.show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BaskPacketsNoFristDialog baskPacketsNoFristDialog = new BaskPacketsNoFristDialog(MyCardActivity.this, behaviorShareBean);
                                    baskPacketsNoFristDialog.show();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareInnerEvent(MainTabEvent innerEvent) {
        // Any main tab switch event closes this page.
        finish();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();    //固定字体缩放比例为1
        // Forces a font scale of 1 so the card layout and its saved snapshot keep a fixed size
        // whatever the system text size is.
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            android.content.res.Configuration newConfig = resources.getConfiguration();
            newConfig.fontScale = 1;
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the sensor, vibration and sound while the page is not in front; onStart sets up a
        // fresh SoundPool.
        mShakeDetector.stop();
        mVibrator.cancel();
        mSoundPool.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the register call in onCreate; without it the bus would keep a reference to
        // this finished activity.
        EventBus.getDefault().unregister(this);
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.clear();
    }

    /**
     * 启动名片页面
     *
     * @param context        context
     * @param targetUserCode targetUserCode
     */
    public static void actionStart(Context context, String targetUserCode, String source) {
        // source is forwarded to the first-share reward dialog.
        Intent intent = new Intent(context, MyCardActivity.class);
        intent.putExtra("targetUserCode", targetUserCode);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

}
