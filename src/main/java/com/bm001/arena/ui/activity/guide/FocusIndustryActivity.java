package com.bm001.arena.ui.activity.guide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.Industry;
import com.bm001.arena.domain.reponse.IndustryListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Guide step after the contacts step: up to nine industries (/user/queryIndustryList) in the
 * nine cells around the centre; a tap marks one as followed. "next" goes on to FocusPeopleActivity.
 */
public class FocusIndustryActivity extends BaseActivity {

    @BindView(R.id.focus_industry_next)
    TextView next;
    @BindView(R.id.focus_industry_container)
    RelativeLayout container;
    @BindView(R.id.focus_industry_center)
    RelativeLayout layout;
    @BindView(R.id.focus_industry_center2)
    RelativeLayout layout2;
    @BindView(R.id.focus_industry_center3)
    RelativeLayout layout3;
    @BindView(R.id.focus_industry_center4)
    RelativeLayout layout4;
    @BindView(R.id.focus_industry_center5)
    RelativeLayout layout5;
    @BindView(R.id.focus_industry_center6)
    RelativeLayout layout6;
    @BindView(R.id.focus_industry_center7)
    RelativeLayout layout7;
    @BindView(R.id.focus_industry_center8)
    RelativeLayout layout8;
    @BindView(R.id.focus_industry_center9)
    RelativeLayout layout9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this screen as the guide step to resume at.
        AppConfig.setGuideTwo(FocusIndustryActivity.class.getName());
        setContentView(R.layout.activity_focus_industry);
        ButterKnife.bind(this);
        next.setOnClickListener(v -> {
            startActivity(new Intent(this, FocusPeopleActivity.class));
            finish();
        });
        queryIndustries();
    }

    private void queryIndustries() {
        String url = Constant.SERVER_FW_URL + "/user/queryIndustryList";
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, new HashMap<>(), new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                IndustryListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), IndustryListResponse.class);
                if (res == null || res.getData() == null) {
                    return;
                }
                final List<Industry> industries = res.getData().getDataList();
                if (industries != null && !isActivityFinished()) {
                    runOnUiThread(() -> showIndustries(industries));
                }
            }

            @Override
            public void onFailure(Object obj) {
                LogUtils.e(obj.toString());
            }
        });
    }

    private void showIndustries(List<Industry> industries) {
        RelativeLayout[] cells = {layout, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9};
        for (int i = 0; i < cells.length; i++) {
            final RelativeLayout cell = cells[i];
            cell.removeAllViews();
            if (i >= industries.size()) {
                continue;
            }
            final TextView name = new TextView(this);
            name.setText(industries.get(i).getName());
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.parseColor("#666666"));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            cell.addView(name, lp);
            cell.setOnClickListener(v -> {
                cell.setSelected(!cell.isSelected());
                name.setTextColor(Color.parseColor(cell.isSelected() ? "#3C73B6" : "#666666"));
            });
        }
    }
}
