package com.bm001.arena.na.app.jzj.page.home.clientclue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.ClientClueInfo;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Popup listing WeChat numbers on up to two rows. Copying one also opens WeChat and closes the
 * popup.
 */
public class CopyWechatNoPopup extends CenterPopupView implements View.OnClickListener {
    private final ClientClueInfo mClientClueInfo;

    public CopyWechatNoPopup(Context context, ClientClueInfo mClientClueInfo) {
        super(context);
        this.mClientClueInfo = mClientClueInfo;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_copy_wechat_no;
    }


    @Override
    protected int getMaxWidth() {
        return UIUtils.getScreenWidth();
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView copy1 = (TextView) findViewById(R.id.stv_copy_1);
        TextView copy2 = (TextView) findViewById(R.id.stv_copy_2);
        View copyBtn1 = findViewById(R.id.stv_copy_btn_1);
        View copyBtn2 = findViewById(R.id.stv_copy_btn_2);
        String weixin;
        // Index 0 fills the first row, and every later entry overwrites the second row. With three
        // numbers, only the last one shows there. An empty list leaves both rows and buttons
        // hidden and unbound.
        for (int i = 0; i < mClientClueInfo.weixinList.size(); i++) {
            weixin = mClientClueInfo.weixinList.get(i);
            if (i == 0) {
                copy1.setVisibility(View.VISIBLE);
                copy1.setText(weixin);
                copyBtn1.setVisibility(View.VISIBLE);
                copyBtn1.setOnClickListener(this);
            } else {
                copy2.setVisibility(View.VISIBLE);
                copy2.setText(weixin);
                copyBtn2.setVisibility(View.VISIBLE);
                copyBtn2.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        try {
            if (viewId == R.id.stv_copy_btn_1) {
                copy(mClientClueInfo.weixinList.get(0));

            } else if (viewId == R.id.stv_copy_btn_2) {
                copy(mClientClueInfo.weixinList.get(mClientClueInfo.weixinList.size() - 1));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The copy happens before the app switch, so the number is already on the clipboard when
     * WeChat opens.
     */
    private void copy(String weixin) {
        UIUtils.copy(weixin);
        AppUtils.openWechat(ArenaBaseActivity.getForegroundActivity());
        dismiss();
    }
}
