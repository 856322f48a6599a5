package com.bm001.arena.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.adapter.InfoCellAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.dialog.MyDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.ItemReportCell;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Screen for reporting a user, a dynamic or an article; the reasons picked in the six cells are
 * posted to the endpoint chosen by the "reportType" extra.
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener{
    public static int reportPerson = 0;//举报人
    public static int reportDynic = 1;//举报动态

    @BindView(R.id.go_back)
    public IconFontTextView go_back;

    @BindView(R.id.container)
    public LinearLayout container;

    private InfoCellAdapter adapter;
    /**
     * Selected reason codes, filled by the cells themselves; only the keys are sent, so a code
     * picked twice still counts once.
     */
    public HashMap<String,String> selecteds = new HashMap<String,String>();

    @BindView(R.id.res_one)
    public ItemReportCell res_one;
    @BindView(R.id.res_two)
    public ItemReportCell res_two;
    @BindView(R.id.res_three)
    public ItemReportCell res_three;
    @BindView(R.id.res_four)
    public ItemReportCell res_four;
    @BindView(R.id.res_five)
    public ItemReportCell res_five;
    @BindView(R.id.res_six)
    public ItemReportCell res_six;

    @BindView(R.id.save)
    public TextView save;

    /**
     * Shared with every cell so a cell can see its siblings; filled in initView before any cell is
     * set up.
     */
    public ArrayList<ItemReportCell> itemReportCellArrayList = new ArrayList<ItemReportCell>();
    private String targetUserCode;
    UserInfo targetUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_report);
        // Read before binding; it may be null when the caller passed no code, and then a user
        // report sends a null userCode.
        targetUserCode = getIntent().getStringExtra("targetUserCode");
        // Must follow setContentView, since the binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        go_back.setOnClickListener(this);
        save.setOnClickListener(this);
        initView();
    }

    public void initView(){
        // The list has to hold all six cells before the first setTitleTextAndType call, because
        // each call gets this same list.
        itemReportCellArrayList.add(res_one);
        itemReportCellArrayList.add(res_two);
        itemReportCellArrayList.add(res_three);
        itemReportCellArrayList.add(res_four);
        itemReportCellArrayList.add(res_five);
        itemReportCellArrayList.add(res_six);
        // The second argument is the reason code that ends up in contentList, from "1" to "6".
        res_one.setTitleTextAndType("色情低俗","1",selecteds,itemReportCellArrayList);
        res_two.setTitleTextAndType("政治敏感","2",selecteds,itemReportCellArrayList);
        res_three.setTitleTextAndType("违法","3",selecteds,itemReportCellArrayList);
        res_four.setTitleTextAndType("广告","4",selecteds,itemReportCellArrayList);
        res_five.setTitleTextAndType("病毒木马","5",selecteds,itemReportCellArrayList);
        res_six.setTitleTextAndType("其他","6",selecteds,itemReportCellArrayList);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.save:
                report();
                break;
            default:
                break;
        }
    }

    //举报，动态，文章
    private void report(){
        String url = Constant.SERVER_FW_URL;
        HashMap<String,Object> params = new HashMap<>();
        // Only "0", "1", "2" and "2.0" pick an endpoint; any other value posts to the bare base
        // URL with no target id.
        String reportType = getIntent().getStringExtra("reportType");
        if ("0".equals(reportType)){
            url = url + "/user/report";
            params.put("userCode",targetUserCode);
        }else if ("1".equals(reportType)){//动态
            String dynamicId = getIntent().getStringExtra("dynamicId");
            url = url + "/dynamic/report";
            params.put("dynamicId",dynamicId);
        }else if ("2".equals(reportType) || "2.0".equals(reportType)){//文章
            // Articles reuse the "dynamicId" extra, because actionStart has just that one id slot.
            String articleId = getIntent().getStringExtra("dynamicId");
            url = url + "/article/report";
            params.put("articleId",articleId);
        }

        int size = selecteds.size();
        // With no reason picked, only a toast is shown and nothing is sent.
        if (size == 0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort(AppContext.getInstance(),"请选择一条原因才能举报");
                }
            });
        }else {
            String[] contentList = new String[size];
            Set<String> keys = selecteds.keySet();
            // Copies the selected codes into an array sized to match; the order follows HashMap
            // iteration and is not stable.
            keys.toArray(contentList);
            params.put("contentList", contentList);

            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object object) {
                    final BaseResponse res = GsonHelper.getInstance().fromJson(object.toString(), BaseResponse.class);
                    // Any result other than "ok" shows the server message and ends with
                    // RESULT_CANCELED.
                    if ("ok".equals(res.getResult())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(AppContext.getInstance(), "举报成功,我们将审核");
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                                Intent intent = new Intent();
                                setResult(RESULT_CANCELED, intent);
                                finish();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Object object) {
                    final String error = object.toString();
                    // The result is set both here and on the UI thread; the second call simply
                    // overwrites the first with the same value.
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                    LogUtils.e(error);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), "对不起，网络故障，提交失败");
                            Intent intent = new Intent();
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }
                    });
                }
            });
        }

    }

    private void noAllowHeFocusMe(){
    }

    private boolean isSelf(){
        if (AppConfig.getUserId().equals(targetUserCode)) return true;
        return false;
    }

    public String getTargetUserCode() {
        return targetUserCode;
    }

    /**
     * reportType is passed as a string; for an article it is "2" or "2.0", and dynamicId holds the
     * article id.
     */
    public static void actionStart(Activity context, String targetUserCode, String reportType, String dynamicId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("targetUserCode", targetUserCode);
        intent.putExtra("reportType", reportType);
        intent.putExtra("dynamicId", dynamicId);
        context.startActivityForResult(intent, MyDialog.RequestCode.report);
    }

}
