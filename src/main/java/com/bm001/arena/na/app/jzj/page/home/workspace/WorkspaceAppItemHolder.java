package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.base.bean.home.HomeApp;
import com.bm001.arena.na.app.base.bean.home.HomeAppItem;
import com.bm001.arena.na.app.base.helper.HomeAppHelper;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * One app tile: an icon-font glyph or a remote image, the app name, an unread-count badge and a
 * hot/new label. Tapping the tile opens the app's RN page.
 */
public class WorkspaceAppItemHolder extends RecyclerBaseViewHolder<HomeApp> {
    public WorkspaceAppItemHolder(ViewGroup parent) {
        super(parent);
    }


    @Override
    protected boolean preventRefreshView() {
        return true;
    }


    protected TextView mTvAppName;
    protected IconFontTextView mAppIcon;
    protected LinearLayout mLlAppItemRoot;
    private ImageView mIvIconImage;
    private TextView mTvMessageUnReadSize;
    private ImageView mIvNewFlag;
    public Runnable mClickCallback;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_workspace_app_item;
    }

    @Override
    protected void initViewConfig() {
        mLlAppItemRoot = findViewById(R.id.ll_app_item_root);
        mAppIcon = findViewById(R.id.app_icon);
        mTvAppName = findViewById(R.id.tv_app_name);
        mIvNewFlag = findViewById(R.id.iv_new_flag);
        mIvIconImage = findViewById(R.id.iv_icon_image);
        mTvMessageUnReadSize = findViewById(R.id.stv_message_un_rend_size);
    }


    @Override
    protected void showView() {
        HomeAppItem item = data.tree;
        if (!TextUtils.isEmpty(item.icon)) {
            // The icon arrives with a "0x" prefix that is stripped before use; for example
            // "0xe6a1" becomes "e6a1".
            mAppIcon.setTextImg2(item.icon.replace("0x", ""));
        }

        // The color must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(item.color)) {
            mAppIcon.setTextColor(Color.parseColor(item.color));
        } else {
            // The theme color is stored on the item so that convertAppItemIcon below always gets a
            // value.
            item.color = ConfigConstant.getInstance().mMainThemeColor;
        }

        mTvAppName.setText(item.name);
        mLlAppItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = data.tree.path;
                // Either initialroute or an empty id is sent, never both, so params always holds
                // exactly one entry.
                Map<String, Object> params = new HashMap<>(1);
                if (!TextUtils.isEmpty(data.tree.initialroute)) {
                    params.put("initialroute", data.tree.initialroute);
                } else {
                    params.put("id", "");
                }

                // Runs before the page request on every tap.
                if (mClickCallback != null) {
                    mClickCallback.run();
                }

                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                // With no RN service registered, a tap does nothing beyond the callback.
                if (rnService != null) {
                    rnService.requestOpenPage(path, data.tree.name, params);
                }
            }
        });
        // The glyph is always drawn white; item.color only selects the background drawable.
        mAppIcon.setTextColor(Color.WHITE);
        int resId = HomeAppHelper.convertAppItemIcon(item.color);
        mAppIcon.setBackgroundResource(resId);

        if (!TextUtils.isEmpty(item.iconImage)) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout while the image is
            // shown.
            mAppIcon.setVisibility(View.INVISIBLE);
            mIvIconImage.setVisibility(View.VISIBLE);
            Glide.with(UIUtils.getContext()).load(item.iconImage).into(mIvIconImage);
        } else {
            // Both branches reset both views because a recycled holder may carry the previous
            // item's state.
            if (mIvIconImage.getVisibility() != View.GONE) {
                mIvIconImage.setVisibility(View.GONE);
            }

            if (mAppIcon.getVisibility() != View.VISIBLE) {
                mAppIcon.setVisibility(View.VISIBLE);
            }
        }


        // INVISIBLE keeps the badge's space reserved. The text is set even when the count is zero.
        mTvMessageUnReadSize.setVisibility(item.messageSize > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvMessageUnReadSize.setText(String.valueOf(item.messageSize));

        if (!TextUtils.isEmpty(item.label)) {
            mIvNewFlag.setVisibility(View.VISIBLE);
            // A label of "1" shows the hot flag; any other non-empty label shows the new flag.
            mIvNewFlag.setImageResource("1".equals(item.label)
                    ? com.bm001.arena.na.app.base.R.drawable.app_free_hot_flag_icon
                    : com.bm001.arena.na.app.base.R.drawable.app_free_new_flag_icon);
        } else {
            if (mIvNewFlag.getVisibility() != View.INVISIBLE) {
                mIvNewFlag.setVisibility(View.INVISIBLE);
            }
        }

    }


}
