package com.bm001.arena.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.adapter.InfoCellAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.BlackSetting;
import com.bm001.arena.domain.model.InfoCell;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.BlackSettingResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.dialog.MyDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen with two block switches for one user: switch1 for their dynamics, switch2 for following.
 */
public class ShieldActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.go_back)
    public IconFontTextView go_back;
    @BindView(R.id.switch1)
    public Switch switch1;
    @BindView(R.id.switch2)
    public Switch switch2;

    private InfoCellAdapter adapter;

    private ArrayList<InfoCell> infoCellData = new ArrayList<>();
    private String targetUserCode;
    UserInfo targetUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_shield);
        targetUserCode = getIntent().getStringExtra("targetUserCode");
        ButterKnife.bind(this);
        go_back.setOnClickListener(this);
        // The current settings are fetched before any switch listener is attached.
        getInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getInfo() {
        String url = Constant.SERVER_FW_URL + "/friend/queryBlackListByUser";
        HashMap<String,Object> params = new HashMap<>();
        params.put("userCode",targetUserCode);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object object) {
                final BlackSettingResponse res = GsonHelper.getInstance().fromJson(object.toString(), BlackSettingResponse.class);
                if ("ok".equals(res.getResult())){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BlackSetting blackSetting = res.getData();
                            // A state of 1 shows the switch as off; any other value shows it as
                            // on.
                            switch1.setChecked(!(1 == blackSetting.getDynamicState()));
                            switch2.setChecked(!(1 == blackSetting.getFocusState()));
                            // The listener is attached only after setChecked, so loading the
                            // server state does not send a block or unblock request.
                            initONchangeListener();
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On an error reply the listener is still attached, so the switches
                            // keep working from their layout defaults.
                            initONchangeListener();
                            ToastUtil.showShort(AppContext.getInstance(),res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object errorResponse) {
                // This runs on the network callback's thread, not through runOnUiThread as the
                // other branches do.
                initONchangeListener();
                String error = errorResponse.toString();
                LogUtils.e(error);
            }
        });
    }

    private void initONchangeListener(){
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every path below sets url; toast stays empty only when a block is cancelled.
                String url = "";
                String toast = "";
                if (buttonView.getId() == R.id.switch1){
                    if (isChecked){
                        url = "/friend/makeBlackListByDynamic";
                        toast = "对方的动态信息不会出现在你的动态里";
                    }else {
                        url = "/friend/cancelBlackListByDynamic";
                    }
                }else  {
                    if (isChecked){
                        url = "/friend/makeBlackListByFocus";
                        toast = "对方与你解除关系且不能关注你";
                    }else {
                        url = "/friend/cancelBlackListByFocus";
                    }
                }
                // A failed request turns the switch back, so it does not show a state the
                // server did not accept.
                noLookHeDynic(url,toast);
            }
        };

        switch1.setOnCheckedChangeListener(listener);
        switch2.setOnCheckedChangeListener(listener);
    }


    //设置或取消屏蔽，toast为空时不提示
    private void noLookHeDynic(String urlSuffix,String toast){
        String url = Constant.SERVER_FW_URL + urlSuffix;
        HashMap<String,Object> params = new HashMap<>();
        params.put("userCode",targetUserCode);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object object) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(object.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // RESULT_OK is set only when a block is turned on, since only then is
                            // the toast non-empty; a successful cancel leaves the result as it
                            // was.
                            if (!"".equals(toast)){
                                ToastUtil.showShort(AppContext.getInstance(), toast);
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                            }
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(),res.getMsg());
                            Intent intent = new Intent();
                            // The activity stays open; the next toggle can override this result.
                            setResult(RESULT_CANCELED, intent);
                            revertSwitch(urlSuffix);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object errorResponse) {
                String error = errorResponse.toString();
                LogUtils.e(error);
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revertSwitch(urlSuffix);
                    }
                });
            }
        });
    }


    private void revertSwitch(String urlSuffix){
        Switch sw = urlSuffix.contains("ByDynamic") ? switch1 : switch2;
        sw.setOnCheckedChangeListener(null);
        sw.setChecked(!urlSuffix.contains("/make"));
        initONchangeListener();
    }

    private void noAllowHeFocusMe(){
    }

    private boolean isSelf(){
        if (AppConfig.getUserId().equals(targetUserCode)) return true;
        return false;
    }

    public String getTargetUserCode() {
        return targetUserCode;
    }

    /**
     * Launches for a result under MyDialog.RequestCode.shield; targetUserCode is the user the
     * switches apply to.
     */
    public static void actionStart(Activity context, String targetUserCode) {
        Intent intent = new Intent(context, ShieldActivity.class);
        intent.putExtra("targetUserCode", targetUserCode);
        context.startActivityForResult(intent, MyDialog.RequestCode.shield);
    }

}
