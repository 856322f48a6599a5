package com.bm001.arena.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.ContactNewBean;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.react.bridge.UiThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for phone contacts that can be greeted. It holds the caller's list directly (no copy),
 * so that list must not be changed without a notify call.
 */
public class AddPhoneContactNewAdapter extends RecyclerView.Adapter<AddPhoneContactNewAdapter.ViewHolder> {

    private List<ContactNewBean> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public AddPhoneContactNewAdapter(Context context, List<ContactNewBean> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        this.mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder viewHolder;
        view = mInflater.inflate(R.layout.item_phone_contact_new, parent,false);
        viewHolder = new ViewHolder(view);
        viewHolder.image = (ImageView) view.findViewById(R.id.image);
        viewHolder.name = (TextView) view.findViewById(R.id.name);
        viewHolder.sayHello = (CustomTextView) view.findViewById(R.id.sayHello);
        viewHolder.sayHelloReady = (CustomTextView) view.findViewById(R.id.sayHelloReady);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ContactNewBean contactBean = mData.get(position);

        holder.name.setText(contactBean.getTelName());

        Integer sayState = contactBean.getSayState();
        // A null state leaves both buttons as the recycled view last set them. The same happens
        // for any value other than 1 or 2.
        if(sayState != null){
            if (sayState == 2) {//可打招呼
                holder.sayHello.setVisibility(View.VISIBLE);
                holder.sayHelloReady.setVisibility(View.GONE);
            }else if(sayState == 1){//已打招呼
                holder.sayHello.setVisibility(View.GONE);
                holder.sayHelloReady.setVisibility(View.VISIBLE);
            }
        }

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new GlideCircleTransform());
        // Every row loads the same default avatar. The contact's own data never picks the image.
        Glide.with(mContext).load("https://static.example/frame/defaultuser.png").apply(requestOptions).into(holder.image);

        // The listener is set again on each bind, so a recycled holder always greets the contact
        // now shown in it.
        holder.sayHello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sayHello(contactBean,holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * This swaps in the caller's list reference and redraws all rows.
     */
    public void updateList(List<ContactNewBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        CustomTextView sayHello;
        CustomTextView sayHelloReady;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 打招呼
     */
    private void sayHello(ContactNewBean contactNewBean, ViewHolder holder){
        String url = Constant.SERVER_FW_URL + "/friend/sayNotice";
        HashMap<String,Object> params = new HashMap<>();
        params.put("phone",contactNewBean.getPhone());
        params.put("name",contactNewBean.getTelName());

        HashMap<String, String> sayHelloMap = new HashMap<>();
        sayHelloMap.put("userId", AppConfig.getUserId());
        sayHelloMap.put("userName",AppConfig.getUserName());
        // The analytics event is sent before the request, so it counts attempts whether or not
        // they succeed.
        UMUtil.onEvent(mContext,"sayHello",sayHelloMap);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object response) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(response.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    // The network callback may not run on the main thread, so view changes are
                    // posted to the UI thread.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        public void run() {
                            // The contact is marked greeted and the rows are bound again, so the
                            // row shows it whenever it is bound, whichever holder shows it.
                            contactNewBean.setSayState(1);
                            notifyDataSetChanged();
                            ToastUtil.showShort(AppContext.getInstance(),"打招呼成功！");
                        }
                    });
                }else{
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(),res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object response) {

            }
        });
    }
}
