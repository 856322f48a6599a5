package com.bm001.arena.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.bm001.arena.base.AppConfig;
import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.domain.model.CompanyAuth;
import com.bm001.arena.domain.model.IdcardAuth;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.network.bean.Router;
import com.bm001.arena.network.routercenter.Center;
import com.bm001.arena.network.routercenter.DownloadManager;
import com.bm001.arena.ui.activity.ReportActivity;
import com.bm001.arena.ui.activity.commonhome.AuthSuccessActivity;
import com.bm001.arena.ui.activity.commonhome.CompanyAuthActivity;
import com.bm001.arena.ui.activity.commonhome.CompanyHomeActivity;
import com.bm001.arena.ui.activity.commonhome.MyCardActivity;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.commonhome.PersonAuthActivity;
import com.bm001.arena.ui.activity.dynamic.CreateDynamicActivity;
import com.bm001.arena.ui.activity.dynamic.CreateQaActivity;
import com.bm001.arena.ui.activity.frame.ReactActivity;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.activity.friend.AddFriendActivity;
import com.bm001.arena.ui.activity.guide.InterestPersonActivity;
import com.bm001.arena.ui.activity.locate.ChoosePositionActivity;
import com.bm001.arena.ui.activity.pdf.PdfViewActivity;
import com.bm001.arena.ui.activity.redpackets.PacketsActivity;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.ui.activity.topic.TopicJoinActivity;
import com.bm001.arena.ui.activity.topic.TopicSelectActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.ScanCodeUtil;
import com.bm001.arena.util.StrUtils;

import java.util.HashMap;

/**
 * 通过配置表进行路由分发
 */

public class Dispatcher {
    private static final String TAG = "Dispatcher";
    private static Dispatcher sInstance;

    public static Dispatcher getInstance() {
        // Created on first use. The null check is repeated inside the lock so that two threads
        // cannot each create an instance.
        if (sInstance == null) {
            synchronized (Dispatcher.class) {
                if (sInstance == null) {
                    sInstance = new Dispatcher();
                }
            }
        }
        return sInstance;
    }

    public void dispatcher(Context context, String router, String title) {
        dispatcher(context, router, null, title);
    }

    public void dispatcher(Context context, String router) {
        // Passes an empty title, not null.
        dispatcher(context, router, null, "");
    }

    public void dispatcher(final Context context, final String router, final HashMap<String, Object> param, final String title) {
        dispatcher(context, router, param, title, ArenaBaseConstant.FINISH_FOR_RESULT);
    }

    /** A page opened for a result is started with requestCode, for a caller that routes results by it. */
    public void dispatcher(final Context context, final String router, final HashMap<String, Object> param, final String title, final int requestCode) {
        // A null context or router shows a toast and opens nothing. A null param is allowed.
        if (context == null || router == null) {
            Toast.makeText(AppContext.getInstance(), "读取配置失败", Toast.LENGTH_SHORT).show();
            return;
        }
        dispatchView(context, router, param, title, requestCode);
    }

