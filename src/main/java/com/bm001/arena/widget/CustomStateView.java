package com.bm001.arena.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class CustomStateView extends LinearLayout {

    private ImageView auth_logo, real_name_auth, vip_state, company_auth_logo;

    public CustomStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attribute indexes below follow the order of the customstateview styleable: 0-5 are
        // sizes of the first three icons, 6-9 left margins, 10-11 company logo size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customstateview);
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_state, this);

        int auth_logo_margin_left = typedArray.getDimensionPixelSize(6, 0);
        int real_name_auth_margin_left = typedArray.getDimensionPixelSize(7,
                0);
        int vip_state_margin_left = typedArray.getDimensionPixelSize(8, 0);
        int company_auth_logo_margin_left = typedArray.getDimensionPixelSize(9, 0);

        int auth_logo_width = typedArray.getDimensionPixelSize(0, 0);
        int auth_logo_height = typedArray.getDimensionPixelSize(1, 0);

        int real_name_auth_width = typedArray.getDimensionPixelSize(2, 0);
        int real_name_auth_height = typedArray.getDimensionPixelSize(3, 0);

        int vip_state_width = typedArray.getDimensionPixelSize(4, 0);
        int vip_state_height = typedArray.getDimensionPixelSize(5, 0);

        int company_auth_logo_width = typedArray.getDimensionPixelSize(10, 0);
        int company_auth_logo_height = typedArray.getDimensionPixelSize(11, 0);

        // Every attribute is read before recycling, because the TypedArray must not be used
        // afterwards.
        typedArray.recycle();

        auth_logo = view.findViewById(R.id.auth_logo);
        real_name_auth = view.findViewById(R.id.real_name_auth);
        vip_state = view.findViewById(R.id.vip_state);
        company_auth_logo = view.findViewById(R.id.company_auth_logo);

        // Images load only when the context is accepted by Utils.isValidContextForGlide; otherwise
        // the views keep their layout defaults.
        if (Utils.isValidContextForGlide(context)) {
            RequestOptions options = new RequestOptions().dontAnimate();

            // The auth_logo view gets no image here, only the other three.
            Glide.with(context)
                    .load("https://images.example/arena/arenaimg/prod/frame/companyAuth.png").apply(options)
                    .into(company_auth_logo);

            Glide.with(context)
                    .load("https://images.example/arena/arenaimg/prod/frame/realAuth.png").apply(options)
                    .into(real_name_auth);

            Glide.with(context)
                    .load("https://images.example/arena/arenaimg/prod/frame/vipAuth.png")
                    .apply(options).into(vip_state);

        }

        setLayout(real_name_auth, real_name_auth_margin_left, real_name_auth_width, real_name_auth_height);
        setLayout(auth_logo, auth_logo_margin_left, auth_logo_width, auth_logo_height);
        setLayout(vip_state, vip_state_margin_left, vip_state_width, vip_state_height);
        setLayout(company_auth_logo, company_auth_logo_margin_left, company_auth_logo_width, company_auth_logo_height);

    }

    /**
     * A null userInfo leaves all visibility unchanged; auth_logo is not touched, unlike
     * setStateVisbleAll.
     */
    public void setStateVisble(UserInfo userInfo) {
        if (userInfo != null) {
            setVisble(userInfo.getPersonAuthState(), real_name_auth);
            setVisble(userInfo.getVipState(), vip_state);
            setVisble(userInfo.getCompanyAuthState(), company_auth_logo);
        }
    }

    /**
     * Only state 1 shows the view; any other value, including 0 or negative, hides it with GONE so
     * it takes no space.
     */
    private void setVisble(int state, View view) {
        if (state == 1) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    public void setStateVisble(DynamicDetail.DynamicVo dynamicVo) {
        if (dynamicVo != null) {
            setVisble(dynamicVo.getPersonAuthState(), real_name_auth);
            setVisble(dynamicVo.getVipState(), vip_state);
            setVisble(dynamicVo.getCompanyAuthState(), company_auth_logo);
        }
    }

    /**
     * A zero value means the attribute was unset, so the inflated layout value is kept; a real
     * zero size or margin therefore cannot be set here. The params must be LinearLayout params or
     * the cast fails.
     */
    public void setLayout(View view, int margin_left, int width, int height) {
        LinearLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();

        if (margin_left != 0)
            lp.leftMargin = margin_left;
        if (width != 0)
            lp.width = width;
        if (height != 0)
            lp.height = height;
        view.setLayoutParams(lp);
    }

    public void setStateVisbleAll(UserInfo userInfo) {
        if (userInfo != null) {
            setVisble(userInfo.getPersonAuthState(), real_name_auth);
            setVisble(userInfo.getAuthState(), auth_logo);
            setVisble(userInfo.getVipState(), vip_state);
            setVisble(userInfo.getCompanyAuthState(), company_auth_logo);
        }
    }

}
