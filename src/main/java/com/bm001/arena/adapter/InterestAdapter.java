package com.bm001.arena.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.Industry;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.reponse.SimpleUserResponse;
import com.bm001.arena.domain.reponse.UserinfoWithTypetResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.guide.InterestPersonActivity;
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
 * Adapter for a list of users with follow buttons. Every row uses the same holder type, and the
 * list given to the constructor or setData is kept by reference, not copied.
 */
public class InterestAdapter extends RecyclerView.Adapter{

    private Context context;

    /*
     * 需要展示的用户数据list
     */
    private List<UserInfo> interestPersonBeans;
    List<Integer> chooseArr = new ArrayList<>();

    private Industry industry;

    /**
     * The list must be non-null before the first layout, because getItemCount calls size() on it.
     */
    public InterestAdapter(Context context, List<UserInfo> roleBeans){
        this.context = context;
        interestPersonBeans = roleBeans;
    }

    /**
     * The industry passed here is handed back to InterestPersonActivity.refreshAll after each
     * follow change. With the other constructor it stays null.
     */
    public InterestAdapter(Context context, List<UserInfo> roleBeans, Industry industry){
        this.context = context;
        interestPersonBeans = roleBeans;
        this.industry = industry;
    }

    public void setData(List<UserInfo> roleBeans){
        interestPersonBeans = roleBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取RecyclerView item的view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest_person, parent ,false);
        RecyclerView.ViewHolder viewHolder = new InterestPersonHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The get sits outside the try, so a position beyond the list size still throws out of
        // this method.
        final UserInfo bean = interestPersonBeans.get(position);
        // Any failure while binding is reported to Bugly and swallowed, so the row may show stale
        // views from its previous use.
        try {
            final InterestPersonHolder interestPersonHolder = (InterestPersonHolder) holder;
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .dontAnimate()
                    .circleCrop();
            Glide.with(context)
                    .load(StrUtils.replaceOssImgNullWith(bean.getPhoto(), "https://static.example/img/prod/frame/defaultuser.png"))
                    .apply(options)
                    .into(interestPersonHolder.photo);

            interestPersonHolder.name.setText(bean.getName());
            interestPersonHolder.customStateView.setStateVisble(bean);
            interestPersonHolder.position.setText(StrUtils.replaceNull(bean.getCompanyName()) + "  " + StrUtils.replaceNull(bean.getPosition()));

            // Only one of the three follow buttons is visible at a time, so each button's listener
            // only fires in the matching follow state.
            changeAuthText(bean.getIsFocus(),interestPersonHolder);

            interestPersonHolder.unFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time. If the list changes before the server
                    // replies, the reply updates whatever row now sits at that index.
                    callAttention(bean.getUserId(),interestPersonHolder,position);
                }
            });

            interestPersonHolder.focusReady.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askCancelAttention(bean.getUserId(),interestPersonHolder,position);
                }
            });

            interestPersonHolder.focusEachOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askCancelAttention(bean.getUserId(),interestPersonHolder,position);
                }
            });

            //item的图片的点击事件,进入名片详情
            interestPersonHolder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goPersonHome(bean);
                }
            });

            //item的信息的点击事件,进入名片详情
            interestPersonHolder.textInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goPersonHome(bean);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e.fillInStackTrace());
        }
    }

    /**
     * The user id is sent as the extra named targetUserCode.
     */
    private void goPersonHome(UserInfo bean){
        Intent intent = new Intent(context, NameCardDetailActivity.class);
        intent.putExtra("targetUserCode", bean.getUserId());
        context.startActivity(intent);
    }

    /**
     * Asks for confirmation before unfollowing. The network call is made only when confirm is
     * pressed, and cancel just closes the dialog.
     */
    private void askCancelAttention(final String userCode,final InterestPersonHolder interestPersonHolder, final int position) {
        final Dialog dialog = new Dialog(context,R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        dialog_window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView content = (TextView) dialog.findViewById(R.id.content);
        Button cancel = (Button)dialog.findViewById(R.id.dialog_cancel);
        Button confirm = (Button)dialog.findViewById(R.id.dialog_confirm);

        content.setText("确定取消关注吗?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAttention(userCode,interestPersonHolder,position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts an unfollow request. On "ok" the reply's user data replaces the row and redraws its
     * buttons. Any other result shows the server message, and a transport failure is only logged.
     */
    private void cancelAttention(String userCode,final InterestPersonHolder interestPersonHolder,final int position) {
        String url = Constant.SERVER_FW_URL + "/friend/cancelCare";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", userCode);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object object) {
                final SimpleUserResponse res = GsonHelper.getInstance().fromJson(object.toString(), SimpleUserResponse.class);
                if("ok".equals(res.getResult())){
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The data is cast to UserInfo, so the reply must carry a full user
                            // object, not a partial one.
                            UserInfo tmp = res.getData();
                            changeAuthText(tmp.getIsFocus(),interestPersonHolder);
                            changeData(position,tmp);

                            if (context instanceof InterestPersonActivity){
                                ((InterestPersonActivity)context).refreshAll(industry);
                            }

                        }
                    });
                }else{
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }

            }

            @Override
            public void onFailure(Object object) {
                String error = object.toString();
                LogUtils.e(error);
            }
        });
    }



    @Override
    public int getItemCount() {
        return interestPersonBeans.size();
    }

    /**
     * Every item gets view type 1, so NodataHolder is never created here.
     */
    @Override
    public int getItemViewType(int viewType) {

            return 1;


    }

    /**
     * 关注
     * @param userCode
     * @param interestPersonHolder
     * @param position
     */
    private void callAttention(String userCode,final InterestPersonHolder interestPersonHolder,final int position){
        String url = Constant.SERVER_FW_URL + "/friend/care";
        HashMap<String,Object> params = new HashMap<>();
        params.put("userCode",userCode);
        Utils.focusAnalyze(context);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object object) {
                final UserinfoWithTypetResponse res = GsonHelper.getInstance().fromJson(object.toString(), UserinfoWithTypetResponse.class);
                if("ok".equals(res.getResult())){
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserinfoWithType tmp = res.getData();
                            // When the follow is refused, the row is left unchanged and
                            // FollowDialog is shown with the reply.
                            if(tmp.isFocusSuccess()){
                                changeAuthText(tmp.getIsFocus(),interestPersonHolder);
                                // The UserinfoWithType reply is stored in place of the row's
                                // UserInfo.
                                changeData(position,tmp);

                                if (context instanceof InterestPersonActivity){
                                    ((InterestPersonActivity)context).refreshAll(industry);
                                }

                            }else{
                                FollowDialog.showDialog(context,tmp);
                            }
                        }
                    });
                }else{
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }

            }

            @Override
            public void onFailure(Object object) {
                String error = object.toString();
                LogUtils.e(error);
            }
        });
    }


    /**
     * Shows one button per follow state: 0 unfollowed, 1 followed, 2 mutual. Any other value
     * leaves the visibility from the row's previous use.
     */
    public void changeAuthText(int authState,InterestPersonHolder interestPersonHolder){
        if(authState == 0){
            interestPersonHolder.unFocus.setVisibility(View.VISIBLE);
            interestPersonHolder.focusReady.setVisibility(View.GONE);
            interestPersonHolder.focusEachOther.setVisibility(View.GONE);
        }else if(1 == authState){
            interestPersonHolder.unFocus.setVisibility(View.GONE);
            interestPersonHolder.focusReady.setVisibility(View.VISIBLE);
            interestPersonHolder.focusEachOther.setVisibility(View.GONE);
        }else if(2 == authState){
            interestPersonHolder.unFocus.setVisibility(View.GONE);
            interestPersonHolder.focusReady.setVisibility(View.GONE);
            interestPersonHolder.focusEachOther.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改数据的关注状态
     * @param position
     * @param simpleUserInfo
     */
    private void changeData(int position, UserInfo simpleUserInfo){
        // Replaces the entry only when the existing slot is non-null. It does not call notify, so
        // the caller must refresh the visible holder itself.
        if(interestPersonBeans != null && interestPersonBeans.get(position) != null){
            interestPersonBeans.set(position,simpleUserInfo);
        }
    }


    static class NodataHolder extends RecyclerView.ViewHolder{

        ImageView imageView;

        public NodataHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.no_data);
        }
    }

    static class InterestPersonHolder extends RecyclerView.ViewHolder{
        /**
         * This field hides ViewHolder.itemView and is set to the same view.
         */
        View itemView;
        ImageView photo;
        TextView name;
        TextView position;
        ImageView authenticateLogo;
        ImageView vipIcon;
        LinearLayout textInfo;
        CustomStateView customStateView;

        CustomTextView unFocus;
        CustomTextView focusReady;
        CustomTextView focusEachOther;

        public InterestPersonHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            photo = (ImageView)itemView.findViewById(R.id.photo);
            name = (TextView)itemView.findViewById(R.id.name);
            position = (TextView)itemView.findViewById(R.id.position);
            unFocus = (CustomTextView)itemView.findViewById(R.id.unFocus);
            focusReady = (CustomTextView)itemView.findViewById(R.id.focusReady);
            authenticateLogo = (ImageView)itemView.findViewById(R.id.authenticate_logo);
            vipIcon = (ImageView)itemView.findViewById(R.id.vip_icon);
            focusEachOther = (CustomTextView) itemView.findViewById(R.id.focusEachOther);
            textInfo = (LinearLayout)itemView.findViewById(R.id.textInfo);
            customStateView = (CustomStateView) itemView.findViewById(R.id.customstateview);

        }
    }


}
