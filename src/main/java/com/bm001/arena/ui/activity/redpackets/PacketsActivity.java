package com.bm001.arena.ui.activity.redpackets;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.ShareEvent;
import com.bm001.arena.domain.model.BehaviorShareBean;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.map.gd_map.ToastUtils;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sharemsg.UMShareContext;
import com.bm001.arena.ui.dialog.BaskPacketsDialog;
import com.bm001.arena.ui.dialog.BaskPacketsNoFristDialog;
import com.bm001.arena.ui.dialog.ShareDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen shown after a withdrawal. It displays the amount and a QR code, and lets the user share a
 * screenshot of the card to WeChat or Moments; sharing to Moments may claim a reward.
 */
public class PacketsActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.packtest_cash)
    TextView packtestCash;
    @BindView(R.id.cash_hz)
    TextView cashHz;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.title_img)
    ImageView titleImg;
    @BindView(R.id.go_back)
    IconFontTextView go_back;
    @BindView(R.id.user_photo)
    ImageView userPhoto;
    @BindView(R.id.content_bg)
    ImageView contentBg;
    @BindView(R.id.invite_img)
    ImageView inviteImg;
    @BindView(R.id.img_qrcode)
    ImageView imgQrCode;
    @BindView(R.id.share)
    TextView share;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private RxPermissions mRxPermissions;
    public String source;
    @BindView(R.id.container)
    RelativeLayout container;
    String cash;
    private UserInfo mUserInfo;
    public ShareDialog.Builder builder;
    public BehaviorShareBean behaviorShareBean;
    /**
     * Only a Moments share (action 2) sets this, so only that share triggers the reward claim in
     * onShareSuccessEvent.
     */
    private boolean shareFlag = false;//记录是否分享到朋友圈

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext is assigned before super.onCreate so that Glide calls in init() and the network
        // callbacks have a context.
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packets);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        mRxPermissions = new RxPermissions(this);
        Intent intent = getIntent();
        // The "money" extra is only set through actionStart when it is non-null, so init() relies
        // on it when calling cash.toString().
        cash=intent.getStringExtra("money");
        source=intent.getStringExtra("source");
        mUserInfo = AppConfig.getUserInfo();
        init();//初始化数据
        getShareInfo();//获取分享信息

        loadQrUrl();
        // Registration must happen here, with the matching unregister in onDestroy, or ShareEvent
        // deliveries would reach a finished activity.
        EventBus.getDefault().register(this);
    }

    private void init() {
        go_back.setOnClickListener(this);
        share.setOnClickListener(this);
        Glide.with(mContext).load("https://assets.example/img/frame/sstxbg.png").into(contentBg);
        Glide.with(mContext).load("https://assets.example/img/frame/sstxtxt.png").into(titleImg);
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .circleCrop();
        // Falls back to the default avatar image when the user has no photo.
        Glide.with(mContext).load(StrUtils.replaceNullWith(mUserInfo.getPhoto(), "https://assets.example/img/frame/defaultuser.png")).apply(options).into(userPhoto);
        Glide.with(mContext).load("https://assets.example/img/frame/sstxredpack2.png").into(inviteImg);
        name.setText(mUserInfo.getName());
        companyName.setText(mUserInfo.getCompanyName());
        packtestCash.setText(cash.toString());
        cashHz.setText("已存入\n微信钱包");
    }

    /*
     * 加载二维码
     * */
    public void loadQrUrl(){
        final HashMap<String, Object> params = new HashMap<>();
        // The QR code encodes the invite URL with the current user id appended, and the server
        // returns an image source in data.
        String url = Constant.INVITE_URL + AppConfig.getUserId();
        params.put("text", url);
        BizNetworkHelp.getInstance().postAsyncHttpJson(Constant.QRCODE_URL, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    // The callback may arrive off the main thread, so the Glide load into the view
                    // is posted to the UI thread; it is skipped once the screen is destroyed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) return;
                            Glide.with(mContext).asBitmap().load(res.getData()).into(imgQrCode);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error=obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * 获取要分享的信息
     */
    public void getShareInfo() {
        // Called once on create. After the share info arrives, the share dialog opens
        // automatically, and later clicks on the share button open it again.
        queryShare(Constant.BehaviorShare.WITHDRAW, new BaseActivity.CallBack() {
            @Override
            public void onSuccess(final BehaviorShareBean behaviorShare) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) return;
                        // A null result or a task not doable today hides the tip. The dialog is
                        // still shown either way.
                        if (behaviorShare==null||!behaviorShare.doableToday){
                            tips.setVisibility(View.GONE);
                        }else{
                            if (behaviorShare.first) {
                                tips.setText("晒提现赚" + behaviorShare.cash + "元红包");
                            } else {
                                tips.setText("晒提现赚红包");
                            }
                            tips.setVisibility(View.VISIBLE);
                        }
                        // This must be stored before shareShowDialog, because the dialog builder
                        // reads behaviorShareBean.
                        behaviorShareBean=behaviorShare;
                        shareShowDialog();//显示分享弹窗
                    }
                });
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.share:
                shareShowDialog();
                break;
        }
    }

    public void shareShowDialog(){
        // A new builder is created on each call, and cancel dismisses the current one.
        builder = new ShareDialog.Builder(this,behaviorShareBean);
        builder.showShareDialog().setWxListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFlag=false;
                // The first argument is the share action code: 14 for the WeChat chat share and 2
                // for Moments. shareFlag records which one was chosen.
                prepareToShare(14);
            }
        }).setMomentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFlag=true;
                prepareToShare(2);
            }
        }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        }).show();
    }

    private void prepareToShare(final int action) {
        // The chain grants storage permission, captures the container view as a bitmap on the io
        // thread, saves it to the album, then starts the share on the main thread. A denied
        // permission shows a toast and the stream stops there.
        compositeDisposable.add(mRxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ToastUtils.show(AppContext.getInstance(), "需要使用写入文件权限，可以到“设置-应用-权限”重新打开");
                        }
                        return aBoolean;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // This runs on the thread that emits the permission result, before the
                        // switch to io, so the loading dialog is shown before capture begins.
                        showLoadingDialog();

                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, File>() {
                    @Override
                    public File apply(Boolean aBoolean) throws Exception {
                        //生成图片逻辑
                        container.buildDrawingCache();//这个在截图时必须调用
                        int width = container.getMeasuredWidth();
                        int height = container.getMeasuredHeight();
                        // This copies the cached drawing at the container's measured size. The
                        // cache must be built first or getDrawingCache has nothing to copy.
                        Bitmap bitmap = Bitmap.createBitmap(container.getDrawingCache(), 0, 0, width, height);
                        bitmap.setConfig(Bitmap.Config.ARGB_4444);
                        container.destroyDrawingCache();//必须加，否则每次截图都和上一次一样
                        // The file name is fixed per user, so each share overwrites the previous
                        // screenshot of that user.
                        return FileUtil.saveBitmapToAlbum(bitmap, mUserInfo.getUserId() + ".png");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // The loading dialog is dismissed here on success and by the error consumer
                        // below on a failed capture or save.
                        dismissLoadingDialog();
                        //拉起分享
                        UMShareContext umShareContext = new UMShareContext(PacketsActivity.this);
                        umShareContext.shareLocalImageNoDispaly(action, mUserInfo.getName()+"的提现红包", file.getAbsolutePath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                        LogUtils.e(String.valueOf(throwable));
                    }
                }));
    }

    /**
     * 分享到朋友圈成功后领取奖励并显示红包弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccessEvent(ShareEvent shareEvent) {
        // Share-success events from WeChat chat shares are ignored. Only a Moments share claims
        // the reward.
        if (shareFlag){
            receiveByType(Constant.BehaviorShare.WITHDRAW, new CallBack() {
                @Override
                public void onSuccess(BehaviorShareBean behaviorShare) {
                    // The check uses behaviorShareBean fetched at startup, not the claim response.
                    // A missing or exhausted task shows no dialog.
                    if (behaviorShareBean==null||!behaviorShareBean.doableToday){
                    }else{
                        // A first-time share shows the dialog with the cash amount and source.
                        // Later shares show the plain dialog.
                        if (behaviorShareBean.first) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroyed()) return;
                                    BaskPacketsDialog baskPacketsDialog=new BaskPacketsDialog(PacketsActivity.this,behaviorShareBean,source);
                                    baskPacketsDialog.show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroyed()) return;
                                    BaskPacketsNoFristDialog baskPacketsNoFristDialog=new BaskPacketsNoFristDialog(PacketsActivity.this,behaviorShareBean);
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
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void actionStart(Context context,String money,String source){
        Intent intent=new Intent(context,PacketsActivity.class);
        intent.putExtra("money",money);
        intent.putExtra("source",source);
        // The activity is not started when money is null, because init() would then fail on
        // cash.toString().
        if (money!=null){
            context.startActivity(intent);
        }

    }
}
