package com.bm001.arena.na.app.jzj.page.home.clientclue;

import android.view.View;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.event.EventPoolService;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.yxf.eventlivedata.EventLiveData;

/**
 * Header of the client clue home page. Every click is forwarded as the clicked View itself to the
 * page's event, so the page decides what to do by view id.
 */
public class ClientClueHomeHeaderHolder extends BaseHolder implements View.OnClickListener {


    private View mSettingBtn;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_client_clue_home_header;
    }

    @Override
    protected void initViewConfig() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.ll_add).setOnClickListener(this);
        findViewById(R.id.rl_filter_btn).setOnClickListener(this);
        findViewById(R.id.rl_sort_btn).setOnClickListener(this);
        mSettingBtn = findViewById(R.id.ll_setting);
        mSettingBtn.setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        showSettingBtn();
    }

    /**
     * The setting button shows only when the user service exists and the current user has
     * adminFlag 1. Any missing piece hides it with GONE, so it takes no layout space.
     */
    public void showSettingBtn() {
         UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
         if(null!=userInfoService){
             JZJUserInfo userInfo = (JZJUserInfo) userInfoService.getUserInfo();
             if(null!=userInfo&& userInfo.adminFlag==1){
                 mSettingBtn.setVisibility(android.view.View.VISIBLE);
             }else{
                 mSettingBtn.setVisibility(android.view.View.GONE);
             }
         }else{
             mSettingBtn.setVisibility(android.view.View.GONE);
         }
    }

    @Override
    public void onClick(View v) {
        // Without the event pool the click is dropped with no feedback.
        EventPoolService mEventPoolService = (EventPoolService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.EVENT_POOL);
        if (mEventPoolService == null) {
            return;
        }
        EventLiveData event = (EventLiveData) mEventPoolService.getEvent("jzj_event_client_clue_list_page_home");
        if (event != null) {
            event.setValue(v);
        }
    }
}
