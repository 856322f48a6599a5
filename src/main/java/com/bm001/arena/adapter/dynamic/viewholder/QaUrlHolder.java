package com.bm001.arena.adapter.dynamic.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.ui.activity.commonhome.CompanyHomeActivity;
import com.bm001.arena.ui.activity.dynamic.QaDetailActivity;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.CustomTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Binds one dynamic-feed item that links to a Q&A, an article or a business card; which views
 * exist and which data is read depend on type.
 */
public class QaUrlHolder extends BaseViewHolder {
    public TextView name;
    public ImageView headerImg;
    public ImageView authLogo;
    public ImageView vipIcon;
    public CustomStateView customStateView;
    public TextView companyPosition;
    public CustomTextView address;
    public TextView publishQaText;
    public View qaContainer;
    public ImageView qaImg;
    public View qaIcon;
    public TextView qaTitle;
    //转发动态问答
    public TextView whoAskquestion;
    public TextView qaContentForward;

    /**
     * The views found here depend on type: 5, 7, 8 and 9 have publishQaText, 6 has whoAskquestion
     * and qaContentForward; any other type leaves all three null.
     */
    public QaUrlHolder(View itemView, int type, Context context, ImageTextHolder.ImageTextHolderCallback callback) {
        super(itemView, context, callback);
        this.type = type;
        name = itemView.findViewById(R.id.dynamic_pic_text_name);
        headerImg = itemView.findViewById(R.id.dynamic_pic_text_headerimg);
        authLogo = itemView.findViewById(R.id.authenticate_logo);
        vipIcon = itemView.findViewById(R.id.vip_icon);
        customStateView = itemView.findViewById(R.id.customstateview);
        companyPosition = itemView.findViewById(R.id.dynamic_pic_text_company_position);
        address = itemView.findViewById(R.id.dynamic_address);
        // Max ems grows with screen width: 480 or less gives 13, up to 768 gives 14, wider gives
        // 15.
        int width = ScreenUtils.getScreenWidth(AppContext.getInstance());
        if (width <= 480) {
            address.setMaxEms(13);
        } else if (width > 480 && width <= 768) {
            address.setMaxEms(14);
        } else {
            address.setMaxEms(15);
        }
        qaContainer = itemView.findViewById(R.id.qa_container);
        qaImg = itemView.findViewById(R.id.qa_img);
        qaIcon = itemView.findViewById(R.id.qa_icon);
        qaTitle = itemView.findViewById(R.id.qa_title);
        if (type == 5) {
            publishQaText = itemView.findViewById(R.id.publish_qa_text);
        } else if (type == 6) {
            whoAskquestion = itemView.findViewById(R.id.who_askquestion);
            qaContentForward = itemView.findViewById(R.id.qa_content_forward);
        } else if (type == 7 || type == 8) {
            publishQaText = itemView.findViewById(R.id.publish_qa_text);
        } else if (type == 9) {
            publishQaText = itemView.findViewById(R.id.publish_qa_text);
        }
    }

