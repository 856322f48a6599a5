/*
 * Holds small app-wide actions used by the native pages. recordUmengPoint sends a numbered Umeng
 * event. shareAddIntegrateAward posts the share type to the integral reward endpoint on an io
 * thread, and back on the main thread shows IntegrateAwardPopup over the current foreground
 * activity when points were won.
 */
package com.bm001.arena.android.action;

import android.app.Activity;

import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.android.action.dialog.IntegrateAwardData;
import com.bm001.arena.android.action.dialog.IntegrateAwardPopup;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Small shared business actions: statistics points and the share reward. */
public class PublicBizManager {

    /** Records a numbered statistics point (Umeng event "point_&lt;n&gt;"). */
    public static void recordUmengPoint(int point) {
        // For example, point 12 sends the event "point_12". Throwable is caught so that a
        // statistics failure never reaches the caller.
        try {
            UMUtil.onEvent(UIUtils.getContext(), "point_" + point);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Asks the server for the reward of a share of the given type and shows the points won. */
    public static void shareAddIntegrateAward(int type) {
        try {
            // The request body is the single pair {"type": type}, built into a RequestBody by
            // RetrofitServiceManager.
            Map<String, Object> map = new HashMap<>(1);
            map.put("type", type);
            RetrofitServiceManager.getInstance().create(INativeActionApiService.class)
                    .shareAddIntegrateAward(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<IntegrateAwardData>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<IntegrateAwardData> response) {
                            // A popup is shown only for a successful answer with data whose
                            // integrate is above zero; an answer of 0 points stays silent.
                            if (response == null || !response.isSuccess() || response.data == null || response.data.integrate <= 0) {
                                return;
                            }
                            // The popup needs a live activity: with no foreground activity, or one
                            // that is finishing, the reward is dropped without notice.
                            Activity activity = ArenaBaseActivity.getForegroundActivity();
                            if (activity != null && !activity.isFinishing()) {
                                new XPopup.Builder(activity).asCustom(new IntegrateAwardPopup(activity, response.data)).show();
                            }
                        }

                        // A failed request is ignored on purpose, since the reward is a side
                        // effect of sharing.
                        @Override
                        public void onFail(String errMsg) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
