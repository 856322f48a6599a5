package com.bm001.arena.na.app.jzj.page.home.clientclue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.pullrefresh.LinerListHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.BusinessAllianceInfo;
import com.bm001.arena.na.app.jzj.bean.ClientClueInfo;
import com.bm001.arena.na.app.jzj.bean.ClientClueShopLibrary;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.na.app.jzj.page.clue.ClientClueListActivity;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomeFragment;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePage;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.cache.CacheModuleEnum;
import com.bm001.arena.service.layer.cache.CacheTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.flowlayout.FlowLayout;
import com.bm001.arena.widget.flowlayout.TagAdapter;
import com.bm001.arena.widget.flowlayout.TagFlowLayout;
import com.bm001.arena.widget.text.SuperTextView;
import com.lxj.xpopup.XPopup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One clue row. Refresh after an action goes to whichever parent is set: ClientClueListHolder,
 * ClientClueHolder or the public mLinerListHolder.
 */
public class ClientClueListItemHolder extends RecyclerBaseViewHolder<ClientClueInfo> {

    private final ClientClueListHolder mClientClueListHolder;
    private final ClientClueHolder mClientClueHolder;
    private TextView mTvName;
    private TextView mTvProduct;
    private TextView mTvAddress;
    private TextView mTvRemark;
    private TextView mTvNewContract;
    private SuperTextView mStvStatus;
    private TextView mTvLastFollowContent;
    private TextView mTvLastFollowTime;
    private TextView mTvNextFollowTime;
    private TextView mTvWirteFollow;
    private TagFlowLayout mTflLab;
    private View mLlLastFollowContainer;
    private TextView mTvCallPhone;
    private View mLlCopyWechat;
    private View mAllocationBtn;
    private View mRootView;
    public LinerListHolder mLinerListHolder;

    public ClientClueListItemHolder(ViewGroup viewGroup, ClientClueListHolder clientClueListHolder, ClientClueHolder clientClueHolder) {
        // Both parent holders are assigned before initHolder, so view setup can read them. Either
        // one may be null. childCallInitHolder returning true goes with this explicit call.
        super(viewGroup);
        mClientClueListHolder = clientClueListHolder;
        mClientClueHolder = clientClueHolder;
        //.设置用配置信息初始化设置
        initHolder(null);
    }

    @Override
    protected int getViewLayout() {
        //.布局
        return R.layout.holder_client_clue_list_app_item;
    }

