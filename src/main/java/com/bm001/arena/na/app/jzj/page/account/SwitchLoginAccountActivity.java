package com.bm001.arena.na.app.jzj.page.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.config.basis.BuildConfig;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.base.page.SimplePage;
import com.bm001.arena.na.app.jzj.bean.CacheLoginAccount;
import com.bm001.arena.na.app.jzj.manage.MuiltLoginAccountManager;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号：已登录过的账号列表，点击切换；也可登录新账号
 */
@Route(path = "/jzj/SwitchLoginAccount")
public class SwitchLoginAccountActivity extends ArenaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<CacheLoginAccount> accounts = MuiltLoginAccountManager.getInstance().loadAllAccountInfo();
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        List<String> names = new ArrayList<>(accounts.size());
        for (CacheLoginAccount account : accounts) {
            String phone = account.userInfo != null ? account.userInfo.phone : "";
            names.add((TextUtils.isEmpty(account.shopName) ? "" : account.shopName + "  ") + (phone == null ? "" : phone)
                    + (account.isCurrentLoginUser ? "（当前）" : ""));
        }
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        final List<CacheLoginAccount> accountList = accounts;
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CacheLoginAccount account = accountList.get(position);
            if (account.isCurrentLoginUser || account.userInfo == null) {
                finish();
                return;
            }
            MuiltLoginAccountManager.getInstance().switchLoginAccount(account, () -> {
                ARouter.getInstance().build(BuildConfig.ROUTE_NAME_MAIN)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation(this);
                finish();
            });
        });
        body.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button btnNew = new Button(this);
        btnNew.setText("登录新账号");
        btnNew.setOnClickListener(v -> {
            MuiltLoginAccountManager.getInstance().setLoginNewAccount(true);
            UserInfoService user = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
            MuiltLoginAccountManager.getInstance().mCurrentLoginAccountPhone = user == null || user.getUserInfo() == null ? null : user.getUserInfo().getPhone();
            ARouter.getInstance().build(BuildConfig.ROUTE_NAME_LOGIN).navigation(this);
        });
        body.addView(btnNew);
        new SimplePage(this, "切换账号", body);
    }
}
