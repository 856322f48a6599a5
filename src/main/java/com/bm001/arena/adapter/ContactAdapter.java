package com.bm001.arena.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.adapter.listener.OnItemClickListener;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.reponse.UserinfoWithTypetResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.tabmain.SayHelloActivity;
import com.bm001.arena.ui.dialog.FollowDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.CustomTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 名片夹初始化adapter
 */
public class ContactAdapter extends RecyclerView.Adapter {
    /**
     * Backing list owned by the adapter; callers' lists are copied in, so later changes to them do
     * not show until setData is called.
     */
    private List<UserinfoWithType> interestPersonBeans;
    private Context                context;
    private OnItemClickListener    onItemClickListener;
    List<Integer> chooseArr = new ArrayList<>();

    public ContactAdapter(Context context, List<UserinfoWithType> roleBeans) {
        // The list is created here before the copy, so a null roleBeans throws on addAll rather
        // than leaving the adapter without a list.
        interestPersonBeans = new ArrayList<>();
        this.context = context;
        interestPersonBeans.addAll(roleBeans);
    }

    /**
     * Replaces every row and redraws the whole list; passing the same list instance that was given
     * earlier still works because the contents are copied after clearing.
     */
    public void setData(List<UserinfoWithType> roleBeans) {
        interestPersonBeans.clear();
        interestPersonBeans.addAll(roleBeans);
        notifyDataSetChanged();
    }


