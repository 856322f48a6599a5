package com.bm001.arena.debug;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.R;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.widget.text.SuperTextView;
import com.lxj.xpopup.XPopup;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugNetworkItemHolder extends RecyclerBaseViewHolder<DebugNetworkData> {

    private TextView mTvUrl;

    private TextView mTvDesc;

    private SuperTextView mStvCodeColor;

    private TextView mTvCode;

    private TextView mTvTime;

    private TextView mTvRequest;

    private TextView mTvResponse;

    /**
     * 时间格式化工具
     */
    private SimpleDateFormat mSimpleDateFormat;

    public DebugNetworkItemHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_debug_network_item;
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected void initViewConfig() {
        mTvUrl = (TextView) $(R.id.tv_url);
        mTvDesc = (TextView) $(R.id.tv_desc);
        mStvCodeColor = (SuperTextView) $(R.id.stv_code_color);
        mTvCode = (TextView) $(R.id.tv_code);
        mTvTime = (TextView) $(R.id.tv_time);
        mTvRequest = (TextView) $(R.id.tv_request);
        mTvResponse = (TextView) $(R.id.tv_response);
    }

    @Override
    protected void showView() {
        // Only a non-empty route shows the description line, with the page name, route and
        // description text.
        mTvUrl.setText(data.url);
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(data.route)) {
            stringBuilder.append("页面：");
            stringBuilder.append(data.pageName);
            stringBuilder.append("：");
            stringBuilder.append(data.route);
            stringBuilder.append(" 描述：");
            stringBuilder.append(data.desc);
            mTvDesc.setText(stringBuilder.toString());
        } else {
            // Cleared explicitly because holders are recycled; otherwise a previous row's
            // description would stay visible.
            mTvDesc.setText("");
        }
        // Only an exact 200 shows green; every other code, including other 2xx codes, shows red.
        mStvCodeColor.setSolid(data.code == 200 ? Color.GREEN : Color.RED);
        mTvCode.setText(String.valueOf(data.code));

        // 格式化时间
        if (mSimpleDateFormat == null) {
            // Created once per holder and reused on each bind. Only minutes, seconds and
            // milliseconds are shown, so the hour is dropped: 14:05:07.042 prints as 05:07:042.
            mSimpleDateFormat = new SimpleDateFormat("mm:ss:SSS");
        }
        // Reuses the builder; without clearing it, the time line would start with the description
        // text.
        stringBuilder.setLength(0);
        stringBuilder.append(mSimpleDateFormat.format(new Date(data.sentRequestAtMillis)));
        stringBuilder.append("~");
        stringBuilder.append(mSimpleDateFormat.format(new Date(data.receivedResponseAtMillis)));
        stringBuilder.append(" 耗时：");
        stringBuilder.append(data.time);
        mTvTime.setText(stringBuilder.toString());
        mTvRequest.setText(JsonUtil.JsonFormart(data.requestData));
        mTvResponse.setText(data.responseData);

        // The listener reads data when clicked, so it opens the row currently bound to this
        // holder. The popup is built on the foreground activity, not on this view's context.
        mHolderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity context = ArenaBaseActivity.getForegroundActivity();
                new XPopup.Builder(context)
                        .isDestroyOnDismiss(true)
                        .moveUpToKeyboard(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(true)
                        .asCustom(new DebugNetworkDetailPopup(context, data))
                        .show();
            }
        });
    }
}
