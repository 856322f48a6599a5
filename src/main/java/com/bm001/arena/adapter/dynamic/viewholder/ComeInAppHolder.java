/*
 * Feed row holder for dynamics of type 2. renderComeInApp fills the poster header through
 * renderHeader, sets the text, then runs the BaseViewHolder helpers for the shared text area and
 * clicks. renderHeader is static and also used by GrowUrlHolder, so both rows share its header
 * views and behaviour.
 */
package com.bm001.arena.adapter.dynamic.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.StrUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Feed row of a dynamic whose content is only shown inside the app (type 2): the poster, a short
 * text and the usual like/comment bar.
 */
public class ComeInAppHolder extends BaseViewHolder {
    public TextView name;
    public ImageView headerImg;
    public TextView companyPosition;
    public TextView content;

    public ComeInAppHolder(View itemView, Context context, ImageTextHolder.ImageTextHolderCallback callback) {
        super(itemView, context, callback);
        // The type is fixed here, whereas GrowUrlHolder receives it as a constructor parameter.
        this.type = 2;
        name = itemView.findViewById(R.id.dynamic_pic_text_name);
        headerImg = itemView.findViewById(R.id.dynamic_pic_text_headerimg);
        companyPosition = itemView.findViewById(R.id.dynamic_pic_text_company_position);
        content = itemView.findViewById(R.id.comein_app_content);
    }

    public void renderComeInApp(DynamicDetail dynamicDetail) {
        final DynamicDetail.DynamicVo dyVo = dynamicDetail.getDynamicVo();
        renderHeader(this, dyVo, name, headerImg, companyPosition);
        // A null content falls back to a fixed welcome text.
        content.setText(StrUtils.replaceNullWith(dyVo.getContent(), "加入了家政圈，快来认识一下吧"));
        // The header and content are set first, then the base holder's shared parts.
        renderTextHolder(dynamicDetail);
        commonClickOption(dynamicDetail);
    }

    /** Poster avatar, name and company/position; avatar and name open the poster's home. */
    static void renderHeader(BaseViewHolder holder, final DynamicDetail.DynamicVo dyVo, TextView name,
                             ImageView headerImg, TextView companyPosition) {
        // Taken from the holder passed in, so Glide and the click work for whichever holder calls
        // this.
        final Context context = holder.context;
        Glide.with(context).load(StrUtils.replaceOssImgNullWith(dyVo.getPhoto(), "https://img.example/frame/defaultuser.png"))
                .apply(new RequestOptions().dontAnimate().circleCrop())
                .into(headerImg);
        // One listener serves both avatar and name and captures the user id of the dynamic bound
        // now; the next bind replaces it.
        View.OnClickListener toHome = v -> AppUtils.toPersionHome(context, dyVo.getUserId());
        headerImg.setOnClickListener(toHome);
        name.setOnClickListener(toHome);
        // A missing name shows as "--".
        name.setText(StrUtils.replaceNullWith(dyVo.getName(), "--"));
        companyPosition.setText(StrUtils.replaceNull(dyVo.getCompanyName()) + " " + StrUtils.replaceNull(dyVo.getPosition()));
    }
}
