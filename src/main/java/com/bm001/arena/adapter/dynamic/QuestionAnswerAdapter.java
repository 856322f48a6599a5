package com.bm001.arena.adapter.dynamic;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.adapter.ImgNineAdapter;
import com.bm001.arena.adapter.dynamic.viewholder.ImageTextHolder;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.QuestionEvent;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.QuestionDetail;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.DynamicLikeListResponse;
import com.bm001.arena.domain.reponse.QuestionAnswerResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.dynamic.QaDetailActivity;
import com.bm001.arena.ui.dialog.CameraDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.CustomGridView;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.ExpandableTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 问题回答适配器
 */
public class QuestionAnswerAdapter extends RecyclerView.Adapter<QuestionAnswerAdapter.ViewHolder> {
    /**
     * Held by reference, not copied: clearData, the like callback and the delete callback all
     * change the list the caller passed in.
     */
    List<QuestionDetail.Answer> answers;
    private Context context;
    /**
     * Static and overwritten on every image tap, so it always holds the view tapped last,
     * whichever adapter instance it belongs to.
     */
    public static ImageView photoView;

    /**
     * Only set through setData. Both image click listeners read its user id, so it must be set
     * before any image can be tapped.
     */
    private QuestionDetail questionDetail;

    public QuestionAnswerAdapter(Context context, List<QuestionDetail.Answer> answers) {
        this.context = context;
        this.answers = answers;
    }