    private void dispatchView(final Context context, final String key, final HashMap<String, Object> param, final String title, final int requestCode) {

        boolean qrCodeDebug = false;
        if (param != null) {
            Object tmp = param.get("qrCodeDebug");
            if (tmp != null) {
                // If present, qrCodeDebug must be a Boolean. Any other type throws
                // ClassCastException at this cast.
                qrCodeDebug = (boolean) tmp;
            }
        }

        //通过二维码链接调试模式
        if (qrCodeDebug) {
            // Debug mode skips the route table. A scanned result containing ".bundle" opens the
            // React screen, anything else opens the web view, and key is used directly as the uri
            // or url.
            String qrCodeResult = (String) param.get("qrCodeResult");
            if (StrUtils.isNotNull(qrCodeResult) && qrCodeResult.contains(".bundle")) {
                // These paths cast context to Activity to start with requestCode (1005 unless given),
                // so context must be an Activity.
                Intent intent = new Intent(context, ReactActivity.class);
                if (param != null) {
                    intent.putExtra("intentMaps", param);
                }
                intent.putExtra("intentUri", key);
                intent.putExtra("intentName", title);
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                Intent intent = new Intent(context, WebViewActivity.class);
                if (param != null) {
                    intent.putExtra("intentMaps", param);
                }
                intent.putExtra("intent_url", key);
                intent.putExtra("intentName", title);
                ((Activity) context).startActivityForResult(intent, requestCode);

            }
        } else {
            Center.getInstance().getRouter(key, new DownloadManager.DownloadRouterCallBack() {
                @Override
                public void onSuccess(Router router) {
                    //路由
                    String url = router.getUri();
                    // An empty uri is rejected with a "版本错误" toast.
                    if ((!router.getUri().startsWith("nt://")) && TextUtils.isEmpty(url)) {
                        Toast.makeText(AppContext.getInstance(), "版本错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (router.getUri().startsWith("rn://")) {    //rn页面跳转
                        Intent intent = new Intent(context, ReactActivity.class);
                        if (param != null) {
                            intent.putExtra("intentMaps", param);
                        }
                        intent.putExtra("intentUri", key);
                        intent.putExtra("intentName", title);
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else if (router.getUri().startsWith("h5://")) {    //h5页面跳转
                        Intent intent = new Intent(context, WebViewActivity.class);
                        if (param != null) {
                            intent.putExtra("intentMaps", param);
                        }
                        intent.putExtra("intent_url", key);
                        intent.putExtra("intentName", title);

                        //添加在线预览地址,使用配置表中的内容
                        if (router.getProperties() != null && router.getProperties().getUseRemoteUrl()) {
                            intent.putExtra("isRemoteUrl", true);
                            String remoteUrl = router.getProperties().getRemoteUrl();
                            intent.putExtra("remoteUrl", remoteUrl);
                            intent.putExtra("remoteName", title);
                        }

                        //h5全屏,不带 标题栏的
                        if (router.getProperties() != null && router.getProperties().getWholeWebView()) {

                            // Flags the web view to show full screen without the title bar.
                            intent.putExtra("iswholewebview", true);

                        }

                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else if (router.getUri().startsWith("nt://")) {
                        goToWhereNt(key, context, param);
                    }


                }

                @Override
                public void onFailure(String msg) {
                    // Lookup failures only show the message from the callback.
                    Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Routes are matched by exact name. Earlier branches return at once, and the last four do not,
     * but their names differ, so at most one branch runs. Values are read with
     * map.get(...).toString(), so each branch's keys must be present.
     */
    public void goToWhereNt(String router, final Context context, HashMap map) {
        //跳转二维码扫描
        if (router.equals("scan")) {
            ScanCodeUtil.scan((Activity) context);
            return;
        }

        //添加好友
        if ("NTToAddFriend".equals(router)) {
            Intent addFriends = new Intent(context, AddFriendActivity.class);
            context.startActivity(addFriends);
            return;
        }
        //经营名片
        if ("NTPersonalHome".equals(router)) {
            // Requires "userId" in map.
            NameCardDetailActivity.actionStart(context, map.get("userId").toString());
            return;
        }
        //个人名片
        if ("NTMyCard".equals(router)) {
            MyCardActivity.actionStart(context, AppConfig.getUserId(), map != null ? map.get("source").toString() : "");
            return;
        }
        //企业主页
        if ("NTCompanyHome".equals(router)) {
            if (map != null) {
                CompanyHomeActivity.actionStart(context, map.get("userCode").toString(), map.get("companyCode").toString(), map.get("source").toString());
            }
            return;
        }
        //举报
        if ("NTReport".equals(router)) {
            if (map != null) {
                ReportActivity.actionStart((Activity) context, map.get("targetUserCode").toString(), map.get("reportType").toString(), map.get("dynamicId").toString());
            }
            return;
        }

        if ("NTCrateDynamic".equals(router)) {
            if (map != null) {
                Object type = map.get("type");
                if (type != null) {
                    // type must be a String such as "1.0". Unknown values open nothing.
                    String typetmp = (String) type;
                    // 1.0 发动态,2.0 发问答,3.0 选择话题,4.0 发布话题动态
                    if ("1.0".equals(typetmp)) {
                        CreateDynamicActivity.actionStart((Activity) context);

                    } else if ("2.0".equals(typetmp)) {
                        CreateQaActivity.actionStart((Activity) context, "");
                    } else if ("3.0".equals(typetmp)) {
                        TopicSelectActivity.actionStart((Activity) context, "dispatcher");
                    } else if ("4.0".equals(typetmp)) {
                        TopicBean topicBean = new TopicBean();
                        Object idtmp = map.get("id");
                        if (idtmp != null) {
                            topicBean.setId((String) idtmp);
                        }
                        Object themeNametmp = map.get("themeName");
                        if (themeNametmp != null) {
                            topicBean.setThemeName((String) themeNametmp);
                        }
                        // The join screen opens only when both id and themeName are given. It is
                        // given the picker's name as its source.
                        if (idtmp != null && themeNametmp != null)
                            TopicJoinActivity.actionStart((Activity) context, topicBean, TopicSelectActivity.activityName);
                    }
                }

            }
            return;
        }
        //兴趣人
        if ("NTInterestPeople".equals(router)) {
            Intent interestPerson = new Intent(context, InterestPersonActivity.class);
            context.startActivity(interestPerson);
            return;
        }

        //实名认证
        if ("NTRealAuth".equals(router)) {
            PersonAuthActivity.getPersonAuthResult(new PersonAuthActivity.CallBack() {
                @Override
                public void onSuccess(IdcardAuth idcardAuth) {
                    //没有认证信息
                    if (idcardAuth == null) {
                        // With no record, or with a pending self-submitted check (state 0,
                        // authSelfFlag 1), the form opens again. Every other state opens the
                        // success page.
                        PersonAuthActivity.actionStart(getActivity(context), idcardAuth);
                    } else if (idcardAuth.state == 0 && idcardAuth.authSelfFlag == 1) {
                        //正在认证
                        PersonAuthActivity.actionStart(getActivity(context), idcardAuth);
                    } else {
                        AuthSuccessActivity.actionStart(getActivity(context), AuthSuccessActivity.SuccessType.Person, idcardAuth);
                    }
                }

                @Override
                public void onFail() {
                }
            });
            return;
        }


        //企业认证
        if ("NTCompanyAuth".equals(router)) {
            // Requires "companyCode" in map.
            final String companyCode = map.get("companyCode").toString();
            CompanyAuthActivity.getAuthResult(map.get("companyCode").toString(), new CompanyAuthActivity.CallBack() {

                @Override
                public void onSuccess(CompanyAuth companyAuth) {
                    // A missing record or state 0 opens the company form. Any other state opens
                    // the success page.
                    if (companyAuth == null || companyAuth.state == 0) {
                        CompanyAuthActivity.actionStart(getActivity(context), companyCode);
                    } else {
                        AuthSuccessActivity.actionStart(getActivity(context), AuthSuccessActivity.SuccessType.Company, companyAuth);
                    }

                }

                @Override
                public void onFail() {
                }
            });

            return;
        }
        if ("NTSsWithdraw".equals(router)) {
            // Requires "cash" in map. "fromss" tells the packets screen where it was opened from.
            PacketsActivity.actionStart(context, map.get("cash").toString(), "fromss");
        }

        if ("Connection_Focus".equals(router)) {
            MainTabActivity.actionStart(context);
        }

        //选择位置的详细地址
        if ("NTChooseAddressWithoutMap".equals(router)) {
            // Uses request code 100, so the picked address comes back to the calling Activity's
            // onActivityResult.
            Intent toPosition = new Intent(context, ChoosePositionActivity.class);
            ((Activity) context).startActivityForResult(toPosition, 100);
        }

        if ("NTPdfView".equals(router)) {
            // Requires "pdfUrl" in map.
            String pdfUrl = map.get("pdfUrl").toString();
            Intent toPdfView = new Intent(context, PdfViewActivity.class);
            toPdfView.putExtra("pdfUrl", pdfUrl);
            ((Activity) context).startActivity(toPdfView);
        }
    }


    private Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found. It returns null when there is
        // none, as with the application context.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

}
