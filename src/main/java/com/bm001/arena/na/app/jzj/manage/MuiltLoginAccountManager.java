package com.bm001.arena.na.app.jzj.manage;

import android.text.TextUtils;

import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.jzj.bean.CacheLoginAccount;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.IQueryUserDetailCallback;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps previously logged-in accounts (id, token, user info) in the "LoginAccount" DB cache, so
 * the user can switch by reusing a stored token.
 */
public class MuiltLoginAccountManager {

    private final static MuiltLoginAccountManager mMuiltLoginAccountManager = new MuiltLoginAccountManager();

    /**
     * When true, the next loginNewAccount with a non-empty user id sets "LoginNewAccountSuccess"
     * and resets this to false.
     */
    public boolean mLoginNewAccount;

    public String mCurrentLoginAccountPhone;

    /**
     * Non-null while a switch is pending. It blocks another switch until the delayed step
     * finishes.
     */
    private String mCurrentSwitchUserId;

    private MuiltLoginAccountManager() {
    }

    /**
     * On a worker thread, drops stored accounts lacking an id or user-info id. Then seeds the list
     * from the current session if the list is empty or the exist flag was never set.
     */
    public void init() {
        ThreadManager.getShortPool().execute(() -> {
            boolean existLoginAccount = CacheApplication.getInstance().readFastKVCache("exist_login_account", boolean.class, false);
            List<CacheLoginAccount> loadDBCache = CacheApplication.getInstance().loadDBCache("LoginAccount", CacheLoginAccount.class);
            if (loadDBCache != null && !loadDBCache.isEmpty()) {
                List<CacheLoginAccount> replaceLoginaccountList=new ArrayList<>(loadDBCache.size());
                for(CacheLoginAccount loginAccount:loadDBCache){
                    if (!TextUtils.isEmpty(loginAccount.id) && loginAccount.userInfo != null && !TextUtils.isEmpty(loginAccount.userInfo.id)){
                        replaceLoginaccountList.add(loginAccount);
                    }
                }
                // The list is rewritten only when entries were dropped. If all were invalid, an
                // empty list is stored.
                if(replaceLoginaccountList.isEmpty()){
                    loadDBCache.clear();
                    CacheApplication.getInstance().refreshDBCache("LoginAccount", loadDBCache);
                }else if(replaceLoginaccountList.size()!=loadDBCache.size()){
                    loadDBCache.clear();
                    loadDBCache.addAll(replaceLoginaccountList);
                    CacheApplication.getInstance().refreshDBCache("LoginAccount", loadDBCache);
                }
            }
            // Also runs when the flag is unset but accounts are stored. loginNewAccount skips ids
            // already present, so nothing is duplicated.
            if (loadDBCache == null || loadDBCache.isEmpty() || !existLoginAccount) {
                //适配第一次缓存
                UserInfoService userService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
                if (userService != null) {
                    IUserInfoStandard userInfo = userService.getUserInfo();
                    String token = userService.getToken();
                    // Neither source has an id, so details are fetched first. The callback casts
                    // to JZJUserInfo, so the service must return that type.
                    if (TextUtils.isEmpty(userInfo.getUserId()) && TextUtils.isEmpty(userService.getUserId())) {
                        userService.queryUserDetail(new IQueryUserDetailCallback() {
                            @Override
                            public void callback(IUserInfoStandard data) {
                                JZJUserInfo jzjUserInfo = (JZJUserInfo) data;
                                jzjUserInfo.id = data.getUserId();
                                jzjUserInfo.phone = data.getPhone();
                                jzjUserInfo.headImgUrl = jzjUserInfo.headImgUrl;
                                jzjUserInfo.shopName = jzjUserInfo.shopName;
                                loginNewAccount(data, token);
                            }
                        });
                    } else {
                        loginNewAccount(userInfo, token);
                    }
                }
            }
        });
    }

    /**
     * Stores the account only if no stored entry has the same id. An existing entry keeps its old
     * token and info. An empty user id saves nothing. Only a JZJUserInfo carries user info and
     * shop name into the record.
     */
    public void loginNewAccount(IUserInfoStandard userInfo, String token) {
        String userId = userInfo.getUserId();

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        CacheLoginAccount loginAccount = new CacheLoginAccount();
        loginAccount.id = userId;
        if (userInfo instanceof JZJUserInfo) {
            loginAccount.userInfo = ((JZJUserInfo) userInfo);
            loginAccount.shopName = loginAccount.userInfo.shopName;
        }
        loginAccount.token = token;

        // The write runs on a worker thread, so the success flag below can be set before the
        // account is stored.
        ThreadManager.getShortPool().execute(() -> {
            List<CacheLoginAccount> loadDBCache = CacheApplication.getInstance().loadDBCache("LoginAccount", CacheLoginAccount.class);
            if (loadDBCache == null) {
                loadDBCache = new ArrayList<>(1);
                loadDBCache.add(loginAccount);
            } else {
                for (CacheLoginAccount storedAccount : loadDBCache) {
                    if (!TextUtils.isEmpty(storedAccount.id) && storedAccount.id.equals(userId)) {
                        return;
                    }
                }
                loadDBCache.add(loginAccount);
            }
            // Reached only when an account was actually added; a duplicate id returns earlier.
            CacheApplication.getInstance().refreshFastKVCache("exist_login_account", boolean.class, true);
            CacheApplication.getInstance().refreshDBCache("LoginAccount", loadDBCache);
        });

        if (mLoginNewAccount) {
            //添加新账号登录成功
            CacheApplication.getInstance().refreshFastKVCache("LoginNewAccountSuccess", boolean.class, true);
            mLoginNewAccount = false;
        }
    }