    /**
     * Only types 5 to 9 fill the link area; for any other type it keeps whatever a previous bind
     * left on this recycled holder.
     */
    public void renderQaUrl(DynamicDetail dyUrlDeltail) {
        final DynamicDetail.DynamicVo dyVo = dyUrlDeltail.getDynamicVo();
        renderPersonInfo(dyVo);
        renderTextHolder(dyUrlDeltail);
        commonClickOption(dyUrlDeltail);
        if (StrUtils.isNotNull(dyVo.getAddress())) {
            address.setVisibility(View.VISIBLE);
            address.setText(dyVo.getAddress());
        } else {
            address.setVisibility(View.GONE);
        }
        // Types 6 and 8 are forwards, so the link comes from the original dynamic;
        // getOriginDynamicVo must be non-null for them. Type 9 reads no link.
        DynamicDetail.ExternalLinkVo external = null;
        if (type == 6) {
            DynamicDetail.DynamicVo originDynamic = dyUrlDeltail.getOriginDynamicVo();
            external = originDynamic.getExternalLinkVo();
        } else if (type == 5 || type == 7) {
            external = dyVo.getExternalLinkVo();
        } else if (type == 8) {
            DynamicDetail.DynamicVo originDynamic = dyUrlDeltail.getOriginDynamicVo();
            external = originDynamic.getExternalLinkVo();
        }

        // With no link object, types 5 to 8 leave the image, title and click listener from an
        // earlier bind in place.
        if (external != null) {
            // Captured for the click listener, so the id is read at bind time, not at click time.
            final String id = external.getId();
            if (type == 5) {
                qaIcon.setVisibility(View.GONE);
                qaImg.setVisibility(View.VISIBLE);
                publishQaText.setVisibility(View.VISIBLE);

                // The link image falls back to the poster's photo when the link has no image.
                RequestOptions options = new RequestOptions().dontAnimate();
                Glide.with(context)
                        .load(StrUtils.replaceOssImgNullWith(external.getImg(), dyVo.getPhoto()))
                        .apply(options)
                        .into(qaImg);
                qaTitle.setText(external.getTitle());

                if (StrUtils.isNull(dyVo.getContent())) {
                    publishQaText.setVisibility(View.GONE);
                } else {
                    publishQaText.setVisibility(View.VISIBLE);
                    publishQaText.setText(dyVo.getContent());
                }
                qaContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires the holder's context to be an Activity.
                        QaDetailActivity.actionStart((Activity) context, id);
                    }
                });

            } else if (type == 6) {
                qaIcon.setVisibility(View.GONE);
                qaImg.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().dontAnimate();
                Glide.with(context)
                        .load(StrUtils.replaceOssImgNullWith(external.getImg(), dyVo.getPhoto()))
                        .apply(options)
                        .into(qaImg);

//          转发的问答：转发动态有自己的content，下方的问答链接显示原问题的标题
                qaContentForward.setText(dyVo.getContent());
                // The original poster's name is concatenated into HTML unescaped, so markup
                // characters in a name are parsed as HTML.
                String html = "<font color='#3C73B6'>" + dyUrlDeltail.getOriginDynamicVo().getName() + "</font>" + ":我提了一个问题，邀请你来回答";
                Spanned span = Html.fromHtml(html);
                whoAskquestion.setText(span);

                qaTitle.setText(external.getTitle());
                qaContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QaDetailActivity.actionStart((Activity) context, id);
                    }
                });
            } else if (type == 7 || type == 8) {
                // Types 7 and 8 open an article detail instead of the Q&A page; 8 differs from 7
                // only in taking the link from the original dynamic.
                qaIcon.setVisibility(View.GONE);
                qaImg.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().dontAnimate();
                Glide.with(context)
                        .load(StrUtils.replaceOssImgNullWith(external.getImg(), dyVo.getPhoto()))
                        .apply(options)
                        .into(qaImg);
                qaTitle.setText(external.getTitle());
                if (StrUtils.isNull(dyVo.getContent())) {
                    publishQaText.setVisibility(View.GONE);
                } else {
                    publishQaText.setVisibility(View.VISIBLE);
                    publishQaText.setText(dyVo.getContent());
                }

                // A final copy is needed because the anonymous listener cannot capture the
                // reassigned local external.
                final DynamicDetail.ExternalLinkVo finalExternal = external;
                qaContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusinessDispatcher.gotoArticleDetail(context,
                                finalExternal.getUserId(),
                                finalExternal.getId(),
                                finalExternal.getTitle(),
                                dyVo.getUserId());
                    }
                });
            }
        }
        // Runs regardless of external, which is always null for type 9: the card is built from the
        // original dynamic's user.
        if (type == 9) {
            qaIcon.setVisibility(View.GONE);
            qaImg.setVisibility(View.VISIBLE);
            publishQaText.setVisibility(View.GONE);
            Glide.with(context)
                    .load(StrUtils.replaceOssImgNullWith(
                            dyUrlDeltail.getOriginDynamicVo().getPhoto(),
                            "https://img.example/frame/defaultuser.png"))
                    .into(qaImg);
            // Parentheses are added only when a company or position exists, e.g. name, company and
            // position give "name的名片（companyposition）" and name alone gives "name的名片".
            boolean haveCompanyOrPosition = false;
            if (StrUtils.isNotNull(dyUrlDeltail.getOriginDynamicVo().getCompanyName())
                    || StrUtils.isNotNull(dyUrlDeltail.getOriginDynamicVo().getPosition())) {
                haveCompanyOrPosition = true;
            }
            qaTitle.setText(StrUtils.replaceNullWith(dyUrlDeltail.getOriginDynamicVo().getName(), "--")
                    + "的名片"
                    + (haveCompanyOrPosition ? "（" : "")
                    + StrUtils.replaceNull(dyUrlDeltail.getOriginDynamicVo().getCompanyName())
                    + StrUtils.replaceNull(dyUrlDeltail.getOriginDynamicVo().getPosition())
                    + (haveCompanyOrPosition ? "）" : "")
            );

            qaContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.toPersionHome(context, dyUrlDeltail.getOriginDynamicVo().getUserId());
                }
            });
        }
    }

    /**
     * Fills the poster header: avatar, name, company and position, and state view, with
     * click-through to the person and company pages.
     */
    private void renderPersonInfo(final DynamicDetail.DynamicVo dyVo) {
        /*****************************************发布者信息*******************************************/
        RequestOptions heard = new RequestOptions().dontAnimate().circleCrop();
        Glide.with(context).load(StrUtils.replaceOssImgNullWith(dyVo.getPhoto(), "https://img.example/frame/defaultuser.png"))
                .apply(heard)
                .into(headerImg);
        headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.toPersionHome(context, dyVo.getUserId());
            }
        });
        String nameReal = StrUtils.replaceNullWith(dyVo.getName(), "--");
        // Names over 10 characters keep the first 9 plus "...", e.g. 12 characters become 9 and
        // the ellipsis.
        if (nameReal.length() > 10) {
            nameReal = nameReal.substring(0, 9) + "...";
        }
        name.setText(nameReal);
        // Missing company or position still leaves the joining space, so both missing shows one
        // space.
        companyPosition.setText(StrUtils.replaceNull(dyVo.getCompanyName()) + " " + StrUtils.replaceNull(dyVo.getPosition()));
        companyPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyHomeActivity.actionStart(context, dyVo.getUserId(), dyVo.getCompanyCode(), "");
            }
        });

        customStateView.setStateVisble(dyVo);
    }

}
