package com.bm001.arena.ui.activity.tabmain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.hubert.library.Controller;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.app.hubert.library.OnPageChangedListener;
import com.bm001.arena.R;
import com.bm001.arena.adapter.BasicNoDataAdapter;
import com.bm001.arena.adapter.SayHelloAdapter;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.ContactNewBean;
import com.bm001.arena.domain.reponse.ContactNewResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the user's phone contacts page by page and can greet them all at once.
 */
public class SayHelloActivity extends BaseActivity implements View.OnClickListener {

    RefreshLayout mRefreshLayout;
    final Context context = this;
    private RecyclerView mRecyclerView;
    private SayHelloAdapter adapter;
    private List<ContactNewBean> phoneContacts = new ArrayList<>();
    private static final int pageSize = 20;
    //分页设置
    private int pageNum = 0;
    /**
     * Not read or written anywhere in this class.
     */
    private HashMap<String, List<ContactNewBean>> searchCache = new HashMap<>();
    private CustomTextView sayHelloAll;
    private IconFontTextView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式通知栏
        StatusBarCompat.setStatusBarColor(SayHelloActivity.this, this.getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_sayhelloall);
        initViews();
        getUserPhoneList();
    }

    private void initViews() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.concat_list);
        close = (IconFontTextView) findViewById(R.id.close);
        close.setOnClickListener(this);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(animator);
        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SayHelloAdapter(context, phoneContacts);
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is off. Only load-more fetches further pages.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getUserPhoneList();
            }
        });
        // 设置加载更多底部
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this.getApplicationContext()));
        mRefreshLayout.setFooterHeight(34.0F);
        sayHelloAll = (CustomTextView) findViewById(R.id.sayHelloAll);
        sayHelloAll.setOnClickListener(this);
    }

    /**
     * Not called in this class. setLabel is required by the guide library to tell guides apart.
     */
    private void initNewGuideNew() {
        NewbieGuide.with(this)//传入activity
                .setLabel("SayHelloActivity")//设置引导层标示区分不同引导层，必传！否则报错
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {

                    }
                }).setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int page) {

            }
        }).alwaysShow(false)
                .addHighLight(sayHelloAll)//设置高亮的view获取焦点，可以为按个view设置
                .setLayoutRes(R.layout.view_tab_say_hello)
                .fullScreen(true)
                .asPage()//以Activity的形式展示引导页
                .show();//显示引导层
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id is not given a listener in initViews, so this branch runs only if some other
            // code sets one.
            case R.id.add_phone_contact_text_bar_back:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                finish();
                break;
            case R.id.sayHelloAll:
                sayHelloAll();
                break;
            case R.id.close:
                finish();
                overridePendingTransition(R.anim.empty, R.anim.top_out);
                break;
            default:
                break;
        }
    }

    /**
     * 获取手机联系人
     */
    private void getUserPhoneList() {
        String url = Constant.SERVER_FW_URL + "/friend/queryPhoneListByUser";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                final ContactNewResponse res = GsonHelper.getInstance().fromJson(obj.toString(), ContactNewResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 0 replaces the list and resets the no-more-data flag. Later
                            // pages are appended.
                            if (pageNum == 0) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.resetNoMoreData();
                                phoneContacts.clear();
                            } else {
                                mRefreshLayout.finishLoadmore();
                            }
                            // Incremented before the data is read, so page N+1 is requested next
                            // even when this page came back empty.
                            pageNum++;
                            List<ContactNewBean> focusFriends = res.getData().getDataList();
                            phoneContacts.addAll(focusFriends);
                            if (phoneContacts.size() == 0) {
                                // An empty result replaces the adapter with a no-data adapter.
                                // Later pages keep updating the original adapter, which is no
                                // longer attached.
                                mRecyclerView.setAdapter(new BasicNoDataAdapter(SayHelloActivity.this));
                            } else {
                                adapter.updateList(phoneContacts);
                            }
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                // Failures dismiss the dialog, finish the load-more footer and log.
                dismissLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.finishLoadmore();
                    }
                });
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }


    private void sayHelloAll() {
        String url = Constant.SERVER_FW_URL + "/friend/batchCareNotice";
        HashMap<String, Object> params = new HashMap<>();
        com.bm001.arena.util.Utils.sayHelloAllAnalyze(this);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                final ContactNewResponse res = GsonHelper.getInstance().fromJson(obj.toString(), ContactNewResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), "已全部打招呼");
                            // After greeting everyone the list reloads, but with the current
                            // pageNum, so it appends the next page rather than reloading from page
                            // 0.
                            getUserPhoneList();
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                dismissLoadingDialog();
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, SayHelloActivity.class);
        activity.startActivity(intent);
        // The bottom-in animation here pairs with the top-out animation used on close and back.
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.empty);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the same exit animation as the close button, and consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.empty, R.anim.top_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
