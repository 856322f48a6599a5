package com.bm001.arena.na.app.jzj.page.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.config.basis.BuildConfig;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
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
        setContentView(R.layout.activity_switch_login_account);
        configTitleAndBackBtn("切换账号");
        List<CacheLoginAccount> accounts = MuiltLoginAccountManager.getInstance().loadAllAccountInfo();
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        // The current account is the stored one with the signed-in user's id, as the manager's
        // refreshLoginAccountInfo finds it.
        UserInfoService user = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        String userId = user == null ? "" : user.getUserId();
        for (CacheLoginAccount account : accounts) {
            account.isCurrentLoginUser = account.id != null && account.id.equals(userId);
        }
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new RecyclerViewAdapter(accounts, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup) {
                LoginAccountItemHolder holder = new LoginAccountItemHolder(viewGroup);
                holder.mSwitchLoginAccountActivity = SwitchLoginAccountActivity.this;
                return holder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        });
        findViewById(R.id.ll_login_new_account).setOnClickListener(v -> {
            MuiltLoginAccountManager.getInstance().setLoginNewAccount(true);
            MuiltLoginAccountManager.getInstance().mCurrentLoginAccountPhone = user == null || user.getUserInfo() == null ? null : user.getUserInfo().getPhone();
            ARouter.getInstance().build(BuildConfig.ROUTE_NAME_LOGIN).navigation(this);
        });
    }

    /** The current account only closes the page; another one is signed in by its stored token. */
    void switchAccount(CacheLoginAccount account) {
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
    }
}
