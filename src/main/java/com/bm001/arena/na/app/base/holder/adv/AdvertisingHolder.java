package com.bm001.arena.na.app.base.holder.adv;

import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.na.app.base.R;
import com.bm001.arena.na.app.base.bean.AdvertisingData;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataOperationTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.data.ICustomAppDataOperationCallback;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告
 */
public class AdvertisingHolder extends BaseViewHolder<List<AdvertisingData>> {
    /**
     * The location code is sent as the "position" query parameter. Only LOCATION_WORKSPACE changes
     * the padding in refreshView.
     */
    public static final int LOCATION_APP_LAUNCH = 14;//启动页广告
    public static final int LOCATION_AUNT = 13;//拓客广告
    public static final int LOCATION_CLUE = 12;//线索广告
    public static final int LOCATION_WORKSPACE = 1;//工作台广告
    public int mRadius;//设置圆角
    private BGABanner mBackgroundBanner;
    private int mLocation;//广告位置

    @Override
    protected int getViewLayout() {
        return R.layout.advertising_holder;
    }

    @Override
    protected void initViewConfig() {
        mBackgroundBanner = (BGABanner) findViewById(R.id.banner_guide_background);
    }

    @Override
    public void refreshView() {
        int screenWidth = UIUtils.getScreenWidth();//屏幕宽度

        //根据屏幕获取banner_guide_background的宽高
        int imageHeight = screenWidth * 88 / 355;
        // The banner keeps a 355:88 width-to-height ratio. For example, a 1080 px screen gives
        // 1080 * 88 / 355 = 267 px, because integer division truncates.
        ViewGroup.LayoutParams layoutParams = mBackgroundBanner.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = imageHeight;
        mBackgroundBanner.setLayoutParams(layoutParams);

        //设置数据显示
        List<View> viewList = new ArrayList<>(data.size());
        for (AdvertisingData advertisingData : data) {
            AdvertisingItemHolder itemHolder = new AdvertisingItemHolder();
            viewList.add(itemHolder.getRootView());
            // A zero radius is not copied, so the item holder falls back to its own default of 0.4
            // dip10.
            if (mRadius != 0) {
                itemHolder.mRadius = mRadius;
            }
            itemHolder.setData(advertisingData);
        }
        mBackgroundBanner.setOffscreenPageLimit(2);
        mBackgroundBanner.setData(viewList);

        if (mLocation == LOCATION_WORKSPACE) {
            mHolderRootView.setPadding(0, 0, 0, (int) (0.2 * UIUtils.getDip10()));
        } else {
            mHolderRootView.setPadding(0, UIUtils.getDip10(), 0, (int) (0.4 * UIUtils.getDip10()));
        }
        mBackgroundBanner.setAutoPlayAble(data.size() > 1);//大于一个时自动轮播
    }

    /**
     * 根据位置加载广告页数据
     */
    public void refreshData(int location, Runnable existAdvCallback) {
        // Stored before the query so that mLocation already matches this request when refreshView
        // reads it after the result arrives.
        mLocation = location;
        Map<String, Object> paramData = new HashMap<>(1);
        paramData.put("position", location);//传参当前位置
        paramData.put("appFlag", "ehome_jzj");//传参当前应用标识

        try {
            AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);

            // Without the APP_DATA service nothing loads and existAdvCallback never runs. The same
            // happens when any exception is swallowed below.
            if (appDataService != null) {
                //查询广告信息
                appDataService.operationData(AppDataOperationTypeEnum.QUERY_APP_LAUNCH_ADV, paramData, new ICustomAppDataOperationCallback<List<AdvertisingData>>() {
                    @Override
                    public void callback(List<AdvertisingData> result) {
                        // existAdvCallback runs only after setData, whatever list came back.
                        setData(result);
                        if (existAdvCallback != null) {
                            existAdvCallback.run();
                        }
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }
}
