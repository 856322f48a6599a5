package com.bm001.arena.adapter.dynamic.viewholder;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.bean.CilckString;
import com.bm001.arena.domain.model.ContactDynamicBean;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.dialog.CustomDialog;
import com.bm001.arena.ui.dialog.MyDialog;
import com.bm001.arena.ui.dialog.params.DontLookHisDynamicParams;
import com.bm001.arena.ui.dialog.params.ReportParams;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.ClickMovementMethod;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.WarpLinearLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared view holder for feed items. It binds the like row, the reply list, the counters and the
 * action buttons. Subclasses set `type`, which picks between the link layout (types 5 to 8) and
 * the like layout. Views are reused while scrolling, so each render clears what an earlier item
 * left behind.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public Context context;
    protected int type;
    public LinearLayout commentContainer;
    public View optionLine;
    public WarpLinearLayout zanContainer;
    public IconFontTextView btn_zan;
    public IconFontTextView btn_forward;
    public IconFontTextView btn_comment;
    public IconFontTextView btn_close;
    public IconFontTextView btn_other;
    public View zanShow;
    public TextView attention;
    public ImageTextHolder.ImageTextHolderCallback callback;


    /**
     * This constructor looks up no child views and leaves `callback` null. The render and click
     * methods need the three-argument constructor, or they will dereference null fields.
     */
    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;

    }
    public TextView textReaderNumber;
    public TextView textAnswerNumber;
    public TextView textForwarderNumber;
    /**
     * Every lookup below is keyed to the shared item layout. A subclass layout that leaves out one
     * of these ids gets a null field for it.
     */
    public BaseViewHolder(View itemView, Context context, ImageTextHolder.ImageTextHolderCallback callback) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.callback = callback;
        zanShow = itemView.findViewById(R.id.dynamic_pic_text_zan_show);
        this.commentContainer = (LinearLayout) itemView.findViewById(R.id.dynamic_pic_text_comment_container);
        this.optionLine = itemView.findViewById(R.id.option_line);
        this.zanContainer = (WarpLinearLayout) itemView.findViewById(R.id.dynamic_pic_text_zan_container);
        this.attention = (TextView) itemView.findViewById(R.id.dynamic_pic_text_attention);
        this.btn_zan = (IconFontTextView) itemView.findViewById(R.id.dynamic_pic_text_zan);
        this.btn_comment = (IconFontTextView) itemView.findViewById(R.id.dynamic_pic_text_comment);
        this.btn_forward = (IconFontTextView) itemView.findViewById(R.id.dynamic_pic_text_forward);
        this.btn_close = (IconFontTextView) itemView.findViewById(R.id.dynamic_pic_text_close);
        this.btn_other = (IconFontTextView) itemView.findViewById(R.id.dynamic_pic_text_other);
        this.textReaderNumber = (TextView) itemView.findViewById(R.id.text_reader_number);
        this.textAnswerNumber = (TextView) itemView.findViewById(R.id.text_answers_number);
        this.textForwarderNumber = (TextView) itemView.findViewById(R.id.text_forwarder_number);
    }


    /**
     * Rendering depends on `type` being set before this call. For types 6 and 8 the link is read
     * from the origin dynamic, so `getOriginDynamicVo()` must be non-null for those types.
     */
    public void renderTextHolder(final DynamicDetail dynamicDetail) {
        // types 5 to 8 carry an external link and show reader/answer/forward counts instead of likes
        boolean ask_data_show = type == 5 || type == 7 ||
                type == 6 || type == 8;
        DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo();
        DynamicDetail.ExternalLinkVo externalLinkVo = null;
        if (type == 5 || type == 7) {
            externalLinkVo = dynamicVo.getExternalLinkVo();
        } else if (type == 6 || type == 8) {
            externalLinkVo = dynamicDetail.getOriginDynamicVo().getExternalLinkVo();
        }
        // For link types the like button is disabled rather than hidden, so the layout keeps its
        // shape.
        btn_zan.setEnabled(!ask_data_show);

        // If a link type has no link object, this falls through to the like rendering below. For
        // types 5 to 8 the button stays disabled in that case.
        if (ask_data_show && externalLinkVo != null) {
            // Only types 5 and 6 show the answer button. The answer count copies its visibility so
            // the two always match.
            btn_comment.setVisibility(type == 5 || type == 6 ? View.VISIBLE : View.GONE);
            textAnswerNumber.setVisibility(btn_comment.getVisibility());
            // The counters go through `StrUtils.toInt` before formatting, so they are filled as
            // integers.
            textReaderNumber.setText(String.format(context.getString(R.string.dynamic_reader_number), StrUtils.toInt(externalLinkVo.pvNum)));
            textAnswerNumber.setText(String.format(context.getString(R.string.dynamic_answer_number), StrUtils.toInt(externalLinkVo.replyNum)));
            textForwarderNumber.setText(String.format(context.getString(R.string.dynamic_forwarder_number), StrUtils.toInt(externalLinkVo.shareNum)));
        } else {
            // The glyph and colour are reset on every bind in both branches. A recycled holder
            // must not keep the liked state of a previous item.
            if (btn_zan != null) {
                if (dynamicVo.isLike()) {
                    btn_zan.setTextImg("e650");
                    btn_zan.setTextColor(context.getResources().getColor(R.color.assist_color_8));
                } else {
                    btn_zan.setTextImg("e64c");
                    btn_zan.setTextColor(context.getResources().getColor(R.color.font_color_3));
                }
            }

            List<DynamicDetail.DynamicLike> dynamicLikes = dynamicDetail.getDynamicLikes();
            if (dynamicLikes != null && dynamicLikes.size() > 0) {
                // Old name views are cleared before adding new ones. Otherwise a recycled holder
                // would pile up names from earlier items.
                zanContainer.removeAllViews();
                zanShow.setVisibility(View.VISIBLE);
                int totalIndex = dynamicLikes.size();
                for (int i = 0; i < totalIndex; i++) {
                    // Only the last name gets no trailing separator. For three likes A, B, C this
                    // shows "A、", "B、", "C".
                    zanContainer.addView(createZanText(dynamicLikes.get(i), i == totalIndex - 1));
                }

            } else {
                zanContainer.removeAllViews();
                zanShow.setVisibility(View.GONE);
            }
        }
        List<DynamicDetail.DynamicReply> replies = dynamicDetail.getDynamicReplys();
        if (replies != null && replies.size() > 0) {
            // Replies are cleared and rebuilt on each bind for the same recycling reason as the
            // likes.
            commentContainer.removeAllViews();
            for (DynamicDetail.DynamicReply reply : replies) {
                commentContainer.setVisibility(View.VISIBLE);
                commentContainer.addView(createReplyText(dynamicDetail, reply));
            }
        } else {
            commentContainer.removeAllViews();
            commentContainer.setVisibility(View.GONE);
        }
        // The divider depends on likes and replies together, so it runs after both sections are
        // built.
        renderOptionLine(dynamicDetail);

    }

    /**
     * Builds one reply line from clickable spans. When the reply targets another user it reads
     * "name 回复 target:  content". Otherwise it reads "name:  content".
     */
    private View createReplyText(final DynamicDetail dynamicDetail, final DynamicDetail.DynamicReply reply) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lte = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lte.bottomMargin = 2;
        layout.setLayoutParams(lte);
        ArrayList<CilckString> warns = new ArrayList<>();
        if (StrUtils.isNotNull(reply.getReplyUserName())) {
            warns.add(new CilckString(reply.getUserName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping your own name does nothing. Only other users open a personal home
                    // page.
                    if (!AppConfig.getUserId().equals(reply.getUserCode())) {
                        AppUtils.toPersionHome(context, reply.getUserCode());
                    }
                }
            }, R.color.font_color_5));
            warns.add(new CilckString("回复", null, R.color.font_color_1));
            warns.add(new CilckString(reply.getReplyUserName() + ":  ", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The replied-to user's home is opened with the reply's replyCode, that
                    // user's code.
                    if (!AppConfig.getUserId().equals(reply.getReplyCode())) {
                        AppUtils.toPersionHome(context, reply.getReplyCode());
                    }
                }
            }, R.color.font_color_5));
        } else {
            warns.add(new CilckString(reply.getUserName() + ":  ", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppConfig.getUserId().equals(reply.getUserCode())) {
                        AppUtils.toPersionHome(context, reply.getUserCode());
                    }
                }
            }, R.color.font_color_5));
        }
        warns.add(new CilckString(reply.getContent(), null, R.color.font_color_1));
        SpannableString ss = StrUtils.getSpanableString(warns, context);
        TextView textUser = new TextView(context);
        textUser.setText(ss);
        textUser.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textUser.setLayoutParams(params);
        // The touch listener lets the name spans take taps inside the text. A tap outside the
        // spans reaches the line's click listener below.
        textUser.setOnTouchListener(ClickMovementMethod.newInstance());
        layout.addView(textUser);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply by someone else starts a reply to it through the callback. Your own
                // reply opens the delete prompt instead.
                if (!AppConfig.getUserId().equals(reply.getUserCode())) {
                    if (callback != null)
                        callback.processReply(dynamicDetail, BaseViewHolder.this, reply);
                } else {
                    final BaseViewHolder imageTextHolder = BaseViewHolder.this;
                    askDealSelfReply(dynamicDetail, imageTextHolder, reply);
                }
            }
        });
        return layout;
    }

    /**
     * Confirms deletion of the user's own reply. The context must be an Activity because of the
     * cast.
     */
    private void askDealSelfReply(final DynamicDetail dynamicDetail, final BaseViewHolder imageTextHolder, final DynamicDetail.DynamicReply reply) {
        final CustomDialog.Builder builder = new CustomDialog.Builder((Activity) context);
        builder.showDeleteDialog().setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.deleteSelfReply(dynamicDetail, imageTextHolder, reply);
                builder.dismiss();
            }
        }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        }).show();
    }

    /**
     * Creates one clickable name for the like row. Tapping it always opens that user's home,
     * including your own.
     */
    private View createZanText(final DynamicDetail.DynamicLike like, boolean isEnd) {
        TextView textUser = new TextView(context);
        textUser.setText(like.getUserName() + (isEnd ? "" : "、"));
        textUser.setTextColor(context.getResources().getColor(R.color.font_color_5));
        textUser.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.toPersionHome(context, like.getUserCode());
            }
        });
        return textUser;
    }

    /**
     * The divider shows when there is at least one like or one reply. It is gone when both lists
     * are null or empty.
     */
    private void renderOptionLine(DynamicDetail dynamicDetail) {
        if ((dynamicDetail.getDynamicLikes() != null && dynamicDetail.getDynamicLikes().size() > 0)
                || (dynamicDetail.getDynamicReplys() != null && dynamicDetail.getDynamicReplys().size() > 0)) {
            optionLine.setVisibility(View.VISIBLE);
        } else {
            optionLine.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the follow button and the action button listeners. Every listener calls `callback`
     * without a null check, so the holder must be built with a callback.
     */
    public void commonClickOption(final DynamicDetail dynamicDetail) {
        final DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo();
        // On the name card screen the first row has no top gap and later rows get 8dp. This
        // assumes `itemView` is a LinearLayout whose first child uses LinearLayout params. The
        // margin is only changed on the params; no layout request is made here.
        if (context instanceof NameCardDetailActivity) {
            int position = getAdapterPosition();
            if (position == 0) {
                View temp = ( (LinearLayout) itemView ).getChildAt(0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) temp.getLayoutParams();
                params.topMargin = 0;
            } else {
                View temp = ( (LinearLayout) itemView ).getChildAt(0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) temp.getLayoutParams();
                params.topMargin = ScreenUtils.dip2px(AppContext.getInstance(), 8.0f);
            }
        }

        // Follow is offered only when `isFocus` is exactly 0. A null value hides it, like any
        // other value.
        if (dynamicVo.getIsFocus() != null && dynamicVo.getIsFocus() == 0) {
            attention.setVisibility(View.VISIBLE);
        } else {
            attention.setVisibility(View.GONE);
        }
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.callAttention(dynamicVo.getUserId());
            }
        });

        btn_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.callClickZan(dynamicDetail, BaseViewHolder.this);
            }
        });

        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 5 and 6 answer the linked question. Type 6 takes its link from the origin
                // dynamic. All other types post an ordinary reply.
                if (type == 5
                        || type == 6) {
                    DynamicDetail.ExternalLinkVo askLinkVo = null;
                    if (type == 5) {
                        askLinkVo = dynamicVo.getExternalLinkVo();
                    } else {
                        askLinkVo = dynamicDetail.getOriginDynamicVo().getExternalLinkVo();
                    }
                    callback.processAnswer(askLinkVo, BaseViewHolder.this);
                } else {
                    callback.processReply(dynamicDetail, BaseViewHolder.this);
                }

            }
        });

        btn_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.processForward(dynamicDetail, BaseViewHolder.this);
            }
        });
        // The more button is made visible on every bind, whatever its state in the layout.
        btn_other.setVisibility(View.VISIBLE);
        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog( dynamicDetail );

            }
        });


        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button acts only on the current user's own dynamic. For others a tap
                // is ignored.
                if (dynamicVo.getUserId().equals(AppConfig.getUserId())) {
                    callback.askDeleteDynamic(BaseViewHolder.this, dynamicVo);
                }
            }
        });
    }

    /**
     * Opens the share and report sheet. If the builder throws `NoparamsException`, the error is
     * printed and no action callbacks are registered.
     */
    private void shareDialog(final DynamicDetail dynamicDetail) {
        ShareInfo shareInfo = new ShareInfo();
        buildShareInfo(dynamicDetail, shareInfo);
        MyDialog.Builder           builder = new MyDialog.Builder((Activity) context);
        // The report uses the author id and the dynamic id.
        final ReportParams         reportParams =  new  ReportParams(dynamicDetail.getDynamicVo().getUserId(), "1", dynamicDetail.getDynamicVo().getId());
        final DontLookHisDynamicParams dontLookHisDynamicParams = new DontLookHisDynamicParams(dynamicDetail.getDynamicVo().getUserId());
        try {
            builder.buildDynicShareDialog( shareInfo,dontLookHisDynamicParams, reportParams, MyDialog.ActionType.ShareUrl);
            HashMap<MyDialog.ActionType, Object> actionCallBacks = new HashMap<>();
            actionCallBacks.put(MyDialog.ActionType.Delete, new MyDialog.CallBack() {
                @Override
                public void success(MyDialog.Result o) {
                    callback.askDeleteDynamic(BaseViewHolder.this, dynamicDetail.getDynamicVo());
                }

                @Override
                public void fail(MyDialog.Result o) {

                }
            });
            setShareCallBack(actionCallBacks, dynamicDetail);
            builder.setCallBack(actionCallBacks);
        } catch (MyDialog.Builder.NoparamsException e) {
            e.printStackTrace();
        }
    }


    private void buildShareInfo(final DynamicDetail dynamicDetail, final ShareInfo shareInfo ) {
        // Share content is chosen by `ContactDynamicBean.getDynamicResult`, not by the holder's
        // `type` field. The two can differ.
        final int combineType = ContactDynamicBean.getDynamicResult(dynamicDetail);
        DynamicDetail.ExternalLinkVo externalLinkVo = null;
        if (combineType == 5 || combineType == 7) {
            externalLinkVo = dynamicDetail.getDynamicVo().getExternalLinkVo();
        } else if (combineType == 6 || combineType == 8) {
            externalLinkVo = dynamicDetail.getOriginDynamicVo().getExternalLinkVo();
        }

        // Types 0 and 1 share the dynamic detail page, as the final else branch does. When the
        // content is empty, the title falls back to a generated sentence.
        if (combineType == 0 || combineType == 1) {
            shareInfo.setContent("分享一条" + dynamicDetail.getDynamicVo().getName() + "的家政动态");
            shareInfo.setImage(StrUtils.replaceOssImgNullWith(dynamicDetail.getDynamicVo().getPhoto(), "https://images.example/frame/defaultuser.png"));
            shareInfo.setTitle(StrUtils.isNotNull(dynamicDetail.getDynamicVo().getContent()) ? dynamicDetail.getDynamicVo().getContent() : "分享一条" + dynamicDetail.getDynamicVo().getName() + "的图片动态");
            shareInfo.setUrl(Constant.DYNAMICDETAIL + dynamicDetail.getDynamicVo().getId() );

        } else if (combineType == 5 || combineType == 6) {
            if (externalLinkVo != null) {
                shareInfo.setContent(AppConfig.getUserInfo().getName() + "邀请你来回答");
                shareInfo.setImage(StrUtils.replaceOssImgNullWith(externalLinkVo.getImg(), "https://images.example/frame/defaultuser.png"));
                shareInfo.setTitle(externalLinkVo.getTitle());
                try {
                    // The sharer's name is null-replaced and then URL-encoded as UTF-8, because it
                    // becomes a query value. If encoding throws, the URL stays unset while the
                    // other fields are kept.
                    shareInfo.setUrl(Constant.QADETAILURL + externalLinkVo.getId() + "&userName=" + URLEncoder.encode(StrUtils.replaceNull(AppConfig.getUserInfo().getName()), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else if (combineType == 7 || combineType == 8) {
            if (externalLinkVo != null) {
                shareInfo.setContent(dynamicDetail.getDynamicVo().getName() + "分享了一篇文章");
                shareInfo.setImage(StrUtils.replaceOssImgNullWith(externalLinkVo.getImg(), "https://images.example/frame/defaultuser.png"));
                shareInfo.setTitle(externalLinkVo.getTitle());
                shareInfo.setUrl(Constant.WX_EXTERNAL_URL + "?articleId=" + externalLinkVo.getId() + "&userId=" + externalLinkVo.getUserId());
            }
        } else if (combineType == 2
                || combineType == 9) {
            // Missing company or position fields become empty strings, so the labels still appear.
            String content = "公司：" + StrUtils.replaceNullWith(dynamicDetail.getDynamicVo().getCompanyName(), "") +
                    "\n职位：" + StrUtils.replaceNullWith(dynamicDetail.getDynamicVo().getPosition(), "");
            shareInfo.setContent(content);
            shareInfo.setImage(StrUtils.replaceOssImgNullWith(dynamicDetail.getDynamicVo().getPhoto(), "https://images.example/frame/defaultuser.png"));
            shareInfo.setTitle(dynamicDetail.getDynamicVo().getName() + "的家政名片");
            shareInfo.setUrl(Constant.PERSONHOME + dynamicDetail.getDynamicVo().getUserId() );
        } else if (combineType == 10) {
            // Type 10 reads the link from the dynamic itself with no null check, so such a dynamic
            // must carry one.
            DynamicDetail.ExternalLinkVo externalLinkVoTemp = dynamicDetail.getDynamicVo().getExternalLinkVo();
            shareInfo.setContent(externalLinkVoTemp.getTitle());
            shareInfo.setImage(StrUtils.replaceOssImgNullWith(externalLinkVoTemp.getImg(), "https://images.example/frame/defaultuser.png"));
            shareInfo.setTitle(dynamicDetail.getDynamicVo().getContent());
            shareInfo.setUrl(Constant.GROW_SHARE_URL + externalLinkVoTemp.getId() );
        } else {
            shareInfo.setContent("分享一条" + dynamicDetail.getDynamicVo().getName() + "的家政动态");
            shareInfo.setImage(StrUtils.replaceOssImgNullWith(dynamicDetail.getDynamicVo().getPhoto(), "https://images.example/frame/defaultuser.png"));
            shareInfo.setTitle(StrUtils.isNotNull(dynamicDetail.getDynamicVo().getContent()) ? dynamicDetail.getDynamicVo().getContent() : "分享一条" + dynamicDetail.getDynamicVo().getName() + "的图片动态");
            shareInfo.setUrl(Constant.DYNAMICDETAIL + dynamicDetail.getDynamicVo().getId() );
        }
    }

    /**
     * Registers the share callback. After a successful share it reports the share so the server
     * count goes up.
     */
    private void setShareCallBack(HashMap<MyDialog.ActionType, Object> actionCallBacks, final DynamicDetail dynamicDetail) {
        actionCallBacks.put(MyDialog.ActionType.ShareUrl, new MyDialog.CallBack() {
            @Override
            public void success(MyDialog.Result o) {
                int combineType = ContactDynamicBean.getDynamicResult(dynamicDetail);
                DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo();
                int dyType = dynamicVo.getDynamicType();
                // Dynamic type 4 or combined type 5 qualifies. The link is picked from the
                // holder's `type`, so a holder type outside 5 to 8 finds no link and sends
                // nothing.
                if (dyType == 4 || combineType == 5) {
                    DynamicDetail.ExternalLinkVo externalLinkVo = null;
                    if (type == 5 || type == 7) {
                        externalLinkVo = dynamicVo.getExternalLinkVo();
                    } else if (type == 6 || type == 8) {
                        externalLinkVo = dynamicDetail.getOriginDynamicVo().getExternalLinkVo();
                    }
                    if (externalLinkVo != null) {
                        updateShareNum(externalLinkVo.getId(), dyType);
                    }
                }
            }

            @Override
            public void fail(MyDialog.Result o) {

            }
        });
    }

    /**
     * Dynamic type 4 posts `articleId` to the article endpoint. Type 5 posts `id` to the question
     * endpoint. Those are the only two cases that set a URL and a parameter.
     */
    private static void updateShareNum(String articleIdOrId, int dyType) {
        String url = "";
        HashMap<String,Object> map = new HashMap<>();
        if (dyType == 4) {
            url = Constant.SERVER_FW_URL + "/article/updateShareNum";
            map.put( "articleId",articleIdOrId );
        }
        else if (dyType == 5) {
            url = Constant.SERVER_FW_URL + "/question/addShare";
            map.put( "id",articleIdOrId );
        }
        BizNetworkHelp.getInstance()
                .postAsyncHttpJsonToken( url,map, new BizNetworkHelp.NetworkCallBack() {
                    @Override
                     public void onSuccess(Object result) {
                        // The parsed result does not change anything. The local counter text is
                        // not updated from here.
                        BaseResponse response = GsonHelper.getInstance().fromJson(result.toString(), BaseResponse.class);
                        if ("ok".equals(response.getResult())) {
                        }
                    }

                    @Override
                    public void onFailure(Object errorMsg) {
                        // A failure is only logged, and the count is not retried.
                        String errorMessage =errorMsg.toString();
                        LogUtils.e(errorMessage);
                    }
                });
    }
}
