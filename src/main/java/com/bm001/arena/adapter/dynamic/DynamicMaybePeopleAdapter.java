package com.bm001.arena.adapter.dynamic;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.reponse.UserinfoWithTypetResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.dialog.FollowDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Shows suggested users, each row offering follow, dismiss and a jump to that user's home page;
 * the list passed in is held by reference, not copied.
 */
public class DynamicMaybePeopleAdapter extends RecyclerView.Adapter<DynamicMaybePeopleAdapter.ViewHolder> {

    private Context context;
    private List<UserInfo> peoples;
    DynamicAdapter.DynamicCallback dynamicCallback;

    public DynamicMaybePeopleAdapter(Context context, List<UserInfo> datas,DynamicAdapter.DynamicCallback dynamicCallback) {
        this.context = context;
        this.peoples = datas;
        this.dynamicCallback=dynamicCallback;
    }

    /**
     * set recyclerView data
     * @param userInfos
     */
    public void setData(List<UserInfo> userInfos){
        // Replaces the held reference, so later removals by closeCurrentItem touch the caller's
        // new list.
        peoples=userInfos;
        notifyDataSetChanged();
    }

    /** clear data */
    public void clearData(){
        // Empties the caller's list in place; throws if that list cannot be modified.
        peoples.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_dynamic_maybe_people, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listeners below capture this userInfo, not the position, so a click still acts on
        // the right user after rows shift.
        final UserInfo userInfo = peoples.get(position);
        holder.name.setText(StrUtils.replaceNullWith(userInfo.getName(), "--").trim());
        holder.company.setText(StrUtils.replaceNull(userInfo.getCompanyName()).trim());
        holder.position.setText(StrUtils.replaceNull(userInfo.getPosition()).trim());

        RequestOptions requestOptions = new RequestOptions().dontAnimate().circleCrop();
        Glide.with(context)
                .load(StrUtils.replaceOssImgNullWith(userInfo.getPhoto(), "https://cdn.example/img/defaultuser.png"))
                .apply(requestOptions)
                .into(holder.headerImg);
        holder.headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.toPersionHome(context,userInfo.getUserId());
            }
        });
        holder.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callAttention(userInfo.getUserId(),holder);
            }
        });

        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeCurrentItem(userInfo.getUserId());
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.toPersionHome(context,userInfo.getUserId());
            }
        });
    }

    /**
     * Removes every entry with this userId and fires one notifyItemRemoved per removal, then tells
     * the callback once the list is empty.
     */
    private void closeCurrentItem(String userId){

        // pos counts every element visited, removed ones included, so after the first removal it
        // runs ahead of the adapter index. With users A, B, A, closing A reports removals at 0 and
        // 2, while the second A actually sat at index 1 at that moment.
        int pos=0;
        Iterator<UserInfo> it = peoples.iterator();
        while(it.hasNext()){
            UserInfo userInfo=it.next();
            // getUserId() is called on each stored entry, so an entry with a null userId throws
            // here.
            if(userInfo.getUserId().equals(userId)){
                it.remove();
                notifyItemRemoved(pos);
            }
            pos++;
        }

        // An empty list lets the owner refresh the surrounding feed, for example to hide the whole
        // block.
        if(peoples.size()==0){
            dynamicCallback.dataChanged();//refresh dataList and maybe people recyclerView
        }
    }
    @Override
    public int getItemCount() {
        return peoples.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView headerImg;//用户头像
        TextView name;//用户名
        TextView company;//用户所在公司
        TextView position;//用户所在公司的职位
        TextView attention;//关注
        IconFontTextView close;//关闭当前显示的item

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headerImg = itemView.findViewById(R.id.dynamic_may_people_headerimg);
            name = itemView.findViewById(R.id.dynamic_may_people_name);
            company = itemView.findViewById(R.id.dynamic_may_people_company);
            position = itemView.findViewById(R.id.dynamic_may_people_position);
            attention=itemView.findViewById(R.id.maybe_people_attention);
            close=itemView.findViewById(R.id.maybe_people_close);
        }
    }


    //关注点击事件
    private void callAttention(String userCode, final ViewHolder viewHolder){
        // Posts a follow request for userCode; the outcome is handled on the UI thread because the
        // callback may arrive on a worker thread.
        String url = Constant.SERVER_FW_URL + "/friend/care";
        HashMap<String, Object> params = new HashMap<>();

        params.put("userCode", userCode);
        //统计事件
        Utils.focusAnalyze(context);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The raw response is parsed before its result field is checked, so an unparseable
                // body never reaches the UI branches.
                final UserinfoWithTypetResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserinfoWithTypetResponse.class);
                if ("ok".equals(res.getResult())) {

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserinfoWithType tmp = res.getData();
                            // A result of "ok" only means the request was handled; the follow
                            // itself may still be refused, and the dialog explains why using the
                            // returned data.
                            if (tmp.isFocusSuccess()) {
                                ToastUtil.showShort(AppContext.getInstance(), "已关注");

                                //关注成功后推荐框移除当前item
                                closeCurrentItem(userCode);

                            } else {
                                //关注未成功时弹框
                                FollowDialog.showDialog(context, tmp);
                            }
                        }
                    });
                }else {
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
                // Failures are only logged; the user sees no message and the row stays in place.
                String error = obj.toString();
                LogUtils.e(error);

            }
        });
    }
}
