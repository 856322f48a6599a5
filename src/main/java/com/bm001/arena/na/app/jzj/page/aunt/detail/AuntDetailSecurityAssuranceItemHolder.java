package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntSecurityAssuranceData;
import com.bm001.arena.na.app.jzj.page.aunt.AuntDetailActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.lxj.xpopup.XPopup;

public class AuntDetailSecurityAssuranceItemHolder extends RecyclerBaseViewHolder<AuntSecurityAssuranceData> {

    private TextView mTvTitle;
    private IconFontTextView mITVIcon;
    private View mSplit;
    private final AuntTemplateTypeEnum mTemplateId;
    private ImageView mIvArrow;
    public AuntDetailWorkExpHolder mAuntDetailWorkExpHolder;
    public AuntDetailActivity mAuntDetailActivity;

    public AuntDetailSecurityAssuranceItemHolder(ViewGroup viewGroup, AuntTemplateTypeEnum type) {
        super(viewGroup);
        mTemplateId = type;
        initHolder(null);
    }

    @Override
    protected void initViewConfig() {
        mITVIcon = (IconFontTextView) $(R.id.iftv_icon);
        mTvTitle = (TextView) $(R.id.tv_title);
        mSplit = $(R.id.v_split);
        mIvArrow = (ImageView) $(R.id.iv_arrow);
        // Rows of type 2 only show a toast; rows of type 3 scroll to the named section (only once
        // mAuntDetailActivity has been set). Other rows open the credit popup, but only when the
        // list is non-empty. The popup cannot be closed by back or an outside tap, and it is
        // destroyed when dismissed.
        mHolderRootView.setOnClickListener(v -> {
            if (data == null) {
                return;
            }
            if (data.type == 2) {
                UIUtils.showToastShort("姓名与身份证实名核实一致");
                return;
            }
            if (data.type == 3) {
                if (mAuntDetailActivity != null) {
                    mAuntDetailActivity.scrollTo("体检报告");
                }
                return;
            }
            if (data != null && data.auntCreditInfoDataList != null && !data.auntCreditInfoDataList.isEmpty()) {

                new XPopup.Builder(ArenaBaseActivity.getForegroundActivity())
                        .isDestroyOnDismiss(true)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .maxWidth(UIUtils.getScreenWidth())
                        .asCustom(new AuntCreditInfoPopup(ArenaBaseActivity.getForegroundActivity(), data.auntCreditInfoDataList))
                        .show();
            }

        });
    }

    @Override
    protected void showView() {

        // An empty name leaves the title text unchanged.
        if (!TextUtils.isEmpty(data.name)) {
            mTvTitle.setText(data.name);
        }

        // An unknown type gives an empty icon code.
        String iconCode = "";
        switch (data.type) {
            case 1:
                iconCode = "e991";
                break;
            case 2:
                iconCode = "e6c6";
                break;
            case 3:
                iconCode = "e6fe";
                break;
            default:
                break;
        }
        mITVIcon.setTextImg2(iconCode);
        // The last row hides its divider but keeps the divider's space.
        mSplit.setVisibility(data.lastIndex ? View.INVISIBLE : View.VISIBLE);
        if (mTemplateId == AuntTemplateTypeEnum.T_8) {
            mITVIcon.setTextColor(Color.WHITE);
            mTvTitle.setTextColor(Color.WHITE);
            mIvArrow.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            mSplit.setBackgroundColor(UIUtils.getColor(com.bm001.arena.basis.R.color.white_r1));
        } else {
            mITVIcon.setTextColor(data.themeColor);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_detail_security_assurance_item;
    }

    @Override
    protected boolean childCallInitHolder() {
        return true;
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
