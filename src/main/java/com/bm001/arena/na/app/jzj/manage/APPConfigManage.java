package com.bm001.arena.na.app.jzj.manage;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.jzj.bean.AuntResumeTemplate;
import com.bm001.arena.na.app.jzj.http.api.IAppConfigApiService;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Eagerly created singleton for the aunt resume template. The last server result is cached under
 * "aunt_resume_theme".
 */
public class APPConfigManage {

    private final static APPConfigManage mAPPConfigManage = new APPConfigManage();


    private APPConfigManage() {

    }

    /**
     * Registers a logout hook that wipes the cached template, then starts a background fetch.
     */
    public void init() {
        UserInfoService userService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userService != null) {
            userService.registerLogoutCallback(new Runnable() {
                @Override
                public void run() {
                    clear();
                }
            });
        }
        quernAuntResumeTheme(null);
    }

    public void refresh() {
        quernAuntResumeTheme(null);
    }

    public void clear() {
        CacheApplication.getInstance().refreshFastKVCache("aunt_resume_theme", String.class, "");
    }

    /**
     * Type T_4 always gets this fixed theme color, overriding what the server or cache supplied.
     * Mutates and returns the same object.
     */
    private AuntResumeTemplate changeAuntTemplateColor(AuntResumeTemplate data) {
        if (data.getType() == AuntTemplateTypeEnum.T_4) {
            data.themeColor = "#FF8498";
        }
        return data;
    }

    /**
     * Returns at once with the cached template, or a default object if the cache is empty or fails
     * to parse, and refreshes in the background. The callback gets only the server result, on the
     * main thread. It never fires when the request fails or the data is null.
     */
    public AuntResumeTemplate quernAuntResumeTheme(IQueryAuntResumeTemplateCallback callback) {
        AuntResumeTemplate data = new AuntResumeTemplate();
        String cache = CacheApplication.getInstance().readFastKVCache("aunt_resume_theme", String.class, "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                data = JSON.parseObject(cache, AuntResumeTemplate.class);
            } catch (Exception e) {
            }
        }
        try {
            RetrofitServiceManager.getInstance().create(IAppConfigApiService.class)
                    .quernAuntResumeTheme()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<AuntResumeTemplate>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<AuntResumeTemplate> rsp) {
                            if (rsp != null && rsp.data != null) {
                                // Ids above MAX fall back to T_1, so an unknown server template
                                // type shows as the first type.
                                rsp.data.id = rsp.data.id > AuntTemplateTypeEnum.MAX.getId() ? AuntTemplateTypeEnum.T_1.getId() : rsp.data.id;
                                if (callback != null) {
                                    callback.callback(changeAuntTemplateColor(rsp.data));
                                }
                                // rsp.data was already mutated by changeAuntTemplateColor, so the
                                // cached copy includes the T_4 color. The next call returns this
                                // result.
                                CacheApplication.getInstance().refreshFastKVCache("aunt_resume_theme", String.class, JSON.toJSONString(rsp.data));
                            }
                        }
                    });
        } catch (Exception e) {
        }
        // Applied to the cached copy too, so both paths agree on the T_4 color.
        return changeAuntTemplateColor(data);
    }

    public static APPConfigManage getInstance() {
        return mAPPConfigManage;
    }
}
