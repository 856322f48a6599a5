package com.bm001.arena.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.domain.reponse.TopicResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.fragment.TopicFragment;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.CustomTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the topic list. Each row shows a topic with focus and unfocus buttons, or a single
 * no-data image when showNodataFlag is set. Rows are kept in a private copy of the caller's list,
 * so changes to the caller's list after a call have no effect here.
 */
public class TopicAdapter extends RecyclerView.Adapter {
    private List<TopicBean> topicBeanList = new ArrayList<>();
    private Context context;
    private String type;
    private TopicFragment.ItemOnClickListener itemOnClickListener;
    /**
     * Read in onCreateViewHolder and onBindViewHolder to pick the holder type. Set it before the
     * data is set so that views already created are not cast to the other holder type.
     */
    private boolean showNodataFlag;//是否显示无数据，默认不显示

    public TopicAdapter(Context context, List<TopicBean> beans, String type, TopicFragment.ItemOnClickListener itemOnClickListener) {
        this.context = context;
        // Copies the caller's entries. A null beans throws NullPointerException here, unlike
        // setData, which ignores null.
        topicBeanList.addAll(beans);
        this.type = type;
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * A null list is ignored and the current rows are kept. Any other list replaces all rows.
     */
    public void setData(List<TopicBean> roleBeans) {
        if (roleBeans != null) {
            topicBeanList.clear();
            topicBeanList.addAll(roleBeans);
            notifyDataSetChanged();
        }
    }


    public void clear() {
        this.topicBeanList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows, for paging. A null list throws NullPointerException.
     */
    public void addAll(List<TopicBean> topicBeanList) {
        this.topicBeanList.addAll(topicBeanList);
        notifyDataSetChanged();
    }


    public void setItemOnClickListener(TopicFragment.ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;

        // getItemViewType returns a separate view type for each value of the flag, so holders of
        // one type are not reused for the other.
        if (showNodataFlag){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data, parent, false);
            viewHolder = new NodataHolder(view);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_list, parent, false);
            viewHolder = new TopicItemHolder(view);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // In no-data mode each item shows the same image and no entry is read. getItemCount still
        // returns the list size, so at least one entry must be present for anything to show.
        if (showNodataFlag) {
            NodataHolder nodataHolder = (NodataHolder) holder;
            RequestOptions options =
                    new RequestOptions().fitCenter().dontAnimate();
            Glide.with(context).load("https://static.example/img/frame/flatlist/nocontent.png").apply(options).into(nodataHolder.imageView);

        } else {
            // Read outside the try, so a position out of range is not caught or reported.
            TopicBean bean = topicBeanList.get(position);
            try {
                final TopicItemHolder interestPersonHolder = (TopicItemHolder) holder;
                RequestOptions options = new RequestOptions().dontAnimate().placeholder(R.drawable.topicsymbol);
                Glide.with(context).load(StrUtils.replaceNullWith(bean.getPhotoUrl(), "https://static.example/img/frame/topicsymbol.png")).apply(options).into(interestPersonHolder.topic_image);
                interestPersonHolder.topic_name.setText(bean.getThemeName());
                interestPersonHolder.topic_content.setText(bean.getDesc());
                interestPersonHolder.topic_discuss.setText(Integer.toString(bean.getDynamicNum()) + "讨论");
                interestPersonHolder.topic_fan.setText(Integer.toString(bean.getFocusCount()) + "粉丝");
                // Applied before the "select" check, so in "select" mode both focus buttons end up
                // hidden whatever the focus state is.
                changeAuthText(bean.getFocusState(), interestPersonHolder);
                if ("select".equals(type)) {
                    interestPersonHolder.unFocus.setVisibility(View.GONE);
                    interestPersonHolder.focusReady.setVisibility(View.GONE);
                }
                // Listeners are set again on every bind, which replaces those from the previous
                // binding of a recycled holder. The captured position is the one at bind time.
                interestPersonHolder.unFocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> userIdList = new ArrayList<>();
                        userIdList.add(bean.getId());
                        // userIdList above is built but never passed on.
                        callAttention(bean.getId(), interestPersonHolder, position);
                    }
                });

                interestPersonHolder.focusReady.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askCancelAttention(bean.getId(), interestPersonHolder, position);

                    }
                });

                interestPersonHolder.topic_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goTopicMainOrTopicCreate(bean);
                    }
                });

                interestPersonHolder.textInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goTopicMainOrTopicCreate(bean);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e.fillInStackTrace());
            }
        }
    }

    private void goTopicMainOrTopicCreate(TopicBean bean) {
        itemOnClickListener.onClick(bean);
    }

    /**
     * Asks the user to confirm before unfocusing. Only the confirm button sends the request, and
     * the dialog is dismissed whichever button is pressed.
     */
    private void askCancelAttention(final String userCode, final TopicItemHolder interestPersonHolder, final int position) {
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
                cancelAttention(userCode, interestPersonHolder, position);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Posts the unfocus request. On an "ok" result the row switches to the unfocused state and
     * shows the counts from the returned bean, which also replaces the stored entry. Any other
     * result shows the server message as a toast. A transport failure is only logged, and the row
     * stays unchanged.
     */
    private void cancelAttention(String themeId, final TopicItemHolder interestPersonHolder, final int position) {
        String url = Constant.SERVER_FW_URL + "/dynamic/cancelFocusTheme";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("themeId", themeId);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final TopicResponse res = GsonHelper.getInstance().fromJson(obj.toString(), TopicResponse.class);
                if ("ok".equals(res.getResult())) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            changeAuthText(0, interestPersonHolder);
                            changeFouceAndFans(res.getData(), interestPersonHolder);
                            changeDataSource(position, res.getData());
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
        return topicBeanList.size();
    }

    /**
     * 获取Item视图类型
     *
     * @param position
     * @return ViewHolder的类型,类型值会传递给{@link #onCreateViewHolder(ViewGroup, int)}第二个参数
     */
    @Override
    public int getItemViewType(int position) {
        // 2 in no-data mode and 1 otherwise, so RecyclerView keeps the two holder types apart.
        return showNodataFlag ? 2 : 1;
    }


    /**
     * Posts the focus request. It mirrors cancelAttention, but on success the row switches to the
     * focused state (1).
     */
    private void callAttention(String themeId, final TopicItemHolder interestPersonHolder, final int position) {
        String url = Constant.SERVER_FW_URL + "/dynamic/focusTheme";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("themeId", themeId);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {

                final TopicResponse res = GsonHelper.getInstance().fromJson(obj.toString(), TopicResponse.class);
                if ("ok".equals(res.getResult())) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            changeAuthText(1, interestPersonHolder);
                            changeFouceAndFans(res.getData(), interestPersonHolder);
                            changeDataSource(position, res.getData());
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
     * Only 0 and 1 change the views. Any other state leaves the buttons as they were, which may be
     * from a recycled row. focusEachOther is hidden in both cases.
     */
    public void changeAuthText(int authState, TopicItemHolder interestPersonHolder) {
        //0:未关注，1:已关注
        if (authState == 0) {
            interestPersonHolder.unFocus.setVisibility(View.VISIBLE);
            interestPersonHolder.focusReady.setVisibility(View.GONE);
            interestPersonHolder.focusEachOther.setVisibility(View.GONE);
        } else if (1 == authState) {
            interestPersonHolder.unFocus.setVisibility(View.GONE);
            interestPersonHolder.focusReady.setVisibility(View.VISIBLE);
            interestPersonHolder.focusEachOther.setVisibility(View.GONE);
        }
    }


    private void changeFouceAndFans(TopicBean topicBean, final TopicItemHolder interestPersonHolder) {
        interestPersonHolder.topic_discuss.setText(Integer.toString(topicBean.getDynamicNum()) + "讨论");
        interestPersonHolder.topic_fan.setText(Integer.toString(topicBean.getFocusCount()) + "粉丝");
    }

    public void setShowNodataFlag(boolean showNodataFlag) {
        this.showNodataFlag = showNodataFlag;
    }

    /**
     * 用于RecyclerView的ViewHolder
     */
    static class TopicItemHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView topic_image;
        TextView topic_name;
        TextView topic_content;
        TextView topic_discuss;
        TextView topic_fan;
        CustomTextView unFocus;
        CustomTextView focusReady;
        CustomTextView focusEachOther;
        LinearLayout textInfo;

        public TopicItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            topic_image = itemView.findViewById(R.id.topic_image);
            topic_name = itemView.findViewById(R.id.topic_name);
            topic_content = itemView.findViewById(R.id.topic_content);
            topic_discuss = itemView.findViewById(R.id.topic_discuss);
            topic_fan = itemView.findViewById(R.id.topic_fan);
            unFocus = itemView.findViewById(R.id.unFocus);
            focusReady = itemView.findViewById(R.id.focusReady);
            focusEachOther = itemView.findViewById(R.id.focusEachOther);
            textInfo = itemView.findViewById(R.id.textInfo);
        }
    }


    /**
     * Stores the server's bean at the position captured when the row was bound, then redraws that
     * row. If the list has shrunk since the bind, the entry is not stored.
     */
    private void changeDataSource(final int position, TopicBean topicBean) {
        if (topicBeanList != null && position < topicBeanList.size() && topicBeanList.get(position) != null) {
            topicBeanList.set(position, topicBean);
        }

        notifyItemChanged(position);
    }

    /**
     * Holder for the no-data image.
     */
    static class NodataHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public NodataHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.no_data);
        }
    }

}