    @Override
    protected void initViewConfig() {
        mRootView = $(R.id.ll_app_item_root);
        mTvName = (TextView) $(R.id.tv_name);
        mTvProduct = (TextView) $(R.id.tv_product);
        //.地址
        mTvAddress = (TextView) $(R.id.tv_address);
        // 备注
        mTvRemark = (TextView) $(R.id.tv_remark);
        // 最新合同
        mTvNewContract = (TextView) $(R.id.tv_new_contract);
        //.状态
        mStvStatus = (SuperTextView) $(R.id.stv_status);
        //.最近跟进
        mLlLastFollowContainer = $(R.id.ll_lastfollow_container);
        mTvLastFollowContent = (TextView) $(R.id.tv_lastfollow_content);
        mTvLastFollowTime = (TextView) $(R.id.tv_lastfollow_addtime);
        //.下次跟进时间
        mTvNextFollowTime = (TextView) $(R.id.tv_next_follow_time);
        //.添加跟进
        mTvWirteFollow = (TextView) $(R.id.stv_wirte_follow);
        //.标签
        mTflLab = (TagFlowLayout) $(R.id.tfl_jobs);
        // 复制微信号
        mLlCopyWechat = $(R.id.ll_copy_wechat);
        // 分配点击
        mAllocationBtn = $(R.id.stv_allocation);
        ll_count_down = $(R.id.ll_count_down);
        stv_allocation_type = (TextView) $(R.id.stv_allocation_type);
        stv_is_new = (TextView) $(R.id.stv_is_new);
        stv_count_dowm = (TextView) $(R.id.stv_count_dowm);

        // 点击分配事件
        mAllocationBtn.setOnClickListener(v -> allocationToUser());

        // 倒计时随视图挂载/移除启停
        mHolderRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (timer != null) {
                    timer.cancel();
                    timer.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (timer != null) {
                    timer.cancel();
                }
            }
        });

        //.点击事件
        mTvWirteFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加跟进
                final Activity context = ArenaBaseActivity.getForegroundActivity();
                boolean moveUpToKeyboard = true;
                // Inside a LinerListHolder or on the clue list activity, the popup does not move
                // up for the keyboard.
                if (mLinerListHolder != null || context instanceof ClientClueListActivity) {
                    moveUpToKeyboard = false;
                }
                new XPopup.Builder(context).isDestroyOnDismiss(true)
                        .moveUpToKeyboard(moveUpToKeyboard)
                        .autoFocusEditText(false)
                        .dismissOnTouchOutside(false)//.设置是否点击外部关闭
                        .enableDrag(false)//.设置是否开启下拉拖拽
                        .asCustom(new AddFollowPopup(context, data, mBusinessAllianceInfo, new Runnable() {
                            @Override
                            public void run() {
                                // After a follow-up is added, the list holder is refreshed if
                                // present, otherwise the liner list.
                                if (mClientClueListHolder != null) {
                                    //.刷新list
                                    mClientClueListHolder.refreshCurrentList(true, true);
                                } else if (mLinerListHolder != null) {
                                    // 主动触发一次刷新动作
                                    mLinerListHolder.autoRefreshList(false, true);
                                }
                            }
                        }))
                        .show();
            }
        });

        //.加入点击事件通过拨打电话动作
        mTvCallPhone = (TextView) $(R.id.stv_call_phone);
        mTvCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On tab 3 with auto-share on, this button claims the clue for the current user
                // instead of dialling, matching the "我来跟进" label set in showView. This is logged
                // as "写跟进".
                if (mClientClueListHolder != null && mClientClueListHolder.mTabIndex == 3 && mClientClueListHolder.isInvalidClueAutoShare()) {
                    //.无效线索转化为我的线索
                    // 生成跟进
                    meFollow(UserInfoServiceProxyImpl.getUserId(), "线索归属变更为" + UserInfoServiceProxyImpl.getUserName());

                    Map<String, String> params = new HashMap<>(1);
                    params.put("type", "写跟进");
                    UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "clueView", params);
                } else {
                    // 走拨打电话
                    // 判断某些情况下，需要弹出选择窗口
                    if (data.clueOrderPoolVO != null && data.clueOrderPoolVO.type == 1) {
                        Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
                        new XPopup.Builder(foregroundActivity).isDestroyOnDismiss(true)//.对于只使用一次的弹窗，推荐设置这个
                                .dismissOnTouchOutside(true)
                                .asCustom(new CallTypePopup(foregroundActivity, data, mBusinessAllianceInfo, ll_count_down))
                                .show();
                    } else {
                        //.拨打电话动作
                        callPhone();
                    }

                    Map<String, String> params = new HashMap<>(1);
                    params.put("type", "打电话");
                    UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "clueView", params);
                }
            }
        });

        mHolderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //.打开线索详情信息.数据暂时放到缓存中
                ServiceLayerManager.getInstance().mCacheService.save(CacheTypeEnum.session, CacheModuleEnum.rn, "ClueDetails" + data.id, String.class, JSON.toJSONString(data));
                //.设置当前操作的item
                mListViewHolder.setOperationItemIndex(mItemIndex);
                //.设置返回重新刷新列表数据
                HomeFragment.needPageOnResumeRefresh(HomePage.clientClue);
                //.打开页面
                ClientClueInfo clueInfo = data;
                Map<String, Object> params = new HashMap<>(1);
                params.put("clueId", clueInfo.id);

                // The alliance id is passed on only when the current list query is filtered by it.
                if (mClientClueListHolder != null && mClientClueListHolder.mOneselfQueryCondition != null && mClientClueListHolder.mOneselfQueryCondition.containsKey("businessLeagueId")) {
                    params.put("businessLeagueId", mClientClueListHolder.mOneselfQueryCondition.get("businessLeagueId"));
                }

                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                // Without an RN service nothing opens, but the cache write and analytics event
                // still happen.
                if (rnService != null) {
                    rnService.requestOpenPage("ClueDetails", clueInfo.customerName, params);
                }

                Map<String, String> eventParams = new HashMap<>(1);
                eventParams.put("type", "线索条目");
                UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "clueView", eventParams);
            }
        });

    }


    private void allocationToUser() {
        Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
        // The result callback can only be registered on MainActivity. From any other activity the
        // staff page still opens, but the selection is never uploaded.
        if (foregroundActivity instanceof MainActivity) {
            ((MainActivity) foregroundActivity).setCustomActivityResult(new CustomActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        switch (requestCode) {
                            // 101 must match the request code sent to StaffSelect below.
                            case 101:
                                // Here data is the result Intent, not the bound clue.
                                String rnReturnParam = data.getStringExtra("rnReturnParam");
                                if (!TextUtils.isEmpty(rnReturnParam)) {
                                    uploadFollowState(rnReturnParam);
                                }
                                break;
                        }
                    }
                }
            });
        }

        Map<String, Object> params = new HashMap<>(2);
        params.put("requestPage", "nativePage");
        params.put("reqeustCode", 101);
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.requestOpenPage("StaffSelect", "员工列表", params);
        }
    }

    private void uploadFollowState(String rnReturnParam) {
        // The staff page returns JSON with id and userName. The id becomes the new owner, and
        // userName goes into the follow-up text.
        JSONObject rnReturnParamJson = JSON.parseObject(rnReturnParam);
        String belongUserId = rnReturnParamJson.getString("id");

        Map<String, Object> params = new HashMap<>(2);
        params.put("id", data.id);
        params.put("belongUserId", belongUserId);
        String content = "线索归属变更为" + rnReturnParamJson.getString("userName");
        params.put("content", content);
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // The network call runs on the long pool. The toast and refresh go back to the
                // main thread. A null response shows nothing.
                SimpleResponseData simpleResponseData = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + BusinessAllianceInfo.replaceUrl(mBusinessAllianceInfo, "/b/clue/assign"), params, null);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (simpleResponseData != null) {
                            if (simpleResponseData.isSuccess()) {
                                UIUtils.showToastShort("操作成功");
                                if (mClientClueListHolder != null) {
                                    //.刷新list
                                    mClientClueListHolder.refreshCurrentList(true, true);
                                } else if (mLinerListHolder != null) {
                                    // 主动触发一次刷新动作
                                    mLinerListHolder.autoRefreshList(false, true);
                                }
                            } else {
                                UIUtils.showToastShort(simpleResponseData.msg);
                            }
                        }
                    }
                });
            }
        });

    }

    private void meFollow(String belongUserId, String content) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("id", data.id);
        params.put("content", content);
        // An empty user id is left out, so the server receives only the clue id and the content.
        if (!TextUtils.isEmpty(belongUserId)) {
            params.put("belongUserId", belongUserId);
        }
        params.put("content", content);

        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the same assign endpoint as allocation. On success the list refreshes, so
                // the clue moves out of the invalid tab.
                SimpleResponseData simpleResponseData = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + BusinessAllianceInfo.replaceUrl(mBusinessAllianceInfo, "/b/clue/assign"), params, null);

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (simpleResponseData != null) {
                            UIUtils.showToastShort("" + (simpleResponseData.isSuccess() ? "恭喜你，捞客户成功" : simpleResponseData.msg));

                            if (simpleResponseData.isSuccess()) {
                                //.自动刷新页面
                                // 成功、则需要刷新列表
                                if (mClientClueListHolder != null) {
                                    // 刷新当前列表
                                    mClientClueListHolder.refreshCurrentList(true, true);
                                } else if (mLinerListHolder != null) {
                                    // 主动触发一次刷新动作
                                    mLinerListHolder.autoRefreshList(false, true);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    public BusinessAllianceInfo mBusinessAllianceInfo;
    private CountDownTimer timer;
    private View ll_count_down;

    @Override
    protected void showView() {

        //.显示内容
        mTvName.setText(data.customerName);
        // Example: source "A", products X and Y, order type "Z" gives "A | X YZ". The order type
        // is appended with no separator.
        String source = "";
        if (!TextUtils.isEmpty(data.source)) {
            source = data.source + " | ";
        }

        if (data.productList != null && data.productList.size() != 0) {
            int length = data.productList.size();
            for (int i = 0; i < length; i++) {
                source += (data.productList.get(i).name);
                if (i < length - 1) {
                    source += " ";
                }
            }
        }

        if (data.clueOrderPoolVO != null) {
            if (!TextUtils.isEmpty(data.clueOrderPoolVO.orderTypeDesc)) {
                source += data.clueOrderPoolVO.orderTypeDesc;
            }
        }

        mTvProduct.setText(source);

        // 状态
        configState();

        // 地址
        mTvAddress.setVisibility(TextUtils.isEmpty(data.address) ? View.GONE : View.VISIBLE);
        if (mTvAddress.getVisibility() == View.VISIBLE) {
            mTvAddress.setText("地址：" + data.address);
        }

        // 备注
        mTvRemark.setVisibility(TextUtils.isEmpty(data.remark) ? View.GONE : View.VISIBLE);
        if (mTvRemark.getVisibility() == View.VISIBLE) {
            mTvRemark.setText("备注：" + data.remark);
        }

        // 最新合同
        mTvNewContract.setVisibility(data.contractVo == null ? View.GONE : View.VISIBLE);
        if (mTvNewContract.getVisibility() == View.VISIBLE) {

            Date effectTime = new Date(data.contractVo.effectTime);
            String effectTimeStr = DateUtil.DATE_FORMATER_DAY.format(effectTime);

            Date expireTime = new Date(data.contractVo.expireTime);
            String expireTimeStr = DateUtil.DATE_FORMATER_DAY.format(expireTime);

            String productName = data.contractVo.productName;

            mTvNewContract.setText("最新合同：" + effectTimeStr + "至" + expireTimeStr + "(" + productName + ")");
        }

        //.是否显示最近跟进信息
        mTvNextFollowTime.setText("");
        if (data.lastFollow != null) {
            if (mTvLastFollowContent.getVisibility() != View.VISIBLE) {
                mTvLastFollowContent.setVisibility(View.VISIBLE);
            }
            if (mTvLastFollowTime.getVisibility() != View.VISIBLE) {
                mTvLastFollowTime.setVisibility(View.VISIBLE);
            }

            CharSequence lastFollowContent;
            // The follow-up content is shown only when it has no pictures and non-empty content.
            // Any picture, or empty content, shows the fixed "更改了线索资料" text instead.
            if (!((data.lastFollow.picUrlList == null || data.lastFollow.picUrlList.size() == 0) && !TextUtils.isEmpty(data.lastFollow.content))) {
                lastFollowContent = "更改了线索资料";
            } else {
                lastFollowContent = data.lastFollow.content.replace("<br>", "");
            }

            mTvLastFollowContent.setText("跟进：" + lastFollowContent);

            String addTime = "";
            // The formatter is static, so every holder shares it. It is created on the first bind
            // that has a lastFollow.
            if (mSimpleDateFormat == null) {
                mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            }
            // Any formatting failure is swallowed. The time line then keeps whatever text was
            // built before the exception, possibly empty.
            try {
                addTime = addTime + mSimpleDateFormat.format(new Date(data.lastFollow.addTime));
                if (!TextUtils.isEmpty(data.lastFollow.addUserName)) {
                    addTime = addTime + " " + data.lastFollow.addUserName + "更新";
                }
            } catch (Exception e) {

            }
            mTvLastFollowTime.setText(addTime);

            //.是否显示下次跟进时间
            if (data.lastFollow.nextFollowTime != 0) {
                mTvNextFollowTime.setVisibility(View.VISIBLE);
                mTvNextFollowTime.setText("下次跟进：" + DateUtil.getNewChatTimeSketchy(new Date(data.lastFollow.nextFollowTime).getTime(), false, true, " HH:mm", "yyyy-MM-dd HH:mm"));
            }
        } else {
            if (mTvLastFollowContent.getVisibility() != View.GONE) {
                mTvLastFollowContent.setVisibility(View.GONE);
            }
            if (mTvLastFollowTime.getVisibility() != View.GONE) {
                mTvLastFollowTime.setVisibility(View.GONE);
            }
        }
        //.设置标签
        if (data.shopLibraryList != null && data.shopLibraryList.size() != 0) {
            mTflLab.setVisibility(View.VISIBLE);
            mTflLab.setAdapter(new TagAdapter<ClientClueShopLibrary>(data.shopLibraryList) {
                @Override
                public View getView(FlowLayout parent, int position, ClientClueShopLibrary clientClueShopLibrary) {
                    SuperTextView textView = (SuperTextView) UIUtils.inflate(R.layout.holder_client_clue_list_app_item_lab);

                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    // Right and bottom margin is 0.8 of getDip10(), truncated to int: 25 gives 20.
                    layoutParams.setMargins(0, 0, (int) (UIUtils.getDip10() * 0.8), (int) (UIUtils.getDip10() * 0.8));

                    textView.setLayoutParams(layoutParams);

                    // An unparseable colour string makes Color.parseColor throw
                    // IllegalArgumentException out of getView.
                    int lbaColor = Color.parseColor(clientClueShopLibrary.color);
                    textView.setText(clientClueShopLibrary.content);
                    textView.setStrokeColor(lbaColor);
                    textView.setTextColor(lbaColor);

                    return textView;
                }
            });

        } else {
            // INVISIBLE keeps the tag row's space, so rows with and without tags keep the same
            // height.
            mTflLab.setVisibility(View.INVISIBLE);
        }

        // tab &&无效线索、显示按钮名称
        if (mClientClueListHolder != null && mClientClueListHolder.mTabIndex == 3) {
            // 说明是无效线索
            boolean shareFlag = mClientClueListHolder.isInvalidClueAutoShare();
            if (!shareFlag) {
                mTvCallPhone.setText("打电话");
                if (mClientClueListHolder != null) {
                    mRootView.setBackgroundResource(R.drawable.list_item_bg);
                }
            } else {
                mTvCallPhone.setText("我来跟进");
                if (mClientClueListHolder != null) {
                    mRootView.setBackgroundResource(R.drawable.list_item_eaeaea_bg);
                }
            }
        }

        // 是否显示转派
        JZJUserInfo userInfo = null;
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            userInfo = (JZJUserInfo) userInfoService.getUserInfo();
        }
        // tab 0 的管理员、或者是无效线索都可以转派
        if (mClientClueListHolder != null && ((mClientClueListHolder.mTabIndex == 0 && userInfo != null && (userInfo.adminFlag == 1 || userInfo.managerFlag == 1)) || mClientClueListHolder.mTabIndex == 3)) {
            mAllocationBtn.setVisibility(View.VISIBLE);
        } else {
            mAllocationBtn.setVisibility(View.GONE);
        }

        //.显示控制
        if (TextUtils.isEmpty(mTvNextFollowTime.getText().toString()) && mTvNextFollowTime.getVisibility() != View.GONE) {
            mTvNextFollowTime.setVisibility(View.GONE);
        }

        //.微信号列表视图显示绑定逻辑
        boolean isWechatVisible = false;
        if (data.weixinList != null && !data.weixinList.isEmpty()) {
            isWechatVisible = true;
        }
        // Enabled and visible follow the same flag. The listener is replaced on each bind with the
        // flag captured at that time.
        mLlCopyWechat.setEnabled(isWechatVisible);
        mLlCopyWechat.setVisibility(isWechatVisible ? View.VISIBLE : View.GONE);
        boolean finalIsWechatVisible = isWechatVisible;
        mLlCopyWechat.setOnClickListener((View v) -> {
            if (finalIsWechatVisible) {
                final Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
                new XPopup.Builder(foregroundActivity).isDestroyOnDismiss(true)//.对于只使用一次的弹窗，推荐设置这个
                        .asCustom(new CopyWechatNoPopup(foregroundActivity, data))
                        .show();
            }
        });

        stv_is_new.setVisibility(data.newFlag ? View.VISIBLE : View.GONE);

        // 判断类型 1: 付费；2: 赠送
        if (data.clueOrderPoolVO != null) {
            if (data.clueOrderPoolVO.allocateType == 1) {
                stv_allocation_type.setVisibility(View.VISIBLE);
                stv_allocation_type.setText("付费");
            } else if (data.clueOrderPoolVO.allocateType == 2) {
                stv_allocation_type.setVisibility(View.VISIBLE);
                stv_allocation_type.setText("赠送");
            } else {
                stv_allocation_type.setVisibility(View.INVISIBLE);
            }
        } else {
            stv_allocation_type.setVisibility(View.INVISIBLE);
        }

        // Fill the countdown straight away, so the row shows this item's deadline before the timer
        // delivers its first tick.
        showCountDown();

        // 都需要销毁重新创建
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A new timer is created on every bind, and the old one is cancelled first. Without the
        // cancel, a recycled holder would keep several timers ticking on the same views.
        // Integer.MAX_VALUE ms is about 24.8 days, so in practice the 10-second tick runs until
        // the next bind or until the row leaves the window. Each tick reads the current data field.
        timer = new CountDownTimer(Integer.MAX_VALUE, 10 * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                System.out.println("ceshi_onTick");
                showCountDown();

            }

            @Override
            public void onFinish() {
                // Drop the reference once the timer ends, so the next bind has nothing to cancel.
                timer = null;
            }
        };
        timer.start();

    }

    public void configState() {
        String text = "待跟进";
        String solidColor = "#F76E3C";

        // States not listed here, and 0 and 1, keep the default "待跟进" text and orange colour.
        switch (data.state) {
            case 0:
                // 待跟进
                break;
            case 1:
                // 待跟进
                break;
            case 4:
                // 已面试
                text = "已面试";
                solidColor = "#3EC07D";
                break;
            case 5:
                // 已签约
                text = "已签约";
                solidColor = "#FABF5A";
                break;
            case 9:
                // 已失效
                text = "已失效";
                solidColor = "#999999";
                break;
            case 3:
                text = "跟进中";
                solidColor = "#36C17B";
                break;
        }

        // With no list holder the row is treated as tab 0, so the days-since-follow text still
        // applies.
        int tabIndex = mClientClueListHolder == null ? 0 : mClientClueListHolder.mTabIndex;
        if (tabIndex == 0 || tabIndex == 1 || tabIndex == 3) {
            // 按最近跟进距今的天数显示
            if (data.lastFollow != null) {
                // Whole days since the last follow-up, truncated by integer division. 3 days 23
                // hours gives 3, which is still "近期跟进". 4 days gives "4天未跟进".
                int xuanran = (int) ((new Date().getTime() - new Date(data.lastFollow.addTime).getTime()) / (24 * 60 * 60 * 1000));
                if (xuanran <= 3) {
                    text = "近期跟进";
                } else {
                    text = xuanran + "天未跟进";
                }
            }
        }

        // On tab 2 the contract label replaces everything chosen above. An empty label makes the
        // status INVISIBLE below, which keeps its space.
        if (tabIndex == 2) {
            // 签约
            text = data.contractLabel;
        }

        // Tab 3 always uses red, whatever colour the state chose.
        if (tabIndex == 3) {
            // 无效线索
            solidColor = "#E80D0D";
        }

        int statusColor = Color.parseColor(solidColor);
        mStvStatus.setStrokeColor(statusColor);
        mStvStatus.setTextColor(statusColor);

        mStvStatus.setText(text);
        if (!TextUtils.isEmpty(text)) {
            if (mStvStatus.getVisibility() != View.VISIBLE) {
                mStvStatus.setVisibility(View.VISIBLE);
            }
        } else {
            if (mStvStatus.getVisibility() != View.INVISIBLE) {
                mStvStatus.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    private static  SimpleDateFormat mSimpleDateFormat;
    private TextView stv_allocation_type;
    private TextView stv_is_new;

    /**
     * 打电话
     */
    private void callPhone() {

        AppUtils.callPhone(ArenaBaseActivity.getForegroundActivity(),data.customerPhone);

        Map<String, Object> params = new HashMap<>(2);
        params.put("clueId", data.id);
        params.put("content", "拨打了电话");
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // The call follow-up is posted without checking the response. The list is
                // refreshed whatever the outcome.
                BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + BusinessAllianceInfo.replaceUrl(mBusinessAllianceInfo,"/b/clue/createFollow"), params, null);
                //.刷新列表数据
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //.设置当前操作的ITEM
                        mListViewHolder.setOperationItemIndex(mItemIndex);
                        //.刷新视图
                        if (mClientClueHolder != null) {
                            // Unlike the other actions, this refresh goes through
                            // mClientClueHolder, not mClientClueListHolder.
                            mClientClueHolder.refrshCurrentList(true);
                        } else if (mLinerListHolder != null) {

                            // 主动触发一次刷新动作
                            mLinerListHolder.autoRefreshList(false, true);

                        }
                    }
                });
            }
        });
    }

    private void showCountDown() {
        String str = "";
        // Seconds left until lineTime, truncated. An exact multiple of 60 shows whole minutes: 300
        // s gives "5分钟". Anything else above 60 rounds up: 301 s gives 301/60+1 = 6. Exactly 60 s
        // takes the first branch and shows 1 minute. Zero or less hides the row.
        long time = (data.lineTime - System.currentTimeMillis()) / 1000;
        if (time > 0) {
            if (time % 60 == 0) {
                ll_count_down.setVisibility(View.VISIBLE);
                time = time / 60;
                str = "请在" + time + "分钟内拨打电话";
                stv_count_dowm.setText(str);
            } else {
                if (time > 60) {
                    ll_count_down.setVisibility(View.VISIBLE);
                    time = time / 60 + 1;
                    str = "请在" + time + "分钟内拨打电话";
                    stv_count_dowm.setText(str);
                } else {
                    // Under a minute only the text is set. The row keeps whatever visibility the
                    // previous tick or bind left it with.
                    str = "请在1分钟内拨打电话";
                    stv_count_dowm.setText(str);
                }
            }
        } else {
            ll_count_down.setVisibility(View.GONE);
        }
    }

    private TextView stv_count_dowm;

    @Override
    protected boolean childCallInitHolder() {
        return true;
    }
}
