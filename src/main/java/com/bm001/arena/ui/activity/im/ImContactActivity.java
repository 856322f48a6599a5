package com.bm001.arena.ui.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.adapter.ImContactAdapter;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.reponse.UserinfoWithTypeListResponse;
import com.bm001.arena.imui.team.TeamCreateHelper;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.YXUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.MyClassicsHeader;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录
 */
public class ImContactActivity extends BaseActivity implements View.OnClickListener {
  RefreshLayout mRefreshLayout;
  RecyclerView dataList;
  public EditText search_friend;
  public RelativeLayout empty_text;
  View chooseImTeam;
  public IconFontTextView goBack;
  public TextView saveChoose;
  /**
   * Index 0 is always a type-2 entry that stands for the team row. Both initViews and each
   * successful reload add it before any contacts.
   */
  List<UserinfoWithType> simpleUserInfos = new ArrayList<>();
  List<UserinfoWithType> filterData = new ArrayList<>();
  ImContactAdapter adapter;
  /**
   * Only ever 0 in this class, since load-more is disabled and its listener does nothing. The
   * pageNum checks below therefore always take the refresh branch.
   */
  private int pageNum = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
    setContentView(R.layout.im_contact);
    initViews();
  }

  private void initViews() {
    mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
    dataList = (RecyclerView) findViewById(R.id.data_list);
    search_friend = (EditText) findViewById(R.id.search_friend);
    empty_text = (RelativeLayout) findViewById(R.id.empty_text);
    chooseImTeam = findViewById(R.id.choose_im_team);
    goBack = (IconFontTextView) findViewById(R.id.go_back);
    saveChoose = (TextView) findViewById(R.id.save_choose);

    RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(this, RecyclerView.VERTICAL, false);
    dataList.setLayoutManager(layoutManager);
    UserinfoWithType teamUserInfo = new UserinfoWithType();
    teamUserInfo.setType(2);
    simpleUserInfos.add(teamUserInfo);
    adapter = new ImContactAdapter(this, simpleUserInfos);
    dataList.setAdapter(adapter);
    dataList.setNestedScrollingEnabled(false);
    mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override
      public void onLoadmore(RefreshLayout refreshlayout) {
      }
    });
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 0;
        queryContactList();
      }
    });
    mRefreshLayout.setRefreshHeader(new MyClassicsHeader(this));
    // The header height is set after the header itself, so it applies to the header installed just
    // above.
    mRefreshLayout.setHeaderHeight(34);
    mRefreshLayout.setEnableLoadmore(false);

    empty_text.setOnClickListener(this);
    chooseImTeam.setOnClickListener(this);
    goBack.setOnClickListener(this);
    saveChoose.setOnClickListener(this);

    search_friend.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          UMUtil.onEvent(ImContactActivity.this,"searchName");
        }
      }
    });
    search_friend.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        final String text = s.toString();
        // Also hands work to the UI thread. As written, afterTextChanged can only come from a UI
        // event.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // An empty query hides the clear control and restores the full list, including the
            // team row.
            if ("".equals(text)) {
              empty_text.setVisibility(View.INVISIBLE);
            } else {
              empty_text.setVisibility(View.VISIBLE);
            }
            fliterData(text);
          }
        });
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // The list reloads on every resume, such as when coming back from ChooseImTeamActivity. Each
    // reload also empties the search box.
    queryContactList();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.go_back:
        finish();
        break;
      case R.id.empty_text:
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            search_friend.setText("");
            fliterData("");
          }
        });
        break;
      case R.id.save_choose:
        // The whole adapter list is passed here. Only entries whose isChoose() is true are used.
        List<UserinfoWithType> chooseImUsers = adapter.getInterestPersonBeans();
        chooseImUsers(chooseImUsers);
        // The activity finishes even when nothing was chosen, in which case no chat is started.
        finish();
        break;
      case R.id.choose_im_team:
        ChooseImTeamActivity.actionStart(this);
        break;
    }
  }

  private void chooseImUsers(List<UserinfoWithType> chooseImUsers) {
    if (chooseImUsers != null && chooseImUsers.size() > 0) {
      List<String> userList = new ArrayList<>();
      for (UserinfoWithType u : chooseImUsers) {
        if (u.isChoose()) {
          userList.add(u.getYxId());
        }
      }
      int chooseSize = userList.size();
      if (chooseSize > 0) {
        // One chosen contact opens a P2P chat by yxId. Two or more create an advanced team
        // instead.
        if (userList.size() == 1) {
          YXUtil.startP2PIm(this, userList.get(0));
        } else {
          TeamCreateHelper.createAdvancedTeam(this, userList);
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
  public static void actionStart(Activity activity) {
    Intent intent = new Intent(activity, ImContactActivity.class);
    activity.startActivity(intent);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back always finishes this activity directly instead of going through the default handling.
    boolean result = true;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.finish();
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  public void queryContactList() {
    String url = Constant.SERVER_FW_URL + "/user/queryFocusWYYXList";
    HashMap<String, Object> params = new HashMap<>();
    params.put("pageNum", pageNum);
    // A page size of 20000 fetches the whole contact list in one request, which is why load-more
    // stays disabled.
    params.put("pageSize", 20000);
    params.put("userCode", AppConfig.getUserId());
    BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
      @Override
      public void onSuccess(Object obj) {
        dealSuccessMyDynamic(obj);
      }

      @Override
      public void onFailure(Object obj) {
        // Ends the matching refresh or load-more animation and marks it as failed, so the spinner
        // does not hang.
        if (pageNum == 0) {
          mRefreshLayout.finishRefresh(false);
        } else {
          mRefreshLayout.finishLoadmore(false);
        }
        String error = obj.toString();
        LogUtils.e(error);
      }
    });
  }

  private void dealSuccessMyDynamic(Object obj) {
    // The response is parsed before the result check. If getResult() is not "ok", the spinner is
    // stopped and the list shown before is kept.
    UserinfoWithTypeListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserinfoWithTypeListResponse.class);
    if (pageNum == 0) {
      mRefreshLayout.finishRefresh();
      // Clearing happens only on page 0 with an ok answer, so a refresh replaces the list instead
      // of adding to it.
      if ("ok".equals(res.getResult())) {
        simpleUserInfos.clear();
      }
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mRefreshLayout.resetNoMoreData();
          mRefreshLayout.finishLoadmore();
        }
      });
    } else {
      mRefreshLayout.finishLoadmore();
    }
    if ("ok".equals(res.getResult())) {
      List<UserinfoWithType> userinfoWithTypes = res.getData().getDataList();
      // A null or empty page marks the data as exhausted for load-more.
      if (userinfoWithTypes == null || userinfoWithTypes != null && userinfoWithTypes.size() == 0) {
        mRefreshLayout.finishLoadmoreWithNoMoreData();
      }
      UserinfoWithType teamUserInfo = new UserinfoWithType();
      teamUserInfo.setType(2);
      // The team row is added again after the clear, so that it stays first.
      simpleUserInfos.add(teamUserInfo);
      if (userinfoWithTypes != null && !userinfoWithTypes.isEmpty()) {
        for (UserinfoWithType userinfoWithType : userinfoWithTypes) {
          // Contacts with no yxId are dropped, because choosing one needs that id to open a chat.
          if (StrUtils.isNotNull(userinfoWithType.getYxId())) {
            simpleUserInfos.add(userinfoWithType);
          }
        }
      }
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          adapter.setData(simpleUserInfos);
          // Setting the text to "" fires afterTextChanged. That runs fliterData(""), which shows
          // the full fresh list.
          search_friend.setText("");
          empty_text.setVisibility(View.INVISIBLE);
        }
      });
    }
  }

  private void fliterData(String name) {
    filterData.clear();
    if ("".equals(name)) {
      filterData.addAll(simpleUserInfos);
    } else {
      for (UserinfoWithType simpleUserInfo : simpleUserInfos) {
        // The match is a case-insensitive substring match on name. Entries with a null name never
        // match, and that includes the team row, so the row disappears while a query is active.
        if (simpleUserInfo.getName() != null && simpleUserInfo.getName().toLowerCase().contains(name.toLowerCase())) {
          filterData.add(simpleUserInfo);
        }
      }
    }
    // The adapter gets filterData, which is a separate list, so simpleUserInfos keeps every
    // contact for later filters.
    adapter.clear();
    adapter.setData(filterData);
  }
}
