package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.DictionaryDataItem;
import com.bm001.arena.na.app.jzj.page.aunt.AuntDetailActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntEditActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.na.app.jzj.page.home.aunt.AuntListItemHolder;
import com.bm001.arena.na.app.jzj.page.home.aunt.AuntSharePopup;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MyRunnable;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阿姨信息管理页-列表类型(底部操作按钮)
 */

public class AuntDetailBottomBtnHolder extends AuntDetailItemHolder implements View.OnClickListener {
    private ImageView mIvCreditIcon;
    //员工评价动画
    private ImageView mIvEvaluateIcon;

    private View mIftvWarningIcon;

    //电话咨询
    private TextView mTvPhoneIcon;
    private TextView mTvPhoneBtn;
    private Map<String, Object> mPageParam;

    private List<DictionaryDataItem> mFeedbackData;
    //是否提交过反馈
    private boolean mSubmitFeedback;

    /**
     * mPageParam must be stored before initHolder runs. This holder calls initHolder itself, which
     * matches childCallInitHolder returning true.
     */
    public AuntDetailBottomBtnHolder(AuntTemplateTypeEnum templateId, String themeColor, int dataSource, Map<String, Object> pageParam) {
        super(templateId, themeColor, dataSource);
        this.mPageParam = pageParam;
        initHolder(null);
    }

    @Override
    protected int getViewLayout() {
        // Data source 2 uses a separate layout that has only share, feedback and contact-teacher
        // buttons.
        if (mDataSource == AuntDetailActivity.DATA_SOURCE_MERGE_ORDER) {
            return R.layout.holder_aunt_detail_bottom_btn_2;
        }
        return R.layout.holder_aunt_detail_bottom_btn;
    }