    /**
     * Finds the stored record for the current user id and passes it to config. No-op if there is
     * no service, no config, no stored list, or no match.
     */
    public void refreshLoginAccountInfo(ILoginAccountOutConfig config) {
        UserInfoService userService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userService == null || config == null) {
            return;
        }
        String userId = userService.getUserId();
        ThreadManager.getShortPool().execute(() -> {
            List<CacheLoginAccount> loadDBCache = CacheApplication.getInstance().loadDBCache("LoginAccount", CacheLoginAccount.class);
            if (loadDBCache == null || loadDBCache.size() == 0) return;

            CacheLoginAccount accountInfo = null;

            for (CacheLoginAccount loginAccount : loadDBCache) {
                if (!TextUtils.isEmpty(loginAccount.id) && loginAccount.id.equals(userId)) {
                    accountInfo = loginAccount;
                    break;
                }
            }
            if (accountInfo != null) {
                config.outConfig(accountInfo);
                CacheApplication.getInstance().refreshDBCache("LoginAccount", loadDBCache);
            }
        });
    }

    public void removeLoginAccount(Runnable success) {
        UserInfoService userService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userService == null) {
            return;
        }
        removeAccount(userService.getUserId(), success);
    }

    public void removeAccount(String userId, Runnable success) {
        List<String> userIds = new ArrayList<>(1);
        userIds.add(userId);
        removeAccount(userIds, success);
    }

    public void removeAccount(List<String> userIds, Runnable success) {
        removeAccount(userIds, success, null);
    }

    /**
     * Removes every stored account whose id is in userIds, then writes the list back. error runs
     * on the main thread when the store is empty or nothing matched. success runs only after the
     * write.
     */
    public void removeAccount(List<String> userIds, Runnable success, Runnable error) {
        ThreadManager.getShortPool().execute(() -> {
            List<CacheLoginAccount> loadDBCache = CacheApplication.getInstance().loadDBCache("LoginAccount", CacheLoginAccount.class);
            if (loadDBCache == null || loadDBCache.size() == 0) {
                UIUtils.runInMainThread(() -> {
                    if (error != null) error.run();
                });
                return;
            }
            // Matches are collected first and removed afterwards. Removing inside the for-each
            // over loadDBCache would throw ConcurrentModificationException.
            List<CacheLoginAccount> removeAccounts = new ArrayList<>(2);
            for (CacheLoginAccount loginAccount : loadDBCache) {
                for (String id : userIds) {
                    if (!TextUtils.isEmpty(loginAccount.id) && loginAccount.id.equals(id)) {
                        removeAccounts.add(loginAccount);
                        break;
                    }
                }
            }
            if (removeAccounts.size() == 0) {
                UIUtils.runInMainThread(() -> {
                    if (error != null) error.run();
                });
                return;
            }

            for (CacheLoginAccount loginAccount : removeAccounts) {
                loadDBCache.remove(loginAccount);
            }
            CacheApplication.getInstance().refreshDBCache("LoginAccount", loadDBCache);
            UIUtils.runInMainThread(() -> {
                if (success != null) success.run();
            });
        });
    }

    /**
     * Switches the session to a stored account: sets its token, clears the current user's cache,
     * then after 1 s installs the stored user. Ignored while another switch is pending.
     * loginAccount.userInfo must be non-null.
     */
    public void switchLoginAccount(CacheLoginAccount loginAccount, Runnable callback) {
        if (!TextUtils.isEmpty(mCurrentSwitchUserId)) {
            return;
        }

        UserInfoService user = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (user == null) return;

        MessageManager.showProgressDialog("登录中...");
        mCurrentSwitchUserId = loginAccount.id;
        MuiltLoginAccountManager.getInstance().mCurrentLoginAccountPhone = loginAccount.userInfo.phone;
        String token = loginAccount.token;
        user.setToken(token);
        user.clearLoginUserCache(false);
        // Set again after clearLoginUserCache(false), and once more after the delay, so this
        // account's token is the one left in place.
        user.setToken(token);
        UIUtils.postDelayed(() -> {
            try {
                user.setToken(token);
                user.refreshCompanyId(loginAccount.userInfo.companyId);
                user.loginSuccess(loginAccount.userInfo);
                user.refreshUserInfo(loginAccount.userInfo);
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.doAction(RNActionTypeEnum.REFRESH_USER_INFO);
                }
                MessageManager.closeProgressDialog();
                if (callback != null) callback.run();
            } finally {
                // Runs even if a step throws, so a failed switch does not block later switches.
                mCurrentSwitchUserId = null;
            }
        }, 1000L);
    }

    /**
     * Can be null or empty; the other methods here check for both.
     */
    public List<CacheLoginAccount> loadAllAccountInfo() {
        return CacheApplication.getInstance().loadDBCache("LoginAccount", CacheLoginAccount.class);
    }

    /**
     * Resets the switch guard immediately. The stored list is deleted asynchronously.
     */
    public void clear() {
        mCurrentSwitchUserId = null;
        ThreadManager.getShortPool().execute(() -> {
            CacheApplication.getInstance().deleteDBCache("LoginAccount");
        });
    }

    public static MuiltLoginAccountManager getInstance() {
        return mMuiltLoginAccountManager;
    }

    public void setLoginNewAccount(boolean loginNewAccount) {
        this.mLoginNewAccount = loginNewAccount;
    }
}