    public void clear() {
        interestPersonBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until getItemCount().
     */
    public UserinfoWithType get(int position) {
        return interestPersonBeans.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;

        // 类型2为打招呼入口
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sayhello, parent, false);
            viewHolder = new SayHelloHolder(view);
        }
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest_person, parent, false);
            viewHolder = new InterestPersonHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The bean and position are captured by the click listeners below, so a click acts on the
        // row as it was when bound, even if the list has shifted since.
        final UserinfoWithType bean = interestPersonBeans.get(position);
        // This must agree with the value 2 tested in onCreateViewHolder, or the cast to
        // SayHelloHolder fails.
        if(getItemViewType(position) == UserinfoWithType.SAY_HELLO){
            SayHelloHolder sayHelloHolder = (SayHelloHolder)holder;
            sayHelloHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires the adapter to have been built with an Activity context; any other
                    // Context throws ClassCastException on click.
                    SayHelloActivity.actionStart((Activity) context);
                }
            });
        }else{
            // A failure while binding one person row is reported and swallowed, so the row may
            // show stale content from a recycled holder instead of crashing the list.
            try {
                final InterestPersonHolder interestPersonHolder = (InterestPersonHolder) holder;

                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .dontAnimate()
                        .circleCrop();

                // An empty or missing photo is replaced with the default avatar before loading,
                // and the circle crop applies to both.
                Glide.with(context)
                        .load(StrUtils.replaceOssImgNullWith(bean.getPhoto(), "https://oss.example/img/frame/defaultuser.png"))
                        .apply(options)
                        .into(interestPersonHolder.photo);
                interestPersonHolder.name.setText(bean.getName());
                interestPersonHolder.customStateView.setStateVisble(bean);

                interestPersonHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                });
                // Company and position are joined with two spaces; null parts become whatever
                // StrUtils.replaceNull returns, so the separator is always present.
                interestPersonHolder.position.setText(StrUtils.replaceNull(bean.getCompanyName()) + "  " + StrUtils.replaceNull(bean.getPosition()));

                //关注状态
                changeAuthText(bean.getIsFocus(), interestPersonHolder);

                //未关注状态点击进行关注
                interestPersonHolder.unFocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callAttention(bean.getUserId(), interestPersonHolder, position);

                    }
                });
                //已关注状态点击进行取消关注
                interestPersonHolder.focusReady.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askCancelAttention(bean.getUserId(), interestPersonHolder, position);
                    }
                });
                //互相关注状态点击进行取消关注
                interestPersonHolder.focusEachOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askCancelAttention(bean.getUserId(), interestPersonHolder, position);
                    }
                });

                //进入对方名片
                interestPersonHolder.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, position);
                        } else {
                            goPersonHome(bean);
                        }
                    }
                });

                //进入对方名片
                interestPersonHolder.textInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, position);
                        } else {
                            goPersonHome(bean);
                        }

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                CrashReport.postCatchedException(e.fillInStackTrace());
            }
        }

    }

    /**
     * Opens the name card page keyed by the target's user id under the extra name
     * "targetUserCode".
     */
    private void goPersonHome(UserInfo bean) {
        Intent intent = new Intent(context, NameCardDetailActivity.class);
        intent.putExtra("targetUserCode", bean.getUserId());
        context.startActivity(intent);
    }

    /**
     * 询问取消关注弹窗
     */
    private void askCancelAttention(String userCode, InterestPersonHolder interestPersonHolder, int position) {
        final Dialog dialog = new Dialog(context, R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        dialog_window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView content = (TextView) dialog.findViewById(R.id.content);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.dialog_confirm);
        content.setText("确定取消关注吗?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dialog closes, but its result arrives later on
                // the network callback.
                cancelAttention(userCode, interestPersonHolder, position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 调取取消关注接口
     */
    private void cancelAttention(final String userCode, final InterestPersonHolder interestPersonHolder, final int position) {
        String url = Constant.SERVER_FW_URL + "/friend/cancelCare";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", userCode);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The response is parsed before the result check, so a body that does not parse
                // fails here rather than reaching the UI.
                final UserinfoWithTypetResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserinfoWithTypetResponse.class);
                if ("ok".equals(res.getResult())) {

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserinfoWithType tmp = res.getData();
                            // The server's returned record replaces the row now holding this user
                            // so the new focus state survives rebinding; that row is then redrawn
                            // with notifyItemChanged.
                            int current = indexOfUser(userCode);
                            if (current >= 0) {
                                changeDataSource(current, tmp);  //更改该数据行
                                notifyItemChanged(current);
                            }

                        }
                    });
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-"ok" result shows the server's message and leaves the row
                            // unchanged.
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                // Network failure is only logged; the row keeps its previous focus state.
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    @Override
    public int getItemCount() {
        return interestPersonBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        UserinfoWithType userinfoWithType = interestPersonBeans.get(position);
        return userinfoWithType.getType();
    }

    /**
     * 调取关注接口
     */
    private void callAttention(final String userCode, final InterestPersonHolder interestPersonHolder, final int position) {
        String url = Constant.SERVER_FW_URL + "/friend/care";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", userCode);
        // The analytics call happens when the follow button is pressed, before and regardless of
        // the request outcome.
        Utils.focusAnalyze(context);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {

                final UserinfoWithTypetResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserinfoWithTypetResponse.class);

                if ("ok".equals(res.getResult())) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserinfoWithType tmp = res.getData();
                            // When the follow did not succeed, the row is left unchanged and a
                            // dialog built from the returned record is shown instead.
                            if (tmp.isFocusSuccess()) {
                                int current = indexOfUser(userCode);
                                if (current >= 0) {
                                    changeDataSource(current, tmp);  //从adater的数据源更改该行数据

                                    notifyItemChanged(current); //页面展示修改
                                }
                            } else {
                                //弹框
                                FollowDialog.showDialog(context, tmp);
                            }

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


    /**
     * 切换关注和取消关注的控件可见性
     *
     * @param authState            关注状态 0:未关注 1:已关注 2:互相关注
     * @param interestPersonHolder 控件
     */
    public void changeAuthText(int authState, InterestPersonHolder interestPersonHolder) {
        if (0 == authState) {
            interestPersonHolder.unFocus.setVisibility(View.VISIBLE);
            interestPersonHolder.focusReady.setVisibility(View.GONE);
            interestPersonHolder.focusEachOther.setVisibility(View.GONE);
        } else if (1 == authState) {
            interestPersonHolder.unFocus.setVisibility(View.GONE);
            interestPersonHolder.focusReady.setVisibility(View.VISIBLE);
            interestPersonHolder.focusEachOther.setVisibility(View.GONE);
        } else if (2 == authState) {
            interestPersonHolder.unFocus.setVisibility(View.GONE);
            interestPersonHolder.focusReady.setVisibility(View.GONE);
            interestPersonHolder.focusEachOther.setVisibility(View.VISIBLE);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces one row in place without notifying; a position that no longer exists throws
     * IndexOutOfBoundsException from get.
     */
    private void changeDataSource(int position, UserinfoWithType userinfoWithType) {
        if (interestPersonBeans != null && interestPersonBeans.get(position) != null) {
            interestPersonBeans.set(position, userinfoWithType);
        }
    }

    private int indexOfUser(String userCode) {
        for (int i = 0; i < interestPersonBeans.size(); i++) {
            if (TextUtils.equals(userCode, interestPersonBeans.get(i).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    static class NodataHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public NodataHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.no_data);
        }
    }

    static class SayHelloHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public SayHelloHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.sayHello);
        }
    }

    static class InterestPersonHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows the ViewHolder field of the same name; both refer to the same view because the
         * constructor assigns it from the same argument.
         */
        View              itemView;
        // 头像
        ImageView         photo;
        // 姓名
        TextView          name;
        // 职称
        TextView          position;
        // 未关注
        CustomTextView    unFocus;
        // 已关注
        CustomTextView    focusReady;
        // 是否实名认证
        ImageView         authenticateLogo;
        // 互相关注
        CustomTextView    focusEachOther;
        // 布局的文本信息部分
        LinearLayout      textInfo;
        // 账号类型
        ImageView         vipIcon;
        CustomStateView customStateView;

        /**
         * All lookups run once per holder, so rebinding reuses them; a layout missing one of these
         * ids leaves that field null.
         */
        public InterestPersonHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            photo = (ImageView) itemView.findViewById(R.id.photo);
            name = (TextView) itemView.findViewById(R.id.name);
            position = (TextView) itemView.findViewById(R.id.position);
            unFocus = (CustomTextView) itemView.findViewById(R.id.unFocus);
            focusReady = (CustomTextView) itemView.findViewById(R.id.focusReady);
            authenticateLogo = (ImageView) itemView.findViewById(R.id.authenticate_logo);
            focusEachOther = (CustomTextView) itemView.findViewById(R.id.focusEachOther);
            textInfo = (LinearLayout) itemView.findViewById(R.id.textInfo);
            vipIcon = (ImageView) itemView.findViewById(R.id.vip_icon);
            customStateView = (CustomStateView)itemView.findViewById(R.id.customstateview) ;
        }
    }
}