    @Override
    protected void initViewConfig() {
        $(R.id.ll_share_aunt).setOnClickListener(this);
        // In source 2 the credit, evaluate, warning and phone views are never looked up, so those
        // fields stay null. refreshView returns early for source 2 so it does not touch them.
        if (mDataSource == AuntDetailActivity.DATA_SOURCE_MERGE_ORDER) {
            $(R.id.ll_feedback_btn).setOnClickListener(this);
            $(R.id.stv_call_teacher).setOnClickListener(this);
            return;
        }

        mIvCreditIcon = (ImageView) $(R.id.iv_credit_icon);
        mIvEvaluateIcon = (ImageView) $(R.id.iv_evaluate_icon);
        mIftvWarningIcon = $(R.id.iftv_warning);
        mTvPhoneIcon = (TextView) $(R.id.iftv_phone_icon);
        mTvPhoneBtn = (TextView) $(R.id.tv_phone_btn);


        $(R.id.ll_credit_query_btn).setOnClickListener(this);
        $(R.id.ll_capital_record_btn).setOnClickListener(this);
        $(R.id.ll_edit_aunt).setOnClickListener(this);
        $(R.id.ll_evaluate_btn).setOnClickListener(this);
        $(R.id.ll_call_phone_btn).setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        if (data == null) {
            return;
        }
        if (mDataSource == AuntDetailActivity.DATA_SOURCE_MERGE_ORDER) {
            return;
        }

        // The credit icon is reset to status 0 on every refresh. The real status has to be applied
        // afterwards through setAuntCredit.
        setAuntCredit(0);

        // 设置主题色
        refreshThemeColor();

        // Any failure while toggling the warning icon is ignored so the rest of the refresh still
        // runs.
        try {
            mIftvWarningIcon.setVisibility(data.warningCommentFlag == 1 ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
        }

        // The average score is truncated to pick an icon, so "4.7" loads aunt_evel_4.png. A
        // missing summary or non-numeric text falls back to icon 0.
        int evelScore = 0;
        try {
            //当前阿姨评分
            if (data.evalSummary != null && data.evalSummary.evalAvgScore != null)
                evelScore = (int) Float.parseFloat(data.evalSummary.evalAvgScore);
        } catch (NumberFormatException e) {
            evelScore = 0;
        }
        //设置对应阿姨评价图标
        Glide.with(UIUtils.getContext()).load(String.format("http://oss.images.example/ehomeresource/appimage/aunt_evel_%d.png", evelScore)).into(mIvEvaluateIcon);
    }

    // 设置阿姨信用图标
    public void setAuntCredit(int creditStatus) {
        // The status number is placed in the file name, so status 2 loads aunt_credit_2.png.
        Glide.with(UIUtils.getContext()).load(String.format("http://oss.images.example/ehomeresource/appimage/aunt_credit_%d.png", creditStatus)).into(mIvCreditIcon);
    }

    @Override
    public void refreshThemeColor() {
        mTvPhoneIcon.setTextColor(mShopThemeColorValue);
        mTvPhoneBtn.setTextColor(mShopThemeColorValue);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until aunt data has been bound, because every branch reads it.
        if (data == null) {
            return;
        }

        int i = v.getId();
        if (i == R.id.ll_credit_query_btn) {        //信用查询
            goToQueryCredit();

        } else if (i == R.id.ll_capital_record_btn) {     //资金记录
            AuntDetailActivity.gotoAuntFollowEvaluate(data, 1);

        } else if (i == R.id.ll_edit_aunt) {     //编辑阿姨信息
            handleEditClick();

        } else if (i == R.id.ll_evaluate_btn) {     //阿姨评价
            AuntDetailActivity.gotoAuntFollowEvaluate(data, 0);

        } else if (i == R.id.ll_share_aunt) {     //分享阿姨名片
            // When the page was opened with fromHeDanShowShare, the share button closes the page
            // instead of showing the share popup.
            if (AuntDetailActivity.getPageParamValue(mPageParam, "fromHeDanShowShare", false)) {
                //返回订单类型
                AuntDetailActivity.colsePage("fromHeDanShowShare");
                return;
            }

            showShare();

        } else if (i == R.id.ll_call_phone_btn) {     //拨打电话
            if (!TextUtils.isEmpty(data.phone)) {
                AppUtils.callPhone(ArenaBaseActivity.getForegroundActivity(), data.phone);
            }
        } else if (i == R.id.ll_feedback_btn) {         //阿姨反馈
            showFeedbackPopup();
        } else if (i == R.id.stv_call_teacher) {         //联系老师
            makePhoneCall();
        }
    }

    private void showFeedbackPopup() {

        // Nothing is shown until setFeedbackData supplies a non-empty list. The popup cannot be
        // closed with back or by tapping outside it.
        if (mFeedbackData == null || mFeedbackData.size() == 0) {
            return;
        }

        //显示反馈pop
        new XPopup.Builder(ArenaBaseActivity.getForegroundActivity())
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .maxWidth(UIUtils.getScreenWidth())
                .asCustom(new AuntFeedbackPopup(ArenaBaseActivity.getForegroundActivity(), mFeedbackData, this))
                .show();
    }

    /**
     * 确认后拨打电话
     */
    private void makePhoneCall() {
        // With no phone number no dialog appears. The statistic is posted only after the user
        // confirms, and before dialing.
        if (TextUtils.isEmpty(data.phone)) {
            return;
        }
        MessageManager.showDialog(0, "提示", "确定拨打电话: " + data.phone + "吗?", new MyRunnable() {
            @Override
            public void run() {
                addStatistics();
                AppUtils.callPhone(ArenaBaseActivity.getForegroundActivity(), data.phone);
            }
        }, "确定", true, null, "取消");
    }

    /**
     * 添加点击拨打电话统计
     */
    private void addStatistics() {
        //请求参数
        Map<String, Object> parms = new HashMap<>(2);
        //模块ID 拨打电话统计为1
        parms.put("module", 1);
        //操作类型 拨打电话统计为2
        parms.put("operateType", 2);

        // shopId is left out of the statistic when no user is logged in. No callback is passed, so
        // the result is ignored.
        JZJUserInfo userInfo = UserInfoServiceProxyImpl.getUserInfo();
        if (userInfo != null)
            parms.put("shopId", userInfo.shopId);
        //请求
        BizNetworkHelp.getInstance().postAsyncHttp("/b/operatestatistics/add", parms, null);
    }

    private void showShare() {
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        //显示pop
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .autoFocusEditText(false)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(new AuntSharePopup(activity, data, 0))
                .show();
    }

    /**
     * 编辑阿姨信息
     */
    private void handleEditClick() {
        AuntEditActivity.open(data.id, false, null);
    }

    private void goToQueryCredit() {
        //参数
        Map<String, Object> pageParam = new HashMap<>(5);

        // An empty phone, name or ID card number is left out of the page parameters. auntId, the
        // avatar and isNeedCheckAgain are always sent.
        if (!TextUtils.isEmpty(data.phone)) {
            pageParam.put("mobile", data.phone);
        }

        if (data.identity != null) {
            if (!TextUtils.isEmpty(data.identity.name)) {
                pageParam.put("auntName", data.identity.name);//姓名
            }
            if (!TextUtils.isEmpty(data.identity.idcard)) {
                pageParam.put("cardNo", data.identity.idcard);//身份证号
            }
        }
        pageParam.put("auntHeadPhoto", AuntListItemHolder.getAuntAvatar(data));//阿姨头像
        pageParam.put("auntId", data.id);//阿姨id
        pageParam.put("isNeedCheckAgain", true);

        // If the RN service is not registered, the credit query page is not opened and nothing is
        // shown.
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            // The route is marked before the page is opened.
            rnService.rouetNeedFirstOpenSkip("queryCredit");
            rnService.requestOpenPage("rn://queryCredit", "信用查询", pageParam);
        }
    }

