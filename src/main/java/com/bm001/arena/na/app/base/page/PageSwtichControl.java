package com.bm001.arena.na.app.base.page;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.config.basis.BuildConfig;
import com.bm001.arena.na.app.base.bean.PageParam;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.data.PageClassTypeEnum;

import java.io.Serializable;

/**
 * 启动流程里的页面切换：2 首页，3 登录页，4 引导页
 */
public class PageSwtichControl {
    public static final int PAGE_MAIN = 2;
    public static final int PAGE_LOGIN = 3;
    public static final int PAGE_GUIDE = 4;
    /**
     * 切换后关闭当前页
     */
    public static final int CLOSE_CURRENT = 1;

    private static final PageSwtichControl mInstance = new PageSwtichControl();

    /**
     * 引导页，未设置时取 AppDataService 提供的引导页
     */
    public Class<?> mGuideClass;

    private PageSwtichControl() {
    }

    public static PageSwtichControl getInstance() {
        return mInstance;
    }

    /**
     * @param page      2 首页，3 登录页，4 引导页
     * @param closeType 1 打开后关闭当前页
     * @param params    带给目标页的参数
     */
    public void switchPage(Activity activity, int page, int closeType, PageParam... params) {
        switch (page) {
            case PAGE_MAIN:
                navigation(activity, BuildConfig.ROUTE_NAME_MAIN, params);
                break;
            case PAGE_LOGIN:
                navigation(activity, BuildConfig.ROUTE_NAME_LOGIN, params);
                break;
            case PAGE_GUIDE:
                Class<?> guideClass = mGuideClass;
                if (guideClass == null) {
                    AppDataService appDataService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
                    if (appDataService != null) {
                        guideClass = appDataService.getPageClass(PageClassTypeEnum.GUIDE);
                    }
                }
                if (guideClass != null) {
                    Intent intent = new Intent(activity, guideClass);
                    for (PageParam param : params) {
                        if (param.value instanceof Serializable) {
                            intent.putExtra(param.key, (Serializable) param.value);
                        }
                    }
                    activity.startActivity(intent);
                }
                break;
            default:
                return;
        }
        if (closeType == CLOSE_CURRENT) {
            activity.finish();
        }
    }

    private void navigation(Activity activity, String route, PageParam[] params) {
        Postcard postcard = ARouter.getInstance().build(route);
        for (PageParam param : params) {
            if (param.value instanceof String) {
                postcard.withString(param.key, (String) param.value);
            } else if (param.value instanceof Serializable) {
                postcard.withSerializable(param.key, (Serializable) param.value);
            }
        }
        postcard.navigation(activity);
    }
}
