package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.util.UIUtils;

/**
 * Footer hint row. It takes no data, so refreshView has nothing to do.
 */
public class WorkspaceHintHolder extends BaseViewHolder {
    @Override
    protected int getViewLayout() {
        return R.layout.holder_workspace_hint;
    }

    @Override
    protected void initViewConfig() {
        // The filing-number line is shown, stretched to full screen width, only for this one
        // company id. Every other company keeps the layout's default visibility.
        if ("G8593721830154496".equals(ConfigConstant.getInstance().mCompanyId)) {
            TextView tvHint = (TextView) findViewById(R.id.tv_hint);
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("备案号：粤ICP备2020135242号");
            ViewGroup.LayoutParams layoutParams = tvHint.getLayoutParams();
            layoutParams.width = UIUtils.getScreenWidth();
            tvHint.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void refreshView() {

    }
}