    /**
     * Leaving the page requires feedback first. If feedback has already been submitted the
     * activity finishes; otherwise the feedback popup is shown. With no feedback data nothing
     * happens and the activity stays open.
     */
    public void checkFeedback(Activity activity) {
        if (mSubmitFeedback) {
            activity.finish();
        } else {
            showFeedbackPopup();
        }
    }

    /**
     * 提交反馈内容
     *
     * @param feedbackType
     */
    public void submitFeedback(String feedbackType) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("feedback", feedbackType);
        //订单id
        String orderId = AuntDetailActivity.getPageParamValue(mPageParam, "orderId", "");
        // orderId is sent only when the page parameters carry a non-empty value.
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        //阿姨id
        params.put("resumeUserId", data.id);
        BizNetworkHelp.getInstance().postAsyncHttp(
                "/b/collaorder/resumeFeedback",
                params,
                new BizNetworkHelp.HttpCallBack() {
                    @Override
                    public void onSuccess(SimpleResponseData responseData) {
                        if (responseData != null && responseData.isSuccess()) {
                            // The flag is set on the main thread. The foreground page is finished
                            // only if it is still an AuntDetailActivity.
                            UIUtils.runInMainThread(() -> {
                                mSubmitFeedback = true;
                                Activity topActivity = ArenaBaseActivity.getForegroundActivity();
                                if (topActivity instanceof AuntDetailActivity) {
                                    topActivity.finish();
                                }
                            });
                        } else {
                            // Shows the server message when there is one, otherwise a generic
                            // retry message.
                            UIUtils.showToastShort(responseData != null && !TextUtils.isEmpty(responseData.msg) ? responseData.msg : "操作失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure() {
                        UIUtils.showToastShort("操作失败，请重试");
                    }
                }
        );
    }

    @Override
    protected boolean childCallInitHolder() {
        return true;
    }

    public List<DictionaryDataItem> getFeedbackData() {
        return mFeedbackData;
    }

    @Override
    protected Map<AuntTemplateTypeEnum, Integer> getTemplateLayoutMapping() {
        // There is no per-template mapping; the layout comes from getViewLayout based on
        // mDataSource.
        return null;
    }

    public void setFeedbackData(List<DictionaryDataItem> feedbackData) {
        mFeedbackData = feedbackData;
    }
}
