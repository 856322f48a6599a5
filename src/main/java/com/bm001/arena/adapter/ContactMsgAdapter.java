package com.bm001.arena.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.BizConstants;
import com.bm001.arena.domain.model.CompanyAuth;
import com.bm001.arena.domain.model.ContactMsgBean;
import com.bm001.arena.domain.model.IdcardAuth;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.AuthSuccessActivity;
import com.bm001.arena.ui.activity.commonhome.CompanyAuthActivity;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.commonhome.PersonAuthActivity;
import com.bm001.arena.ui.activity.dynamic.CreateDynamicActivity;
import com.bm001.arena.ui.activity.dynamic.DynamicDetailActivity;
import com.bm001.arena.ui.activity.dynamic.QaDetailActivity;
import com.bm001.arena.ui.activity.friend.AddFriendActivity;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.fragment.callback.TouchCallback;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

/**
 * 消息中心Adapter
 */

public class ContactMsgAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ContactMsgBean> contactMsgBeans;
    private TouchCallback touchCallback;

    /**
     * The list is kept by reference, not copied, so later changes made by the caller show up here
     * only after a notifyDataSetChanged.
     */
    public ContactMsgAdapter(Context context, List<ContactMsgBean> beans, TouchCallback touchCallback) {
        this.context = context;
        this.contactMsgBeans = beans;
        this.touchCallback = touchCallback;
    }

    /**
     * Replaces the whole list and redraws every row; no diffing is done, so scroll animations for
     * single rows are lost.
     */
    public void setData(List<ContactMsgBean> roleBeans) {
        this.contactMsgBeans = roleBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // The view type is the message's task type (see getItemViewType), so each set of task
        // types here must match the same set in onBindViewHolder, or the cast there fails with a
        // ClassCastException.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_msg_img_text, parent, false);
            viewHolder = new ImageTextHolder(view);
        } else if (viewType == 30
                || viewType == 38
        ) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_msg_v_nobtn, parent, false);
            viewHolder = new AuthHolder(view);
        } else if (viewType == 31
                || viewType == 32
                || viewType == 33
                || viewType == 34
                || viewType == 35
                || viewType == 36
                || viewType == 37
                || viewType == 39
                || viewType == 41
                || viewType == 45
                || viewType == 46
                || viewType == 47
                || viewType == 49
                || viewType == 50
                || viewType == 51
                || viewType == 52
                || viewType == 53
                || viewType == 54
                || viewType == 55
                || viewType == 60
                || viewType == 61
                || viewType == 64
                || viewType == 70
                || viewType == 71
                || viewType == 68
                || viewType == 69
        ) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_msg_v_btn, parent, false);
            viewHolder = new NoAuthHolder(view);
        } else if (viewType == 59) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_msg_v_two_btn, parent, false);
            viewHolder = new AgreeHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_msg_v_nobtn, parent, false);
            viewHolder = new AuthHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches below mirror onCreateViewHolder type for type; adding a task type means adding
        // it to both chains and to getItemViewType's callers.
        final ContactMsgBean bean = contactMsgBeans.get(position);
        if (bean.getTaskType() == 0) {
            ImageTextHolder imageTextHolder = (ImageTextHolder) holder;
            RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
            Glide.with(context)
                    .load(StrUtils.replaceOssImgNullWith(bean.getPicUrl(),
                            "https://images.example/frame/defaultuser.png"))
                    .apply(options)
                    .into(imageTextHolder.msgImg);
            imageTextHolder.msgTitle.setText(bean.getTitle());
        } else if (bean.getTaskType() == 30 || bean.getTaskType() == 38) {
            AuthHolder authHolder = (AuthHolder) holder;
            authHolder.msgContent.setText(bean.getTitle());
            authHolder.msgTitle.setText(bean.getTaskTypeName());
            // An empty add time shows the current time; a non-numeric value makes Long.valueOf
            // throw NumberFormatException and crashes the bind.
            authHolder.msgAddTime.setText(StrUtils.isNull(bean.getAddTime()) ? DateUtil.getNewChatTime(System.currentTimeMillis()) : DateUtil.getNewChatTime(Long.valueOf(bean.getAddTime())));

        } else if (bean.getTaskType() == 31
                || bean.getTaskType() == 32
                || bean.getTaskType() == 33
                || bean.getTaskType() == 34
                || bean.getTaskType() == 35
                || bean.getTaskType() == 36
                || bean.getTaskType() == 37
                || bean.getTaskType() == 39
                || bean.getTaskType() == 41
                || bean.getTaskType() == 45
                || bean.getTaskType() == 46
                || bean.getTaskType() == 47
                || bean.getTaskType() == 49
                || bean.getTaskType() == 50
                || bean.getTaskType() == 51
                || bean.getTaskType() == 52
                || bean.getTaskType() == 53
                || bean.getTaskType() == 54
                || bean.getTaskType() == 55
                || bean.getTaskType() == 60
                || bean.getTaskType() == 61
                || bean.getTaskType() == 64
                || bean.getTaskType() == 70
                || bean.getTaskType() == 71
                || bean.getTaskType() == 68
                || bean.getTaskType() == 69
        ) {
            NoAuthHolder noAuthHolder = (NoAuthHolder) holder;
            noAuthHolder.msgContent.setText(bean.getTitle());
            noAuthHolder.msgTitle.setText(bean.getTaskTypeName());
            noAuthHolder.msgAddTime.setText(StrUtils.isNull(bean.getAddTime()) ? DateUtil.getNewChatTime(System.currentTimeMillis()) : DateUtil.getNewChatTime(Long.valueOf(bean.getAddTime())));
            // The button label comes from the task type; a type missing from the map leaves the
            // button text empty but still clickable.
            noAuthHolder.msgToWhere.setText(BizConstants.msgTypeToBtn.get(bean.getTaskType()));
            // A new listener is set on every bind so a recycled row never keeps the previous
            // message's target.
            noAuthHolder.msgToWhere.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnGoToWhere(bean);
                }
            });
        } else if (bean.getTaskType() == 59) {
            AgreeHolder authHolder = (AgreeHolder) holder;
            authHolder.msgContent.setText(bean.getTitle());
            authHolder.msgTitle.setText(bean.getTaskTypeName());
            authHolder.msgAddTime.setText(StrUtils.isNull(bean.getAddTime()) ? DateUtil.getNewChatTime(System.currentTimeMillis()) : DateUtil.getNewChatTime(Long.valueOf(bean.getAddTime())));
            authHolder.msgAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State "1" approves and "2" rejects; both send the same flowId and differ
                    // only in state and the toast shown on success.
                    dealAddShopRequest((String) bean.getLinkParamMap().get("flowId"), "1", "通过成功");
                }
            });
            authHolder.msgDisagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealAddShopRequest((String) bean.getLinkParamMap().get("flowId"), "2", "操作成功");
                }
            });

        } else {
            AuthHolder authHolder = (AuthHolder) holder;
            authHolder.msgContent.setText(bean.getTitle());
            authHolder.msgTitle.setText(bean.getTaskTypeName());
            authHolder.msgAddTime.setText(StrUtils.isNull(bean.getAddTime()) ? DateUtil.getNewChatTime(System.currentTimeMillis()) : DateUtil.getNewChatTime(Long.valueOf(bean.getAddTime())));
        }
    }

    /**
     * Routes the row's button to the screen for its task type, reading the target ids from the
     * message's link parameters. Types 33 and 37 have a button but no case here, so their click
     * does nothing.
     */
    private void btnGoToWhere(ContactMsgBean bean) {
        // Read up front because several cases (45 to 47 and 53) open the dynamic detail with it.
        String dynamicId = (String) bean.getLinkParamMap().get("dynamicId");
        switch (bean.getTaskType()) {
            case 31:
                // 前往完善名片
                Utils.consummateUserInformationAnalyze(context);
                HashMap<String, Object> params = new HashMap<>();
                params.put("toAssignRoute", "PersonalData");
                params.put("currentUserCode", AppConfig.getUserId());
                params.put("targetUserCode", AppConfig.getUserId());
                Dispatcher.getInstance().dispatcher(context, "PersonalHome", params, "完善名片");
                break;
            case 32:
                // 前往发布动态
                Intent addDynamic = new Intent(context, CreateDynamicActivity.class);
                context.startActivity(addDynamic);
                break;
            case 34:
                // 前往添加好友
                Intent addFriend = new Intent(context, AddFriendActivity.class);
                context.startActivity(addFriend);
                break;
            case 35:
                // 跳转到个人主页
                String userIdV5 = (String) bean.getLinkParamMap().get("userId");
                Intent toPersonHomeV5 = new Intent(context, NameCardDetailActivity.class);
                toPersonHomeV5.putExtra("targetUserCode", userIdV5);
                context.startActivity(toPersonHomeV5);
                break;
            case 36:
                // 跳转到个人主页
                String userId = (String) bean.getLinkParamMap().get("userId");
                Intent toPersonHomeV6 = new Intent(context, NameCardDetailActivity.class);
                toPersonHomeV6.putExtra("targetUserCode", userId);
                context.startActivity(toPersonHomeV6);
                break;
            case 39:
                // 同意交换手机号
                String applyId = (String) bean.getLinkParamMap().get("applyId");
                dealChangePhoneRequest(applyId);
                break;
            case 41:
                // 跳转到个人主页
                String userIdV10 = (String) bean.getLinkParamMap().get("userId");
                Intent toPersonHomeV10 = new Intent(context, NameCardDetailActivity.class);
                toPersonHomeV10.putExtra("targetUserCode", userIdV10);
                context.startActivity(toPersonHomeV10);
                break;
            case 45:
            case 46:
            case 47:
                try {
                    // The unboxing cast throws if dynamicType is absent or not an Integer; the
                    // catch below then falls back to the plain dynamic detail screen.
                    int dynamicType = (Integer) bean.getLinkParamMap().get("dynamicType");
                    // Types 1 and 3 open the dynamic itself; 5 opens a Q&A, 4 an article, 6 and 7
                    // a name card. Any other value does nothing.
                    if (dynamicType == 1 || dynamicType == 3) {
                        Intent intent = new Intent(context, DynamicDetailActivity.class);
                        intent.putExtra("dynamicId", dynamicId);
                        context.startActivity(intent);
                    } else if (dynamicType == 5) { // 跳转到问答
                        String externalLinkId = (String) bean.getLinkParamMap().get("externalLinkId");
                        QaDetailActivity.actionStart(context, externalLinkId, false);

                    } else if (dynamicType == 4) { // 跳转到文章
                        String externalLinkId = (String) bean.getLinkParamMap().get("externalLinkId");
                        String externalLinkUserCode = (String) bean.getLinkParamMap().get("externalLinkUserCode");
                        BusinessDispatcher.gotoArticleDetail(context, externalLinkUserCode, externalLinkId, "文章", null);
                    } else if (dynamicType == 6 || dynamicType == 7) { // 跳转到名片详情，无关联用户时打开自己的
                        String linkUserId = (String) bean.getLinkParamMap().get("linkUserId");
                        if (StrUtils.isNotNull(linkUserId)) {
                            // The cast to Activity requires the adapter to be built with an
                            // Activity context; any other Context throws here.
                            NameCardDetailActivity.actionStart((Activity) context, linkUserId);
                        } else {
                            NameCardDetailActivity.actionStart((Activity) context, AppConfig.getUserId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(context, DynamicDetailActivity.class);
                    intent.putExtra("dynamicId", dynamicId);
                    context.startActivity(intent);
                }
                break;
            case 49:
            case 50:
            case 64:
                String questionId = (String) bean.getLinkParamMap().get("questionId");
                QaDetailActivity.actionStart(context, questionId, false);
                break;
            case 51:
            case 52:
                String articleId = (String) bean.getLinkParamMap().get("articleId");
                String userCode = (String) bean.getLinkParamMap().get("userCode");
                BusinessDispatcher.gotoArticleDetail(context, userCode, articleId, "文章", null);
                break;
            case 53:
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                intent.putExtra("dynamicId", dynamicId);
                context.startActivity(intent);
                break;
            case 54:
                Dispatcher.getInstance().dispatcher(context, "memberCenter", null, "会员中心");
                break;
            case 55:
                HashMap<String, Object> paramsMember = new HashMap<>();
                paramsMember.put("initialRoute", "invitingPage");
                Dispatcher.getInstance().dispatcher(context, "memberCenter", paramsMember, "会员中心");
                break;
            case 60: //企业认证
                String companyCode = (String) bean.getLinkParamMap().get("companyCode");
                // The screen is chosen only after the auth result arrives: no record or state 0
                // opens the form, anything else shows the success page. A failed lookup does
                // nothing.
                CompanyAuthActivity.getAuthResult(companyCode, new CompanyAuthActivity.CallBack() {
                    @Override
                    public void onSuccess(CompanyAuth companyAuth) {
                        if (companyAuth == null || companyAuth.state == 0) {
                            CompanyAuthActivity.actionStart((Activity) context, companyCode);
                        } else {
                            AuthSuccessActivity.actionStart((Activity) context, AuthSuccessActivity.SuccessType.Company, companyAuth);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case 61: //个人认证
                PersonAuthActivity.getPersonAuthResult(new PersonAuthActivity.CallBack() {
                    @Override
                    public void onSuccess(IdcardAuth idcardAuth) {
                        // A null result still opens the form, passing null through; the form is
                        // also opened for state 0 with authSelfFlag 1, all other results show the
                        // success page.
                        if (idcardAuth == null) {
                            PersonAuthActivity.actionStart((Activity) context, idcardAuth);
                        } else if (idcardAuth.state == 0 && idcardAuth.authSelfFlag == 1) {
                            PersonAuthActivity.actionStart((Activity) context, idcardAuth);
                        } else {
                            AuthSuccessActivity.actionStart((Activity) context, AuthSuccessActivity.SuccessType.Person, idcardAuth);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case 68:
            case 69:
                String courseId = (String) bean.getLinkParamMap().get("courseId");
                HashMap<String, Object> paramsCourse = new HashMap<>();
                paramsCourse.put("Child_Route", "purchase");
                paramsCourse.put("id", courseId);
                Dispatcher.getInstance().dispatcher(context, "grow", paramsCourse, "增长营");
                break;
            case 70:
            case 71:
                String flowId = (String) bean.getLinkParamMap().get("flowId");
                HashMap<String, Object> paramsRedpack = new HashMap<>();
                paramsRedpack.put("initialRoute", "withDrawCashDetail");
                paramsRedpack.put("flowId", flowId);
                // Falls through into default, which only breaks, so the missing break has no
                // effect.
                Dispatcher.getInstance().dispatcher(context, "redPackets", paramsRedpack, "我的红包");
            default:
                break;
        }
    }

    /**
     * Accepts a phone number exchange request by its applyId and shows the server's result as a
     * toast.
     */
    private void dealChangePhoneRequest(String applyId) {
        String url = Constant.SERVER_FW_URL + "/user/exchangePhone";
        HashMap<String, Object> params = new HashMap<>();
        params.put("applyId", applyId);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {

            @Override
            public void onSuccess(Object obj) {
                // Network callbacks may run off the main thread, so toasts are posted back through
                // the Activity; the context must therefore be an Activity.
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), "交换成功");
                        }
                    });
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }

            }

            @Override
            public void onFailure(Object obj) {
                // Failures are only logged; the user gets no feedback.
                String error = obj.toString();
                LogUtils.e(error);

            }
        });
    }

    /**
     * Sends the approve or reject decision for a join request identified by flowId; msg is the
     * toast shown when the server answers "ok".
     */
    private void dealAddShopRequest(String flowId, String state, final String msg) {
        String url = Constant.SERVER_URL + "/permissionmanage/bmemp/review";
        HashMap<String, Object> params = new HashMap<>();
        params.put("flowId", flowId);
        params.put("state", state);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {

            @Override
            public void onSuccess(Object obj) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                // Any result other than "ok" shows the server's own message instead of msg.
                if ("ok".equals(res.getResult())) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), msg);
                        }
                    });
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }

            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed in was null; the caller must give at least an empty list.
        return contactMsgBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        ContactMsgBean bean = contactMsgBeans.get(position);
        // The task type doubles as the view type, so rows share recycled holders only with the
        // same task type.
        return bean.getTaskType();
    }

    /**
     * Holder for task type 0: avatar, title and time. The time view is looked up but never filled
     * in onBindViewHolder.
     */
    class ImageTextHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView msgTitle;
        ImageView msgImg;
        TextView msgAddTime;

        public ImageTextHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            msgTitle = (TextView) itemView.findViewById(R.id.msg_title);
            msgImg = (ImageView) itemView.findViewById(R.id.img_message);
            msgAddTime = (TextView) itemView.findViewById(R.id.msg_add_time);
        }
    }

    /**
     * Holder for rows with no action button, used for types 30, 38 and every unlisted type.
     */
    class AuthHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView msgTitle;
        TextView msgContent;
        TextView msgAddTime;

        public AuthHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            msgContent = (TextView) itemView.findViewById(R.id.msg_content);
            msgAddTime = (TextView) itemView.findViewById(R.id.msg_add_time);
            msgTitle = (TextView) itemView.findViewById(R.id.msg_title);
        }
    }

    /**
     * Holder for rows with one action button whose label and target depend on the task type.
     */
    class NoAuthHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView msgTitle;
        TextView msgContent;
        TextView msgAddTime;
        TextView msgToWhere;

        public NoAuthHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            msgContent = (TextView) itemView.findViewById(R.id.msg_content);
            msgAddTime = (TextView) itemView.findViewById(R.id.msg_add_time);
            msgTitle = (TextView) itemView.findViewById(R.id.msg_title);
            msgToWhere = (TextView) itemView.findViewById(R.id.msg_to_where);
        }
    }

    /**
     * Holder for type 59, which has separate approve and reject buttons.
     */
    class AgreeHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView msgTitle;
        TextView msgContent;
        TextView msgAddTime;
        TextView msgAgree;
        TextView msgDisagree;

        public AgreeHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            msgContent = (TextView) itemView.findViewById(R.id.msg_content);
            msgAddTime = (TextView) itemView.findViewById(R.id.msg_add_time);
            msgTitle = (TextView) itemView.findViewById(R.id.msg_title);
            msgAgree = (TextView) itemView.findViewById(R.id.msg_agree);
            msgDisagree = (TextView) itemView.findViewById(R.id.msg_disagree);
        }
    }
}
