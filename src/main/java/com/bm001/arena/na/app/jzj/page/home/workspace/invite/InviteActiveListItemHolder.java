package com.bm001.arena.na.app.jzj.page.home.workspace.invite;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean.InviteActiveItemData;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.data.AppDataTypeEnum;
import com.bm001.arena.service.layer.na.bean.MessageGotoRouteConfig;
import com.bm001.arena.service.layer.rn.RNService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row in InviteActiveListPopup. Its button closes the popup and then navigates according to
 * data.page.
 */
public class InviteActiveListItemHolder extends RecyclerBaseViewHolder<InviteActiveItemData> {


    private final InviteActiveListPopup mInviteActiveListPopup;

    private TextView mTvMoney;
    private TextView mTvUnit;
    private TextView mTvDesc;

    public InviteActiveListItemHolder(ViewGroup parent, InviteActiveListPopup inviteActiveListPopup) {
        super(parent);
        mInviteActiveListPopup = inviteActiveListPopup;
    }

    @Override
    protected void showView() {
        // data.count is shown as a plain number with no money formatting.
        mTvMoney.setText(String.valueOf(data.count));
        mTvUnit.setText(data.description);
        mTvDesc.setText(data.info);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_invite_active_list_item;
    }

    @Override
    protected void initViewConfig() {
        mTvMoney = (TextView) $(R.id.tv_money);
        mTvUnit = (TextView) $(R.id.tv_unit);
        mTvDesc = (TextView) $(R.id.tv_desc);

        findViewById(R.id.tv_used).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before navigating, so the new page is not opened
                // underneath it.
                if(mInviteActiveListPopup != null){
                    mInviteActiveListPopup.dismiss();
                }
                // For page 102, nothing happens unless the foreground activity is MainActivity.
                if(data.page == 102){
                    Activity activity = ArenaBaseActivity.getForegroundActivity();
                    if(activity instanceof MainActivity){
                        ((MainActivity)activity).gotoAuntPage();
                    }
                }else if(data.page == 16){
                    Map<String, Object> params = new HashMap<>(1);
                    params.put("swithIndex", 1);
                    RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                    if(service != null){
                        service.requestOpenPage("rn://ExtractingMoneyAccount", "平台账户", params);
                    }
                }else {
                    // Any other page value is looked up in the route config list from app data.
                    // Missing service, missing config or no matching pageType all result in no
                    // navigation.
                    AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
                    if(appDataService != null){
                        List<MessageGotoRouteConfig> messageGotoRouteConfigs = (List<MessageGotoRouteConfig>) appDataService.getData(AppDataTypeEnum.MESSAGE_ROUTE_CONFIG);
                        if(messageGotoRouteConfigs != null){
                            for(MessageGotoRouteConfig item:messageGotoRouteConfigs){
                                if(item.pageType == data.page){
                                    String route = item.route;
                                    if(!TextUtils.isEmpty(route)){
                                        RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                                        if(service != null){
                                            service.requestOpenPage(route);
                                        }
                                    }
                                    // Only the first config whose pageType matches is used. The
                                    // loop stops there even if that route is empty.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
