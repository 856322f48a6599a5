package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntCertificateData;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;
import com.bumptech.glide.Glide;

/**
 * 阿姨详情证书 item
 */
public class AuntDetailCertificateItemHolder extends RecyclerBaseViewHolder<AuntCertificateData> {

    private final AuntTemplateTypeEnum mTemplateId;
    private ImageView mIvImage;
    private TextView mTvName;
    private TextView mTvType;
    private LinearLayout mLlChildContainer;
    private SuperTextView mStvState;

    public AuntDetailCertificateItemHolder(ViewGroup parent, AuntTemplateTypeEnum templateId) {
        super(parent);
        // The template is stored before initHolder, so showView can already check it.
        mTemplateId = templateId;
        initHolder(null);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_detail_certificate_item;
    }

    @Override
    protected void initViewConfig() {
        mIvImage = (ImageView) $(R.id.iv_image);
        mTvName = (TextView) $(R.id.tv_name);
        mTvType = (TextView) $(R.id.tv_type);
        mStvState = (SuperTextView) $(R.id.stv_state);
    }

    /**
     * A bottom gap of 1.2 × dip10 is added only when the item is neither last nor the only one.
     * The level name is prefixed to the certificate name with no separator, and a missing level
     * adds nothing.
     */
    @Override
    protected void showView() {

        //还有下一个item或者其他多个item设置padding
        if (!data.isLast && data.total != 1)
            mHolderRootView.setPadding(0, 0, 0, (int) (UIUtils.getDip10() * 1.2));

        //设置图片
        Glide.with(UIUtils.getContext()).load(data.certAgencyCoverUrl).into(mIvImage);
        //设置名称
        mTvName.setText(((!TextUtils.isEmpty(data.certLevelName) ? data.certLevelName : "")) + data.name);
        //设置类型
        mTvType.setText(data.certAgencyName);

        //状态
        int color = Color.parseColor(data.themeColor);
        // The parse above the try still throws on a malformed themeColor. Inside the try,
        // inserting "1A" after '#' gives the fill about 10% alpha, so "#FF6600" becomes
        // "#1AFF6600" (0x1A = 26 of 255).
        try {
            mStvState.setTextColor(color);
            mStvState.setStrokeColor(color);
            mStvState.setSolid(Color.parseColor(data.themeColor.replace("#", "#1A")));
        } catch (Exception e) {
        }

        //8号模板颜色
        if (mTemplateId != null && mTemplateId == AuntTemplateTypeEnum.T_8) {
            // Template T_8 forces white text and a fixed dark state color for text and stroke. The
            // tinted fill from themeColor is kept.
            mTvName.setTextColor(Color.WHITE);
            mTvType.setTextColor(Color.WHITE);
            color = Color.parseColor("#254A39");
            mStvState.setTextColor(color);
            mStvState.setStrokeColor(color);
        }
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected boolean childCallInitHolder() {
        return true;
    }
}
