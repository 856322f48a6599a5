package com.bm001.arena.na.app.jzj.page.home.clientclue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.BusinessAllianceInfo;
import com.bm001.arena.na.app.jzj.bean.ClientClueInfo;
import com.bm001.arena.na.app.jzj.http.api.IHomeWorkspaceApiService;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.BottomPopupView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Bottom sheet for calling a clue, either through a privacy number fetched from the server or
 * directly on the customer's phone.
 */
public class CallTypePopup extends BottomPopupView implements View.OnClickListener {
    private Context mContext;
    private final ClientClueInfo data;
    private View ll_loading;
    private View dialog_count_down;
    public final BusinessAllianceInfo mBusinessAllianceInfo;

    /**
     * dialog_count_down is hidden once either kind of call starts.
     */
    public CallTypePopup(Context context, ClientClueInfo data, BusinessAllianceInfo businessAllianceInfo, View dialog_count_down) {
        super(context);
        mContext = context;
        this.data = data;
        mBusinessAllianceInfo = businessAllianceInfo;
        this.dialog_count_down = dialog_count_down;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_call_phone_type;
    }

    @Override
    protected int getMaxWidth() {
        return UIUtils.getScreenWidth();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView stv_call_private = findViewById(R.id.stv_call_private);
        stv_call_private.setOnClickListener(this);
        TextView stv_call = findViewById(R.id.stv_call);
        stv_call.setOnClickListener(this);
        findViewById(R.id.v_shadow).setOnClickListener(this);
        ll_loading = findViewById(R.id.ll_loading);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.stv_call_private) {
            // The loading view stays visible until the request succeeds, errors or fails.
            ll_loading.setVisibility(View.VISIBLE);
            Map<String, Object> map = new HashMap<>(1);
            map.put("id", data.id);
            RetrofitServiceManager.getInstance()
                    .create(IHomeWorkspaceApiService.class)
                    .genPrivacyCall4Clue(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<PrivacyPhone>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<PrivacyPhone> responeseData) {
                            ll_loading.setVisibility(View.INVISIBLE);
                            // Only a successful response with data dials the privacy number,
                            // closes the popup, hides the countdown and sets callRemainingSeconds
                            // to 0. Otherwise the popup stays open.
                            if (responeseData != null && responeseData.data != null && responeseData.isSuccess()) {
                                AppUtils.callPhone(ArenaBaseActivity.getForegroundActivity(), responeseData.data.privacyPhone);
                                dismiss();
                                dialog_count_down.setVisibility(View.INVISIBLE);
                                data.callRemainingSeconds = 0;
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            ll_loading.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onFail(String s) {
                            super.onFail(s);
                            ll_loading.setVisibility(View.INVISIBLE);
                        }
                    });

        } else if (id == R.id.stv_call) {
            // Direct call: dial, then do the same cleanup as the privacy path.
            callPhone();
            dismiss();
            dialog_count_down.setVisibility(View.INVISIBLE);
            data.callRemainingSeconds = 0;
        } else if (id == R.id.v_shadow) {
            dismiss();
        }
    }


    /**
     * Dials the stored customer phone and records a "拨打了电话" follow entry in the background. The
     * response is not checked.
     */
    private void callPhone() {
        //调起拨号
        AppUtils.callPhone(ArenaBaseActivity.getForegroundActivity(), data.customerPhone);

        //添加拨打电话记录
        Map<String, Object> map = new HashMap<>(2);
        map.put("clueId", data.id);
        map.put("content", "拨打了电话");

        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // Full URL is SERVER_URL plus the path after replaceUrl.
                BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + BusinessAllianceInfo.replaceUrl(mBusinessAllianceInfo, "/b/clue/createFollow"), map, null);
            }
        });
    }
}
