package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.widget.IconFontTextView;

/**
 * One auth cell. The icon depends on state and on the template.
 */
public class AuntWorkAuthItemHolder extends RecyclerBaseViewHolder<AuntWorkAuthInfo> {

    private IconFontTextView mSftvIcon;
    private TextView mTvName;
    /**
     * Set by the parent before binding. It selects which glyph set is used.
     */
    public AuntTemplateTypeEnum mTemplateId;

    public AuntWorkAuthItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_work_auth_item;
    }

    @Override
    protected void initViewConfig() {
        mSftvIcon=(IconFontTextView) $(R.id.tv_icon);
        mTvName =(TextView) $(R.id.tv_auth_name);
    }

    @Override
    protected void showView() {
        mTvName.setText(data.name);
        mSftvIcon.setTextColor(data.iconColor);
        if(mTemplateId==AuntTemplateTypeEnum.T_3){
            // T_3 has its own three glyphs. State 0, state 1 and any other state pick the first,
            // second and third glyph.
            mSftvIcon.setTextImg2(data.state==0?"e906":data.state==1?"e921":"e91c");
        }else {
            mSftvIcon.setTextImg2(data.state==0?"e64d":data.state==1?"e91a":"e905");
        }
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
