package com.bm001.arena.na.app.jzj.page.home.clientclue;

import android.view.View;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.event.EventPoolService;
import com.yxf.eventlivedata.EventLiveData;

public class ClientClueListHeaderHolder extends BaseHolder implements View.OnClickListener {


    @Override
    protected int getViewLayout() {
        return R.layout.holder_client_clue_list_header;
    }

    @Override
    protected void initViewConfig() {
        findViewById(com.bm001.arena.basis.R.id.iv_page_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_filter_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes whatever activity is in the foreground and sends no event.
        if(id==com.bm001.arena.basis.R.id.iv_page_back){
            ArenaBaseActivity.getForegroundActivity().finish();
            return;
        }
        EventPoolService mEventPoolService = (EventPoolService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.EVENT_POOL);
        if (mEventPoolService == null) {
            return;
        }
        EventLiveData event = (EventLiveData) mEventPoolService.getEvent("jzj_event_client_clue_list_page");
        if (event != null) {
            // This event carries a string, not the view: "searchClue" for the search box and
            // "filter" for any other id that reaches here.
            event.setValue(id== R.id.tv_search?"searchClue":"filter");
        }
    }

    @Override
    public void refreshView() {

    }

}
