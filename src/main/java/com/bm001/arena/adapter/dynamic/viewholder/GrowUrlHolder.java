/*
 * Feed row holder for growth-camp course shares, with its type passed in at construction.
 * renderGrowUrl draws the header through ComeInAppHolder.renderHeader and runs the base text and
 * click helpers. It then shows the post text and the link card only when they are present, and
 * tapping the card hands a route name and parameters to Dispatcher.
 */
package com.bm001.arena.adapter.dynamic.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.util.StrUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

/**
 * Feed row sharing a course of the growth camp (增长营, combine type 10): poster, text and a link
 * card; the card opens the course's purchase page in the "grow" route.
 */
public class GrowUrlHolder extends BaseViewHolder {
    public TextView name;
    public ImageView headerImg;
    public TextView companyPosition;
    public TextView publishText;
    public View growContainer;
    public ImageView growImg;
    public TextView growTitle;

    public GrowUrlHolder(View itemView, int type, Context context, ImageTextHolder.ImageTextHolderCallback callback) {
        super(itemView, context, callback);
        this.type = type;
        name = itemView.findViewById(R.id.dynamic_pic_text_name);
        headerImg = itemView.findViewById(R.id.dynamic_pic_text_headerimg);
        companyPosition = itemView.findViewById(R.id.dynamic_pic_text_company_position);
        publishText = itemView.findViewById(R.id.publish_qa_text);
        growContainer = itemView.findViewById(R.id.qa_container);
        growImg = itemView.findViewById(R.id.qa_img);
        growTitle = itemView.findViewById(R.id.qa_title);
    }

    public void renderGrowUrl(DynamicDetail dynamicDetail) {
        final DynamicDetail.DynamicVo dyVo = dynamicDetail.getDynamicVo();
        ComeInAppHolder.renderHeader(this, dyVo, name, headerImg, companyPosition);
        renderTextHolder(dynamicDetail);
        commonClickOption(dynamicDetail);
        // Empty text hides the view; otherwise the view is made visible again, because a recycled
        // holder may have hidden it.
        if (StrUtils.isNull(dyVo.getContent())) {
            publishText.setVisibility(View.GONE);
        } else {
            publishText.setVisibility(View.VISIBLE);
            publishText.setText(dyVo.getContent());
        }
        final DynamicDetail.ExternalLinkVo external = dyVo.getExternalLinkVo();
        // With no link the card is hidden and no new click is set.
        if (external == null) {
            growContainer.setVisibility(View.GONE);
            return;
        }
        growContainer.setVisibility(View.VISIBLE);
        // When the link has no image, the poster's photo is shown in its place.
        Glide.with(context).load(StrUtils.replaceOssImgNullWith(external.getImg(), dyVo.getPhoto()))
                .apply(new RequestOptions().dontAnimate())
                .into(growImg);
        growTitle.setText(external.getTitle());
        growContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new map is built on each tap, so the click always sends the id of the link
                // bound at that time: Child_Route "purchase" plus the id, for the "grow" route.
                HashMap<String, Object> params = new HashMap<>();
                params.put("Child_Route", "purchase");
                params.put("id", external.getId());
                Dispatcher.getInstance().dispatcher(context, "grow", params, "增长营");
            }
        });
    }
}
