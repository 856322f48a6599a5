package com.bm001.arena.adapter.dynamic;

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
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.adapter.dynamic.viewholder.BaseViewHolder;
import com.bm001.arena.adapter.dynamic.viewholder.ImageTextHolder;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.ArticleEvent;
import com.bm001.arena.domain.event.AttentionRefreshEvent;
import com.bm001.arena.domain.event.DynamicEvent;
import com.bm001.arena.domain.model.Article;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.reponse.UserinfoWithTypetResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.ui.activity.commonhome.CompanyHomeActivity;
import com.bm001.arena.ui.activity.dynamic.AddQuestionActivity;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.ui.dialog.FollowDialog;
import com.bm001.arena.ui.dialog.MyDialog;
import com.bm001.arena.ui.dialog.params.DontLookHisDynamicParams;
import com.bm001.arena.ui.dialog.params.ReportParams;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.CustomTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {
    private Context context;
    private List<Article> articles;


    public ArticleAdapter(Context context, List<Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    public void setData(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_article, parent, false);
        // Every holder gets type 0, so none of the type-specific views (publish_qa_text,
        // who_askquestion, qa_content_forward) are looked up. The old-style callback is passed as
        // null; only imageTextHolderCallback receives events from this adapter.
        ViewHolder viewHolder = new ViewHolder(view, 0, context, null, imageTextHolderCallback);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Article article = articles.get(position);
        holder.render(article);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    private void askDeleteDynamic(BaseViewHolder imageTextHolder, Article article) {
        final Dialog dialog = new Dialog(context, R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow(); // 获得窗体对象
        dialog_window.setGravity(Gravity.CENTER);
        //设置对话框大小
        dialog_window.setLayout(-1, -2);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.dialog_confirm);
        content.setText("确定删除这条文章吗?");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is looked up by article id when the server replies, so a row that moved
                // in the meantime is still removed at its current index, and a row that is already
                // gone is not removed at all.
                confirmDeleteDynamic(imageTextHolder.getAdapterPosition(), article.getId());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Sends the delete request for the article id. The row is dropped locally only after the
     * server answers "ok". Any other result shows the server message, and a failure is only
     * logged.
     */
    private void confirmDeleteDynamic(int position, String id) {
        String url = Constant.SERVER_URL + "/fw/article/delete";
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", id);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int index = indexOfArticle(id);
                            if (index >= 0) {
                                dataChange(index);
                            }
                        }
                    });
                } else {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                // 异常
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * The item must be removed from the list before notifyItemRemoved. RecyclerView checks the new
     * size against the list, so doing it in the other order leaves the count inconsistent. The
     * position must lie between 0 and size-1, otherwise remove throws.
     */
    private void dataChange(int position) {
        articles.remove(position);
        notifyItemRemoved(position);
    }

    private int indexOfArticle(String id) {
        for (int i = 0; i < articles.size(); i++) {
            if (id != null && id.equals(articles.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Follows the given user. When the server reports focusSuccess, a toast is shown and
     * AttentionRefreshEvent is broadcast so other screens can refresh their follow state.
     * Otherwise FollowDialog is shown with the returned data instead.
     */
    private void callAttention(final String userCode) {
        String url = Constant.SERVER_FW_URL + "/friend/care";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", userCode);
        Utils.focusAnalyze(context);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                final UserinfoWithTypetResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserinfoWithTypetResponse.class);
                if ("ok".equals(res.getResult())) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cast assumes the response data was deserialized as
                            // UserinfoWithType. If data is null, isFocusSuccess on the next line
                            // throws.
                            final UserinfoWithType userInfoWithType = res.getData();
                            if (userInfoWithType.isFocusSuccess()) {
                                ToastUtil.showShort(AppContext.getInstance(), "已关注");
                                EventBus.getDefault().post(new AttentionRefreshEvent());
                            } else {
                                FollowDialog.showDialog(context, userInfoWithType);
                            }
                        }
                    });
                } else {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                // 异常
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * Bridges holder actions back to the adapter. Like and self-reply deletion are left empty for
     * articles. Forward and reply actions are handed to whoever listens on EventBus: code 3 marks
     * a forward and code 4 marks a reply.
     */
    public ArticleAdapter.ViewHolder.ImageTextHolderCallback imageTextHolderCallback = new ArticleAdapter.ViewHolder.ImageTextHolderCallback() {

        @Override
        public void callClickZan(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder) {

        }

        @Override
        public void callAttention(String userCode) {
            ArticleAdapter.this.callAttention(userCode);
        }

        @Override
        public void processForward(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder) {
            // A type-1 dynamic whose origin is null is a forward of something that was deleted, so
            // it is refused with a toast instead of being forwarded again.
            if (dynamicDetail.getDynamicVo().getType() == 1 && dynamicDetail.getOriginDynamicVo() == null) {
                ToastUtil.showShort(AppContext.getInstance(), "该动态已删除");
            } else {
                DynamicEvent dynamicEvent = new DynamicEvent(3);
                dynamicEvent.setDynamicDetail(dynamicDetail);
                dynamicEvent.setImageTextHolder(imageTextHolder);
                dynamicEvent.setSource(context);
                EventBus.getDefault().post(dynamicEvent);
            }
        }

        @Override
        public void processReply(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder) {
            DynamicEvent dynamicEvent = new DynamicEvent(4);
            dynamicEvent.setDynamicDetail(dynamicDetail);
            dynamicEvent.setImageTextHolder(imageTextHolder);
            dynamicEvent.setSource(context);
            EventBus.getDefault().post(dynamicEvent);
        }

        @Override
        public void processReply(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder, DynamicDetail.DynamicReply reply) {
            DynamicEvent dynamicEvent = new DynamicEvent(4);
            dynamicEvent.setDynamicDetail(dynamicDetail);
            dynamicEvent.setImageTextHolder(imageTextHolder);
            dynamicEvent.setCurDynamicReply(reply);
            dynamicEvent.setSource(context);
            EventBus.getDefault().post(dynamicEvent);
        }

        @Override
        public void processAnswer(DynamicDetail.ExternalLinkVo externalLinkVo, BaseViewHolder imageTextHolder) {
            if (externalLinkVo != null) {
                AddQuestionActivity.actionStart(context, externalLinkVo.getId(), true);
            }
        }

        @Override
        public void askDeleteDynamic(BaseViewHolder imageTextHolder, Article article) {
            ArticleAdapter.this.askDeleteDynamic(imageTextHolder, article);
        }

        @Override
        public void deleteSelfReply(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder, DynamicDetail.DynamicReply dynamicReply) {

        }
    };
    static class ViewHolder extends BaseViewHolder {
        public ViewHolder.ImageTextHolderCallback callbackNew;
        public TextView name;
        public TextView companyPosition;
        public CustomTextView address;
        public ImageView headerImg;
        public ImageView authLogo;
        public ImageView vipIcon;
        public CustomStateView customStateView;
        public TextView publishQaText;
        public TextView whoAskquestion;
        public TextView qaContentForward;

        public View qaContainer;
        public ImageView qaImg;
        public View qaIcon;
        public TextView qaTitle;
        public ViewHolder(View itemView, int type, Context context, ImageTextHolder.ImageTextHolderCallback callback, ImageTextHolderCallback callbackNew) {
            super(itemView, context, callback);
            this.type = type;
            this.callbackNew = callbackNew;
            name = (TextView) itemView.findViewById(R.id.dynamic_pic_text_name);
            headerImg = (ImageView) itemView.findViewById(R.id.dynamic_pic_text_headerimg);
            authLogo = (ImageView) itemView.findViewById(R.id.authenticate_logo);
            vipIcon = (ImageView) itemView.findViewById(R.id.vip_icon);

            customStateView = (CustomStateView) itemView.findViewById(R.id.customstateview);
            companyPosition = (TextView) itemView.findViewById(R.id.dynamic_pic_text_company_position);
            address = (CustomTextView) itemView.findViewById(R.id.dynamic_address);
            //不同的屏幕，对应每行展示的字数不一致
            int screenWith = ScreenUtils.getScreenWidth(AppContext.getInstance());
            // The screen width is in pixels and sets how many characters the address shows per
            // line: up to 480 gives 13 ems, 481–768 gives 14, and wider screens get 15. For
            // example, a 720-pixel-wide screen falls in the middle band and gets 14.
            if (screenWith <= 480) {
                address.setMaxEms(13);
            } else if (screenWith > 480 && screenWith <= 768) {
                address.setMaxEms(14);
            } else {
                address.setMaxEms(15);
            }

            qaContainer = itemView.findViewById(R.id.qa_container);
            qaImg = (ImageView) itemView.findViewById(R.id.qa_img);
            qaIcon = itemView.findViewById(R.id.qa_icon);
            qaTitle = (TextView) itemView.findViewById(R.id.qa_title);
            if (type == 5 || type == 9) {
                publishQaText = (TextView) itemView.findViewById(R.id.publish_qa_text);
            } else if (type == 6) {
                whoAskquestion = (TextView) itemView.findViewById(R.id.who_askquestion);
                qaContentForward = (TextView) itemView.findViewById(R.id.qa_content_forward);
            } else if (type == 7 || type == 8) {
                publishQaText = (TextView) itemView.findViewById(R.id.publish_qa_text);
            }
        }

        /**
         * Render order matters only in that the QA block is always reused as the article card. The
         * icon is hidden and the cover image is shown every time, so a recycled holder never keeps
         * the previous row's state.
         */
        private void render(Article article) {
            UserInfo userInfo = article.getUser();
            if (userInfo != null) {
                renderPersonInfo(userInfo);
            } else {
                Glide.with(context).clear(headerImg);
                headerImg.setOnClickListener(null);
                name.setText("--");
                companyPosition.setText("");
                companyPosition.setOnClickListener(null);
            }
            renderTextHolder(article);
            commonClickOption(article);
            qaIcon.setVisibility(View.GONE);
            qaImg.setVisibility(View.VISIBLE);
            final RequestOptions options = new RequestOptions()
                    .dontAnimate();
            Glide.with(context).load(article.getCoverImg())
                    .apply(options)
                    .into(qaImg);
            qaTitle.setText(article.getTitle());
            qaContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessDispatcher.gotoArticleDetail(context, article.getUserId(), article.getId(), article.getTitle(), null);
                }
            });
        }

        private void renderPersonInfo(final UserInfo userInfo) {
            final RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .circleCrop();
            Glide.with(context).load(StrUtils.replaceOssImgNullWith(userInfo.getPhoto(),"https://img.example/frame/defaultuser.png"))
                    .apply(options).into(headerImg);
            headerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.toPersionHome(context, userInfo.getUserId());
                }
            });
            String nameText = StrUtils.replaceNullWith(userInfo.getName(),"--");
            // Names longer than 10 characters are cut to their first 9 plus "...". A 12-character
            // name therefore shows as 9 characters and "...", 12 in all. Names of exactly 10
            // characters are shown in full.
            if(nameText.length() > 10){
                nameText = nameText.substring(0,9) + "...";
            }
            name.setText(nameText);
            // A null company or position is replaced through replaceNull, and the two are always
            // joined by a single space.
            companyPosition.setText(StrUtils.replaceNull(userInfo.getCompanyName()) + " " + StrUtils.replaceNull(userInfo.getPosition()));
            companyPosition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyHomeActivity.actionStart(context, userInfo.getUserId(), userInfo.getCompanyCode(), "");
                }
            });
            customStateView.setStateVisble(userInfo);

        }

        public void renderTextHolder(Article article) {
            //点赞按钮不显示
            zanShow.setVisibility(View.GONE);
            textReaderNumber.setText(String.format(context.getString(R.string.dynamic_reader_number), StrUtils.toInt(article.getPvNum())));
            textAnswerNumber.setVisibility(View.GONE);
            commentContainer.setVisibility(View.GONE);
            textForwarderNumber.setText(String.format(context.getString(R.string.dynamic_forwarder_number), StrUtils.toInt(article.getShareNum())));
        }

        public void commonClickOption(final Article article) {
            final UserInfo info = article.getUser();
            // The follow button is shown only when the author is known and isFocus is 0. The click
            // handler is still attached when info is null, but then it cannot be clicked because
            // the button is hidden.
            if (info != null && info.getIsFocus() == 0) {
                attention.setVisibility(View.VISIBLE);
            } else {
                attention.setVisibility(View.GONE);
            }
            attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder.this.callbackNew.callAttention(info.getUserId());
                }
            });
            btn_forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleEvent articleEvent = new ArticleEvent();
                    articleEvent.setData(article);
                    articleEvent.setImageTextHolder(ViewHolder.this);
                    EventBus.getDefault().post(articleEvent);
                }
            });
            btn_other.setVisibility(View.VISIBLE);
            btn_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog(article);
                }
            });
        }
        private void shareDialog(final Article article) {
            ShareInfo shareInfo = new ShareInfo();
            buildShareInfo(article, shareInfo);

            // The builder needs an Activity, so the same Activity requirement on the context
            // applies here. If the required parameters are missing, NoparamsException is thrown;
            // it is only printed, and no dialog callbacks are set.
            MyDialog.Builder builder = new MyDialog.Builder((Activity) context);
            final ReportParams reportParams = new ReportParams(article.getUserId(), "1", article.getId());
            DontLookHisDynamicParams dontLookHisDynamicParams = new DontLookHisDynamicParams(article.getUserId());
            try {
                builder.buildDynicShareDialog(shareInfo, dontLookHisDynamicParams, reportParams, MyDialog.ActionType.ShareUrl);

                // The Delete and ShareUrl handlers share one map and are put into it before
                // setCallBack. A handler added to the map after that call may not be seen by the
                // builder.
                HashMap<MyDialog.ActionType, Object> deleteCallback = new HashMap<MyDialog.ActionType, Object>();
                deleteCallback.put(MyDialog.ActionType.Delete, new MyDialog.CallBack() {
                    @Override
                    public void success(MyDialog.Result result) {
                        callbackNew.askDeleteDynamic(ViewHolder.this, article);
                    }

                    @Override
                    public void fail(MyDialog.Result result) {

                    }
                });
                setShareCallBack(deleteCallback, article);
                builder.setCallBack(deleteCallback);

            } catch (MyDialog.Builder.NoparamsException e) {
                e.printStackTrace();
            }
        }

        /**
         * The share text and photo come from the logged-in user, not from the article author. The
         * link carries both the article id and the sharer's user id.
         */
        private void buildShareInfo(Article article, ShareInfo shareInfo) {
            UserInfo userInfo = AppConfig.getUserInfo();
            shareInfo.setContent(userInfo.getName() + "分享了一篇文章");
            shareInfo.setImage(StrUtils.replaceOssImgNullWith(userInfo.getPhoto(), "https://img.example/frame/defaultuser.png"));
            shareInfo.setTitle(article.getTitle());
            shareInfo.setUrl(Constant.WX_EXTERNAL_URL + "?articleId=" + article.getId() + "&userId=" + userInfo.getUserId());
        }

        private void setShareCallBack(HashMap<MyDialog.ActionType, Object> deleteCallback, final Article article) {
            deleteCallback.put(MyDialog.ActionType.ShareUrl, new MyDialog.CallBack() {
                @Override
                public void success(MyDialog.Result result) {
                    updateShareNum(article.getId());
                }

                @Override
                public void fail(MyDialog.Result result) {

                }
            });
        }
        /**
         * Only increments the server-side share count. The local shareNum and the forwarder count
         * on screen are not updated, so the number shown changes only after the data is reloaded.
         */
        private static void updateShareNum(String articleId) {
            HashMap<String, Object> params = new HashMap<>();
            String url = Constant.SERVER_FW_URL + "/article/updateShareNum";
            params.put("articleId", articleId);
            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(final Object obj) {
                    BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                    if ("ok".equals(res.getResult())) {
                    }
                }

                @Override
                public void onFailure(Object obj) {
                    // 异常
                    String error = obj.toString();
                    LogUtils.e(error);
                }
            });
        }
        /**
         * 回调接口
         */
        public interface ImageTextHolderCallback {
            void callClickZan(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder);

            void callAttention(String userCode);

            void processForward(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder);

            void processReply(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder);

            void processReply(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder, DynamicDetail.DynamicReply reply);

            void processAnswer(DynamicDetail.ExternalLinkVo externalLinkVo, BaseViewHolder imageTextHolder);

            void askDeleteDynamic(BaseViewHolder imageTextHolder, Article article);

            void deleteSelfReply(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder, DynamicDetail.DynamicReply onDelegateTagReplies);
        }

    }

}