    /**
     * Replaces both references and redraws every row. No diffing is done.
     */
    public void setData(List<QuestionDetail.Answer> answers, QuestionDetail questionDetail) {
        this.answers = answers;
        this.questionDetail = questionDetail;

        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list in place, so any other holder of that list also sees it empty.
     */
    public void clearData() {
        this.answers.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_answer, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every listener below is created again on each bind. Each one captures this row's answer
        // and holder, so recycled rows never keep a stale answer.
        final QuestionDetail.Answer answer = answers.get(position);

        holder.personName.setText(answer.getUser().getName());

        RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
        Glide.with(context).load(StrUtils.replaceOssImgNullWith(answer.getUser().getPhoto(),
                "https://images.example/frame/defaultuser.png")).apply(options).into(holder.personPhoto);
        holder.personPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The context is cast to Activity here and in every callback below, so this
                // adapter must be built with an Activity context.
                NameCardDetailActivity.actionStart((Activity) context, answer.getUserCode());
            }
        });
        holder.expandable_text.setVisibility(View.VISIBLE);

        String content = answer.getContent();
        // When an answer replies to someone, the reply target's name is put in front, coloured
        // with an HTML font tag.
        if (StrUtils.isNotNull(answer.getReplyUserName())) {
            content = "回复<font color='#5AA9FA'>" + answer.getReplyUserName()+"</font>:" + answer.getContent();
        }

        // The whole string is parsed as HTML, so markup inside the answer content is rendered as
        // well, not only the prefix.
        CharSequence charSequence = Html.fromHtml(content);

        holder.expandable_text.setText(charSequence);
        holder.expandable_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealContentClick(answer, v, holder);
            }
        });
        holder.name_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealContentClick(answer, v, holder);
            }
        });
        //显示企业或角色
        holder.customStateView.setStateVisble(answer.getUser());

        renderImages(holder, answer.getPicUrlList());

        renderZan(answer, holder);

        holder.dianzhan_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do zan
                callClickZan(answer, holder);
            }
        });
    }

    /**
     * Layout rules by image count. Zero images hides both views. One image uses the single view.
     * Four images use a 2-column grid. Two, three, or five or more images use a 3-column grid.
     */
    private void renderImages(final ViewHolder holder, List<String> picUrls) {
        ArrayList<String> nineImgs = new ArrayList<>();
        nineImgs.clear();
        int width = ScreenUtils.getScreenWidth(context);
        // 92dp is reserved for margins and the avatar, and the rest is split three ways. Example:
        // a 1080px screen at density 3 gives 92dp = 276px, so (1080 - 276) / 3 = 268px per cell.
        // The 2-column layout for four images reuses this same width.
        int cellWidth = (width - ScreenUtils.dip2px(context, 92.0F)) / 3;
        if (picUrls != null && picUrls.size() > 0) {
            nineImgs.addAll(picUrls);
        } else {
            nineImgs.addAll(nineImgs);
        }
        // Four is left out here so that it gets the 2x2 layout below instead of three columns.
        if (nineImgs.size() > 1 && nineImgs.size() != 4) {
            holder.img_nine.setVisibility(View.VISIBLE);
            holder.img_one.setVisibility(View.GONE);
            holder.img_nine.setNumColumns(3);
            holder.img_nine.setColumnWidth(cellWidth);
            ImgNineAdapter imgNineAdapter = new ImgNineAdapter(context, R.layout.item_grid_nine_img, nineImgs,
                    cellWidth);
            holder.img_nine.setAdapter(imgNineAdapter);
            imgNineAdapter.setGridData(nineImgs);
        } else if (nineImgs.size() == 1) {
            holder.img_nine.setVisibility(View.GONE);
            holder.img_one.setVisibility(View.VISIBLE);
            String imgUrl = nineImgs.get(0);
            ImageTextHolder.renderSingleImg(holder.img_one, imgUrl);
        } else if (nineImgs.size() == 4) {
            holder.img_nine.setVisibility(View.VISIBLE);
            holder.img_one.setVisibility(View.GONE);
            holder.img_nine.setNumColumns(2);
            holder.img_nine.setColumnWidth(cellWidth);
            ImgNineAdapter imgNineAdapter = new ImgNineAdapter(context, R.layout.item_grid_nine_img, nineImgs,
                    cellWidth);
            holder.img_nine.setAdapter(imgNineAdapter);
            imgNineAdapter.setGridData(nineImgs);
        } else {
            holder.img_nine.setVisibility(View.GONE);
            holder.img_one.setVisibility(View.GONE);
        }
        // The listeners are set even when the grid is hidden. The list is shared with the viewer,
        // and position indexes into it.
        holder.img_nine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photoView = (ImageView) view.findViewById(R.id.micro_app_img);
                DynamicDetail.DynamicVo dynamicVo = new DynamicDetail.DynamicVo();
                //问题的userid
                dynamicVo.setUserId(questionDetail.getUserId());
                ImageTextHolder.startPictureActivity(context, nineImgs, position,
                        view, dynamicVo);
            }
        });

        holder.img_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoView = (ImageView) v;
                DynamicDetail.DynamicVo dynamicVo = new DynamicDetail.DynamicVo();
                dynamicVo.setUserId(questionDetail.getUserId());
                ImageTextHolder.startPictureActivity(context, nineImgs, 0,
                        v, dynamicVo);
            }
        });
    }


    /**
     * The icon and colour show whether the current user has liked this answer. A like count of
     * zero hides the number instead of showing "0".
     */
    public void renderZan(QuestionDetail.Answer answer, ViewHolder holder) {

        if (answer.isLike()) {
            holder.text_ban.setTextImg("e650");
            holder.text_ban.setTextColor(context.getResources().getColor(R.color.assist_color_8));
        } else {
            holder.text_ban.setTextImg("e64c");
            holder.text_ban.setTextColor(context.getResources().getColor(R.color.font_color_3));
        }
        if (answer.getLikeNum() != 0) {
            holder.question_zan_count.setVisibility(View.VISIBLE);
            holder.question_zan_count.setText(Integer.toString(answer.getLikeNum()));
        } else {
            holder.question_zan_count.setVisibility(View.GONE);
        }
    }

    /**
     * The endpoint is picked from the like state held locally, so the request toggles it. Only the
     * server's returned answer updates the UI.
     */
    private void callClickZan(final QuestionDetail.Answer answer, final ViewHolder holder) {
        String dianZanUrl;
        if (answer.isLike()) {

            // 取消点赞的地址
            dianZanUrl = Constant.SERVER_FW_URL + "/question/cancelLikeReply";

        } else {
            // 点赞回答
            dianZanUrl = Constant.SERVER_FW_URL + "/question/likeReply";
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", answer.getId());

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(dianZanUrl, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The network callback may run off the main thread, so every view change below is
                // posted with runOnUiThread.
                final QuestionAnswerResponse res = GsonHelper.getInstance().fromJson(obj.toString(), QuestionAnswerResponse.class);
                if ("ok".equals(res.getResult())) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The holder is redrawn first, straight away. Then the stored answer
                            // is swapped for the server copy, matched by id, so that later binds
                            // show the new state.
                            renderZan(res.getData(), holder);

                            for (int i = 0; i < answers.size(); i++) {
                                QuestionDetail.Answer answer = answers.get(i);
                                if (res.getData().getId().equals(answer.getId())) {
                                    answers.set(i, res.getData());
                                    notifyDataSetChanged();
                                    break;
                                }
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
     * Does nothing when no user is logged in. Tapping your own answer offers deletion. Tapping
     * someone else's answer posts a QuestionEvent, so that a listener outside this adapter can
     * handle the reply.
     */
    public void dealContentClick(final QuestionDetail.Answer answer, final View v, final ViewHolder holder) {
        final UserInfo user = AppConfig.getUserInfo();
        // The bottom edge is read from the tapped view, which is relative to its parent, and is
        // passed along with the event.
        int bottom = v.getBottom();
        if (user != null) {
            // 如果是自己回复的帖子 可以进行删除
            if (user.getUserId().equals(answer.getUserCode())) {
                final CameraDialog.QuestionBuilder builder = new CameraDialog.QuestionBuilder((Activity) context);
                builder.showQuestionDialog()
                        .setDeleteListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v1) {
                                // The outer v is passed on, not the dialog button v1.
                                deleteReploy(v, answer, holder);
                                builder.dismiss();
                            }
                        }).setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                }).show();
            } else {
                QuestionEvent questionEvent = new QuestionEvent(answer);
                questionEvent.setBottom(bottom);
                EventBus.getDefault().post(questionEvent);
            }
        }
    }

    public void deleteReploy(View v, final QuestionDetail.Answer answer, final ViewHolder holder) {
        String deleteReply = Constant.SERVER_FW_URL + "/question/deleteAnswer";

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", answer.getId());

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(deleteReply, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final DynamicLikeListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicLikeListResponse.class);
                if ("ok".equals(res.getResult())) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //从集合中删除对应的item
                            int j = -1;
                            for (int i = 0; i < answers.size(); i++) {
                                QuestionDetail.Answer answer1 = answers.get(i);
                                if (answer.getId().equals(answer1.getId())) {
                                    j = i;
                                }
                            }

                            if (j != -1) {
                                answers.remove(j);
                                notifyDataSetChanged();
                                // The answer count is pushed to the host only when the host is a
                                // QaDetailActivity.
                                if (context instanceof QaDetailActivity) {
                                    ((QaDetailActivity) context).countQuestion(answers.size());
                                }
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


    @Override
    public int getItemCount() {
        return answers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView personPhoto;
        TextView personName;
        public ExpandableTextView expandable_text;
        CustomGridView img_nine;
        ImageView img_one;
        public IconFontTextView text_ban;
        public TextView question_zan_count;
        CustomStateView customStateView;
        public LinearLayout linearLayout;
        public LinearLayout dianzhan_container;
        public LinearLayout name_container;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            personPhoto = (ImageView) itemView.findViewById(R.id.person_photo);
            personName = (TextView) itemView.findViewById(R.id.person_name);
            expandable_text = (ExpandableTextView) itemView.findViewById(R.id.expandable_text);
            img_nine = (CustomGridView) itemView.findViewById(R.id.img_show_details_nine);
            img_one = (ImageView) itemView.findViewById(R.id.img_show_details);

            text_ban = (IconFontTextView) itemView.findViewById(R.id.dynamic_pic_text_ban);
            question_zan_count = (TextView) itemView.findViewById(R.id.question_zan_count);
            customStateView = (CustomStateView) itemView.findViewById(R.id.customstateview);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.container);
            dianzhan_container = (LinearLayout) itemView.findViewById(R.id.dianzhan_container);
            name_container = (LinearLayout) itemView.findViewById(R.id.name_container);
        }
    }

}
