package com.bm001.arena.ui.activity.friend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.LatestAct;
import com.bm001.arena.domain.model.SanInfo;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.LatestActResponse;
import com.bm001.arena.domain.reponse.QrcodeResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.NetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sharemsg.UMShareContext;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.guide.InterestPersonActivity;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.ui.controller.callback.ScanCodeListener;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScanCodeUtil;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

/******************************************************
 * 添加好友的界面
 ******************************************************/
public class AddFriendActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.search_friend)
    public EditText search_friend;
    @BindView(R.id.friend_back)
    public IconFontTextView friend_back;
    @BindView(R.id.add_photo)
    public LinearLayout add_photo;
    @BindView(R.id.add_scan)
    public LinearLayout add_scan;
    @BindView(R.id.interest_add)
    public LinearLayout interest_add;
    @BindView(R.id.share_weixin)
    public LinearLayout share_weixin;
    @BindView(R.id.annex)
    public LinearLayout annex;
    @BindView(R.id.root_r)
    public RelativeLayout root_r;
    @BindView(R.id.my_scan_image)
    public LinearLayout my_scan_image;
    @BindView(R.id.search_friend_p)
    public FrameLayout search_friend_p;
    @BindView(R.id.search_over)
    public LinearLayout search_over;
    @BindView(R.id.my_name)
    public TextView my_name;
    @BindView(R.id.my_company_info)
    public TextView my_company_info;
    @BindView(R.id.my_photo)
    public ImageView my_photo;
    @BindView(R.id.scan_image)
    public ImageView scan_image;

    /**
     * Set once in onCreate and used only in onActivityResult to route scan text from beginScan.
     */
    private ScanCodeListener scanCodeListener;
    /**
     * Holds the newest invite activity. It stays null until queryLatestAct gets an "ok" result,
     * and until then sharing falls back to the name-card message.
     */
    private LatestAct latestAct;

    /**
     * Views are usable only after ButterKnife.bind, so the click wiring must come after
     * setContentView and bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_add_friend);
        // Binding must follow setContentView: it looks up every required id in the inflated
        // layout.
        ButterKnife.bind(this);
        friend_back.setOnClickListener(this);
        add_photo.setOnClickListener(this);
        add_scan.setOnClickListener(this);
        interest_add.setOnClickListener(this);
        my_scan_image.setOnClickListener(this);
        share_weixin.setOnClickListener(this);
        annex.setOnClickListener(this);
        root_r.setOnClickListener(this);
        search_over.setOnClickListener(this);

        UserInfo userInfo = AppConfig.getUserInfo();
        if(userInfo != null){
            my_name.setText(userInfo.getName());
            // Company and position are joined with no separator, with nulls turned into text by
            // StrUtils.replaceNull.
            my_company_info.setText(StrUtils.replaceNull(
                    userInfo.getCompanyName())+StrUtils.replaceNull(userInfo.getPosition()));
        }

        //头像
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter().dontAnimate().circleCrop();

        // Without a user or photo, the avatar shows the default image instead.
        Glide.with(this).load(StrUtils.replaceOssImgNullWith(userInfo != null ? userInfo.getPhoto() : null, "https://static.example/img/defaultuser.png")).apply(options).into(my_photo);

        // Both requests are asynchronous and not ordered. The QR image and the invite activity can
        // arrive in either order or not at all.
        getQrcodeUrl();
        queryLatestAct();
        scanCodeListener = new ScanCodeListener() {
            @Override
            public void scan(String scanCode) {
                // Scanned links have the Constant.PERSONHOME prefix stripped so that only the
                // trailing part goes to the card page. Other text is passed as it is.
                if (scanCode.contains("http")) {
                    NameCardDetailActivity.actionStart(AddFriendActivity.this, scanCode.replace(Constant.PERSONHOME, ""));
                } else {
                    NameCardDetailActivity.actionStart(AddFriendActivity.this, scanCode);
                }
            }
        };
    }


    //获取二维码url
    public void getQrcodeUrl(){
        // Returns JSON whose data carries a second URL. The QR image itself comes from that URL
        // through loadCode.
        String url = Constant.SERVER_FW_URL+"/toQrCode";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The response is parsed without checking its result field before data is read.
                QrcodeResponse res = GsonHelper
                        .getInstance().fromJson(obj.toString(), QrcodeResponse.class);
                SanInfo sanInfo = res.getData();
                // Failures on this request or the follow-up are ignored, so the QR area stays
                // empty.
                if (sanInfo != null) {
                    loadCode(sanInfo.getQrCodeUrl());
                }

            }

            @Override
            public void onFailure(Object obj) {

            }
        });

    }



    //查询最新活动
    public void queryLatestAct(){
        String url = Constant.SERVER_FW_URL+"/invite/cash/queryLatestAct";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                LatestActResponse latestActResponse =GsonHelper.getInstance().fromJson(obj.toString(),LatestActResponse.class);
                // The activity is kept only on an "ok" result. Any other result leaves the earlier
                // value in place.
                if("ok".equals(latestActResponse.getResult())){
                    latestAct = latestActResponse.getData();
                }
                LogUtils.e(obj.toString());
            }

            @Override
            public void onFailure(Object obj) {

            }
        });

    }



    //二维码
    public void  loadCode(String url){
        HashMap<String, String> params = new HashMap<>();
         // The callback receives the raw OkHttp Response rather than JSON, so the body is read as
         // a byte stream.
         BizNetworkHelp.getInstance().postAsyncHttp(url, params, new NetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {

                Response response = (Response)obj;
                ResponseBody body = response.body();
                InputStream inputStream = body.byteStream();
                // Decoding runs in the network callback, and only setting the bitmap is posted to
                // the UI thread. BitmapFactory returns null for data it cannot decode, which
                // clears the image.
                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scan_image.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailure(Object obj) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.friend_back:
                finish();
                break;
            case R.id.search_over:
                //跳转查询好友
                UMUtil.onEvent(this, "searchPhoneNum");
                Intent searchFriend = new Intent(this,SearchFriendActivity.class);
                startActivity(searchFriend);
                break;
            // Shows the full-screen overlay with the user's own QR code. Tapping the overlay
            // (root_r) hides it again.
            case R.id.my_scan_image:
               //我的
                root_r.setVisibility(View.VISIBLE);
                break;
            case R.id.add_photo:
                //手机联系人
                UMUtil.onEvent(this, "addPhoneContact");
                Intent addFriend = new Intent(this, AddPhoneContactNewActivity.class);
                startActivity(addFriend);
                break;
            case R.id.add_scan:
                beginScan();
                break;
            case R.id.interest_add:
                //意向好友
                Intent interestPerson = new Intent(this, InterestPersonActivity.class);
                startActivity(interestPerson);
                break;

            case R.id.share_weixin:
                //微信
                ShareInfo shareInfo =new ShareInfo();
                UserInfo targetUserInfo = AppConfig.getUserInfo();
                UMShareContext umShareContext= new UMShareContext(this);
                // The red-packet share is used only when an activity with a non-empty actNo has
                // loaded. Otherwise the plain name card is shared.
                if(latestAct!=null&&StrUtils.isNotNull(latestAct.getActNo())) {
                    String content = targetUserInfo.getName() + "送你1个家政红包，点击领取";
                    shareInfo.setContent(content);
                    shareInfo.setImage(StrUtils.replaceNullWith(targetUserInfo.getPhoto(),
                            "https://static.example/img/defaultuser.png"));
                    shareInfo.setTitle(latestAct.getTitle());
                    String url = "https://marketing.example";
                    // Name and id go into the query string unencoded. The _t timestamp makes each
                    // shared link unique.
                    url = url + "/redpacket.html?actNo=" + latestAct.getActNo() +"&userId="+targetUserInfo.getUserId()+"&userName="+targetUserInfo.getName()+"&_t="+ System.currentTimeMillis() + "#/";
                    shareInfo.setUrl(url);
                    umShareContext.shareUrlNoDispalyWX(shareInfo);
                }else{
                    String content = "公司：" + StrUtils.replaceNullWith(targetUserInfo.getCompanyName(),"")+"\n" +"职位：" + StrUtils.replaceNullWith(targetUserInfo.getPosition(),"");
                    shareInfo.setContent(content);
                    shareInfo.setImage(StrUtils.replaceOssImgNullWith(targetUserInfo.getPhoto(), "https://static.example/img/defaultuser.png"));
                    shareInfo.setTitle(targetUserInfo.getName() +"的家政名片");
                    // The card link is PERSONHOME plus the user id, which is the same prefix the
                    // scan handler strips back off.
                    shareInfo.setUrl(Constant.PERSONHOME+targetUserInfo.getUserId() );
                    umShareContext.shareUrlNoDispalyWX(shareInfo);
                }
                break;
            case R.id.annex:
                //同城名片
                UserInfo targetUser = AppConfig.getUserInfo();
                BusinessDispatcher.openSameCity(this, targetUser.getName(), targetUser.getUserId());
                break;
            case R.id.root_r:
                root_r.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Cancelled or failed scans are dropped here before any parsing.
        if (resultCode == RESULT_OK) {

            if (scanCodeListener != null) {

                // parseActivityResult returns null when requestCode does not belong to the
                // scanner. Empty contents are ignored as well.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

                if (result == null || TextUtils.isEmpty(result.getContents())) {

                    return;
                }

                scanCodeListener.scan(result.getContents());
            }
        }
    }

    /*****************************************************
     *开始扫描
     *****************************************************/
    private void beginScan() {
        // The result comes back through onActivityResult.
        ScanCodeUtil.scan(this);
    }
}
