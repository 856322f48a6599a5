package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.DontLookTaEvent;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.NetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sharemsg.UMShareContext;
import com.bm001.arena.ui.activity.ReportActivity;
import com.bm001.arena.ui.activity.ShieldActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.dialog.params.DontLookHisDynamicParams;
import com.bm001.arena.ui.dialog.params.ReportParams;
import com.bm001.arena.ui.dialog.params.SavePictureParams;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.DensityUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet of action cells built by Builder. Each row is a horizontally scrolling strip of
 * layouts, and a cancel bar is always added last. Clicks are handled by Builder.getListener, which
 * reads the per-dialog params map.
 */
public class MyDialog extends Dialog {
    private HashMap<String, Object> params = new HashMap<>();
    private HashMap<ActionType, CallBack> callbacks;
    private Point point;
    private Activity mActivity;

    public static class Builder {
        public class NoparamsException extends Exception {
            public NoparamsException(String msg) {
                super(msg);
            }
        }

        //      资源类型  参数类型
        private static HashMap<ActionType, Integer> actionLayoutMap = new HashMap<>();
        /**
         * Static and shared by every dialog and builder. Whatever map was set last is the one any
         * click sees. It is set to null after every click and again one second after any dialog
         * leaves its window.
         */
        private static HashMap<ActionType, CallBack> actionTypeCallBackHashMap;
        //        资源类型  平台类型
        private static HashMap<Integer, Integer> resourcePlatformMap = new HashMap<>();

        static {
            actionLayoutMap.put(ActionType.SavePicture, R.layout.item_savepicture);
            actionLayoutMap.put(ActionType.Report, R.layout.item_report);
            actionLayoutMap.put(ActionType.DontLookHisDynamic, R.layout.item_dont_look_his_dynamic);
            actionLayoutMap.put(ActionType.Shield, R.layout.item_shield);
            actionLayoutMap.put(ActionType.Delete, R.layout.item_delete);
            actionLayoutMap.put(ActionType.Edit, R.layout.item_edit);

            // Keyed by share layout id, not by ActionType. Only these three layouts have an entry,
            // so only clicks on the share row look up a platform value here.
            resourcePlatformMap.put(R.layout.item_d_share_weixin, 14);
            resourcePlatformMap.put(R.layout.item_d_share_moments, 2);
            resourcePlatformMap.put(R.layout.item_d_share_qq, 4);
        }


        private HashMap<String, Object> params = new HashMap<>();
        private Activity activity;
        private ArrayList<ArrayList<LayoutAndActionType>> childRowArray = new ArrayList<>();
        private MyDialog myDialog;

        public Builder(Activity activity) {
            this.activity = activity;

        }

        /**
         * Validates params for every cell type before the dialog exists, and throws on the first
         * missing key. Any type without a case, such as ShareSP or DoNothing, falls to default and
         * throws. So a builder containing those types can never build.
         */
        private void checkParams(ArrayList<ActionType> childTypes, HashMap<String, Object> params) throws NoparamsException {
            for (ActionType childType : childTypes) {
                switch (childType) {
                    case ShareUrl:
//                    分享网页参数map key 值是shareInfo.class
                        ShareInfo shareInfo = (ShareInfo) params.get("shareInfo");
                        if (shareInfo == null) {
                            throw new NoparamsException("分享参数shareInfo为null,请把分享参数封装到shareInfo.class中");
                        }

                        break;
                    case ShareLocationImage:
//                        分享本地图片参数
                        String title = (String) params.get("title");
                        String path = (String) params.get("path");
                        if (title == null || path == null) {
                            throw new NoparamsException("分享本地图片参数title或path为null");
                        }
                        break;
                    case ShareNetImage:
                        ShareInfo shareInfo1 = (ShareInfo) params.get("shareInfo");
                        String title1 = shareInfo1.getTitle();
                        String imgUrl = shareInfo1.getImage();
                        if (title1 == null || imgUrl == null) {
                            throw new NoparamsException("分享网络图片参数title或imgUrl为null");
                        }
                        break;
                    case SavePicture:
//                      图片保存参数
                        String imageUrl = (String) params.get("imageUrl");
                        if (imageUrl == null) {
                            throw new NoparamsException("图片 imageUrl 不能为空");
                        }
                        break;
                    case Report:
//                     举报用户动态   需要传入targetUserCode  dynamicId  reportType
                        String targetUserCode = (String) params.get("targetUserCode");
                        String reportType = (String) params.get("reportType");
                        String dynamicId = (String) params.get("dynamicId");
                        if (targetUserCode == null || reportType == null) {
                            throw new NoparamsException("举报参数targetUserCode或reportType为null");
                        }
                        // A dynamicId is required only when reportType is "1". Other report types
                        // pass with only targetUserCode and reportType.
                        if (reportType.equals("1") && dynamicId == null) {
                            throw new NoparamsException("举报参数reportType为举报动态,dynamicId为null");
                        }
                        break;
                    case DontLookHisDynamic://                    不在动态展示此人动态
                        targetUserCode = (String) params.get("targetUserCode");
                        if (targetUserCode == null) {
                            throw new NoparamsException("不看它动态参数targetUserCode为null");
                        }
                        break;
                    case Shield:
                        targetUserCode = (String) params.get("targetUserCode");
                        if (targetUserCode == null) {
                            throw new NoparamsException("屏蔽ta参数targetUserCode为null");
                        }
                        break;

                    // Delete only invokes the shared Delete callback on click, so it needs no
                    // params.
                    case Delete:
//                        当前无需参数
                        break;
                    case Edit:
                        targetUserCode = (String) params.get("targetUserCode");
                        if (targetUserCode == null) {
                            throw new NoparamsException("编辑参数targetUserCode为null");
                        }
                        break;
                    default:
                        throw new NoparamsException("元素类型不能为空");
                }
            }
        }

        /**
         * Inserts the share row at index 0 so it sits above any rows already added. Calling this
         * twice stacks two share rows. All three cells carry the same actionType and differ only
         * by layout.
         */
        public Builder setShareActionType(ActionType actionType) {
            ArrayList<LayoutAndActionType> shareResouceAction = new ArrayList<>();
            shareResouceAction.add(new LayoutAndActionType(R.layout.item_d_share_weixin, actionType));
            shareResouceAction.add(new LayoutAndActionType(R.layout.item_d_share_moments, actionType));
            shareResouceAction.add(new LayoutAndActionType(R.layout.item_d_share_qq, actionType));
            childRowArray.add(0, shareResouceAction);

            return this;
        }

        public Builder setRowTwoActionType(ArrayList<ActionType> rowTwoActionType) {
            ArrayList<LayoutAndActionType> resouceActionRowTwo = new ArrayList<>();
            if (rowTwoActionType != null) {
                for (int i = 0; i < rowTwoActionType.size(); i++) {
                    ActionType actionType;
                    actionType = rowTwoActionType.get(i);
                    // A type with no entry in actionLayoutMap yields a null Integer here. That
                    // null later fails on unboxing in inRow.
                    resouceActionRowTwo.add(new LayoutAndActionType(actionLayoutMap.get(actionType), actionType));
                }
            }

            // Reserves slot 0 with an empty row when no share row was set. Row two then always
            // lands at index 1 or later, and initContent skips the empty placeholder.
            if (childRowArray.size() == 0) {
                childRowArray.add(0, new ArrayList<LayoutAndActionType>());
            }

            // Added even when empty. initContent drops empty rows, so an empty list adds no strip.
            childRowArray.add(resouceActionRowTwo);
            return this;
        }

        public Builder setParams(HashMap<String, Object> params) {
            this.params = params;
            return this;
        }

        /**
         * Raw map; it is stored in the static field, not on this builder. Passing null clears
         * callbacks for every live dialog.
         */
        public Builder setCallBack(HashMap actionTypeCallBackHashMap) {
            Builder.actionTypeCallBackHashMap = actionTypeCallBackHashMap;
            return this;
        }

        /**
         * customListener is accepted but not used. Params are checked against the flattened list
         * of every cell's type before the dialog is created, so a failing check leaves myDialog
         * unchanged.
         */
        private MyDialog build(ArrayList<ArrayList<LayoutAndActionType>> childRowArray, HashMap<String, Object> params,
                               HashMap<ActionType, CallBack> callbacks, HashMap<ActionType, View.OnClickListener> customListener) throws NoparamsException {
            ArrayList<ActionType> childTypes;

            childTypes = changeChildTypes(childRowArray);
//检查参数
            checkParams(childTypes, params);

            myDialog = new MyDialog(activity, childRowArray, params, callbacks);
            return myDialog;
        }

        public MyDialog build() throws NoparamsException {
            // Uses the static callback map as it stands at build time.
            myDialog = build(childRowArray, params, actionTypeCallBackHashMap, null);
            return myDialog;
        }

        //                    分享到动态平台
        public MyDialog buildDynicShareDialog(ShareInfo shareInfo, DontLookHisDynamicParams dontLookHisDynamicParams,
                                              ReportParams reportParams, ActionType actionType) throws NoparamsException {
            HashMap<String, Object> params = new HashMap<>();
            params.put("shareInfo", shareInfo);
            params.put("targetUserCode", dontLookHisDynamicParams.getTargetUserCode());
            params.put("reportType", reportParams.getReportType());
            params.put("dynamicId", reportParams.getDynamicId());
            ArrayList<ActionType> arrayList = new ArrayList<>();
//            判断用户是否是自己
            if (!AppConfig.getUserInfo().getUserId().equals(reportParams.getTargetUserCode())) {
                arrayList.add(ActionType.DontLookHisDynamic);
                arrayList.add(ActionType.Report);
            } else {
                arrayList.add(ActionType.Delete);
            }
            // setCallBack(null) wipes the shared callbacks, so a Delete click in this dialog finds
            // no callback unless one is set again after this call. The chain builds and shows in
            // one step.
            setShareActionType(actionType).setRowTwoActionType(arrayList).setParams(params)
                    .setCallBack(null).build().show();
            return myDialog;
        }

//        分享网页

        public MyDialog showShareDialog(ShareInfo shareInfo, ActionType actionType) throws NoparamsException {
            HashMap<String, Object> params = new HashMap<>();
            params.put("shareInfo", shareInfo);

            ArrayList<ActionType> arrayList = new ArrayList<>();


            // The empty second row adds nothing visible. The dialog shows only the share row and
            // the cancel bar.
            setShareActionType(actionType).setRowTwoActionType(arrayList).setParams(params)
                    .setCallBack(null).build().show();

            return myDialog;
        }

        public MyDialog buildDownShareDialog(ShareInfo shareInfo, SavePictureParams savePictureParams,
                                             ReportParams reportParams, ActionType actionType) throws NoparamsException {
            HashMap<String, Object> params = new HashMap<>();
            params.put("shareInfo", shareInfo);
            params.put("imageUrl", savePictureParams.getImgUrl());
            params.put("targetUserCode", reportParams.getTargetUserCode());
            params.put("reportType", reportParams.getReportType());
            params.put("dynamicId", reportParams.getDynamicId());
            ArrayList<ActionType> arrayList = new ArrayList<>();
            arrayList.add(ActionType.SavePicture);

//            自己的东西不能举报
            if (!(AppConfig.getUserInfo().getUserId().equals(reportParams.getTargetUserCode())) && StrUtils.isNotNull(reportParams.getDynamicId())) {
                arrayList.add(ActionType.Report);
            }
            setShareActionType(actionType).setRowTwoActionType(arrayList).setParams(params)
                    .setCallBack(null).build().show();


            return myDialog;
        }

        /**
         * Flattens rows in order. Duplicate types stay duplicated, which only repeats the same
         * check.
         */
        private ArrayList<ActionType> changeChildTypes(ArrayList<ArrayList<LayoutAndActionType>> childRowArray) {
            ArrayList<ActionType> actionTypes = new ArrayList<>();
            for (ArrayList<LayoutAndActionType> resouceAndActions : childRowArray) {
                for (LayoutAndActionType childRow : resouceAndActions) {
                    actionTypes.add(childRow.getActionType());
                }
            }
            return actionTypes;
        }


        /**
         * Called once per cell. The listener closes over this dialog's params and the cell's
         * layout id, which selects the share platform.
         */
        private static View.OnClickListener getListener(final HashMap newparams, final int resource, final ActionType actionType, final MyDialog myDialog, final Activity mActivity) {
            View.OnClickListener listener;
//                点击事件
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before acting. Actions that open an activity or start a request
                    // run after the sheet is already closing.
                    myDialog.dismiss();
                    if (actionType == ActionType.ShareUrl) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        // resource is one of the three share layouts here, so the map lookup has a
                        // value.
                        SHARE_MEDIA share_plantForm = UMShareContext.getShareMedia(resourcePlatformMap.get(resource));
                        // The ShareUrl callback fires before the analytics event and the share
                        // itself.
                        if (Builder.actionTypeCallBackHashMap != null) {
                            CallBack callBack = Builder.actionTypeCallBackHashMap.get(ActionType.ShareUrl);
                            if (callBack != null) {
                                callBack.success(null);
                            }
                        }
                        // contentType is always sent empty for URL shares.
                        hashMap.put("contentType", "");
                        hashMap.put("platformType", share_plantForm.name());
                        hashMap.put("userId", AppConfig.getUserId());
                        hashMap.put("userName", AppConfig.getUserName());
                        hashMap.put("shareTarggerClass", mActivity.getClass().getName());
                        UMUtil.onEvent(mActivity, "share", hashMap);
                        ShareInfo shareInfo = (ShareInfo) newparams.get("shareInfo");

                        UMShareContext umShareContext = new UMShareContext(mActivity);

                        // Shares using the platform value mapped from the clicked layout.
                        umShareContext.shareUrlNoDispaly(resourcePlatformMap.get(resource), shareInfo);
                    } else if (actionType == ActionType.ShareLocationImage) {
//                        分享本地图片参数
                        String title = (String) newparams.get("title");
                        String path = (String) newparams.get("path");
                        UMShareContext umShareContext = new UMShareContext(mActivity);
                        umShareContext.shareLocalImageNoDispaly(resourcePlatformMap.get(resource), title, path);
                    } else if (actionType == ActionType.ShareNetImage) {
//                        分享网络地址图片   必传 {"title","imgUrl"}
                        ShareInfo shareInfo = (ShareInfo) newparams.get("shareInfo");
                        String title = shareInfo.getTitle();
                        String imgUrl = shareInfo.getImage();
                        UMShareContext umShareContext = new UMShareContext(mActivity);
                        umShareContext.shareNetworkImageNoDisplay(resourcePlatformMap.get(resource), title, imgUrl);
                    } else if (actionType == ActionType.ShareSP) {
//                        分享小程序
                        String defaultUrl = (String) newparams.get("defaultUrl");
                        String title = (String) newparams.get("title");
                        String desc = (String) newparams.get("desc");
                        String iconPath = (String) newparams.get("iconPath");
                        String spPath = (String) newparams.get("spPath");
                        String userName = (String) newparams.get("userName");
                        UMShareContext umShareContext = new UMShareContext(mActivity);
                        umShareContext.sharedSp(defaultUrl, title, desc, iconPath, spPath, userName);


                    } else if (actionType == ActionType.Shield) {
//                        屏蔽
                        String targetUserCode = (String) newparams.get("targetUserCode");
                        ShieldActivity.actionStart(mActivity, targetUserCode);
                    } else if (actionType == ActionType.Report) {
//                        举报
                        String targetUserCode = (String) newparams.get("targetUserCode");
                        String reportType = (String) newparams.get("reportType");
                        String dynamicId = (String) newparams.get("dynamicId");
                        ReportActivity.actionStart(mActivity, targetUserCode, reportType, dynamicId);
                    } else if (actionType == ActionType.DontLookHisDynamic) {
//                        不看它的动态
                        String targetUserCode = (String) newparams.get("targetUserCode");
                        // No callback is passed, so the result shows only as a toast and an
                        // EventBus event.
                        noLookHeDynic(targetUserCode, null, mActivity);
                    } else if (actionType == ActionType.SavePicture) {
//                        保存图片
                        String imageUrl = (String) newparams.get("imageUrl");
                        // No callback is passed; success shows only as a toast.
                        downImagetoLocal(mActivity, imageUrl, null);
                    } else if (actionType == ActionType.Delete) {
//                        删除我的动态
                        if (Builder.actionTypeCallBackHashMap != null) {
                            CallBack callBack = Builder.actionTypeCallBackHashMap.get(ActionType.Delete);
                            if (callBack != null) {
                                callBack.success(null);
                            }
                        }
                    } else if (actionType == ActionType.Edit) {
//                         完善名片
                        Utils.consummateUserInformationAnalyze(mActivity);
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("toAssignRoute", "PersonalData");
                        params.put("currentUserCode", AppConfig.getUserId());
                        params.put("targetUserCode", AppConfig.getUserId());
                        Dispatcher.getInstance().dispatcher(mActivity, "PersonalHome", params, "完善名片");
                    }

//                    执行后清空回调
                    Builder.actionTypeCallBackHashMap = null;
                }
            };
            return listener;
        }

        //        不看TA逻辑
        private static void noLookHeDynic(final String targetUserCode, final CallBack callBack, final Activity mActivity) {
            // Asks the server to hide this user's dynamics from the viewer. "userCode" is the
            // target user, not the viewer.
            String url = Constant.SERVER_FW_URL + "/friend/makeBlackListByDynamic";
            HashMap<String, Object> params = new HashMap<>();
            params.put("userCode", targetUserCode);
            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                    // Only result "ok" counts as success. Any other value shows the server's msg.
                    if ("ok".equals(res.getResult())) {
                        // The toast is posted to the UI thread. The event and callback below run
                        // on whatever thread delivers onSuccess.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(AppContext.getInstance(), "对方的动态信息不会出现在你的动态里");
                            }
                        });
                        DontLookTaEvent dontLookTaEvent = new DontLookTaEvent();
                        dontLookTaEvent.setUserCode(targetUserCode);
//                            加入数据刷新
                        EventBus.getDefault().post(dontLookTaEvent);
                        if (callBack != null) {
                            callBack.success(new Result("ok", "", "成功"));

                        }

                    } else {

                        // On the failure path, the callback and the toast both run on the UI
                        // thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.success(new Result("fail", "", res.getMsg()));
                                }
                                ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                            }
                        });

                    }
                }

                @Override
                public void onFailure(Object obj) {
                    // Network failure is only logged; the user sees nothing.
                    String error = obj.toString();
                    LogUtils.e(error);
                }
            });
        }

        //      下载图片到本地
        private static void downImagetoLocal(final Activity activity, String imageUrl, final CallBack callBack) {

            // onSuccess is expected to hand over an InputStream of the image body. The stream is
            // always closed in finally.
            NetworkHelp.getInstance().downloadAsyncHttp(imageUrl, new NetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    String sdcardPathName;
                    InputStream in = (InputStream) obj;
                    try {

                        // Saves under a "bmplus" folder in the public DCIM directory. mkdir
                        // creates only that last folder.
                        sdcardPathName = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM).getAbsolutePath();
                        String path = sdcardPathName + File.separator + "bmplus";
                        File file = new File(path);
                        if (!file.exists()) {
                            file.mkdir();
                        }


                        // Named by current millis, e.g. 1700000000000.jpg. Two saves in the same
                        // millisecond share a name, and the older file is deleted first.
                        File finalImageFile = new File(path, System.currentTimeMillis() + ".jpg");

                        if (finalImageFile.exists()) {
                            finalImageFile.delete();
                        }
                        finalImageFile.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(finalImageFile, false);
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        byte[] bytes = new byte[4096];
                        int size;

                        // Copies in 4096-byte chunks until read returns zero or -1.
                        while (true) {
                            size = in.read(bytes);
                            if (size > 0) {
                                bufferedOutputStream.write(bytes, 0, size);
                            } else {
                                break;
                            }
                        }
                        // Closing flushes the buffer before the file is handed to MediaStore.
                        // insertImage then adds the image to the gallery.
                        bufferedOutputStream.close();
                        MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                finalImageFile.getPath(), finalImageFile.getName(), null);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(AppContext.getInstance(), "保存图片成功。");
                            }
                        });


                    } catch (IOException e) {
                        // 保存失败时不提示，流在下面关闭
                    } finally {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Object obj) {

                }
            });

        }

    }


    /**
     * Only Activity contexts work, because of the cast. Content is inflated and set here, so rows
     * are fixed once the dialog is constructed.
     */
    private MyDialog(Context context, int themeResId, ArrayList<ArrayList<LayoutAndActionType>> childTypes, HashMap<String, Object> params
            , HashMap<ActionType, CallBack> callbacks) {

        super(context, themeResId);
        mActivity = (Activity) context;
        this.params = params;
        this.callbacks = callbacks;
        View contentView = initContent(childTypes, params, callbacks);
        super.setContentView(contentView);
    }

    private MyDialog(Context context, ArrayList<ArrayList<LayoutAndActionType>> childRowArray, HashMap<String, Object> params
            , HashMap<ActionType, CallBack> callbacks) {
        // MyAnimDialog supplies the dialog's theme and style.
        this(context, R.style.MyAnimDialog, childRowArray, params, callbacks);
    }


    /**
     * Width is set to the full display width and the window is anchored to the bottom. Height
     * stays as the theme and content define it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取对话框当前的参数值
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        Point size = getPoint();
        p.width = size.x; // 宽度为屏幕宽度
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
    }

    /**
     * Rows keep list order, so the share row stays on top. Empty rows are skipped; the cancel bar
     * always comes last.
     */
    private View initContent(ArrayList<ArrayList<LayoutAndActionType>> childRowArray, HashMap<String, Object> params
            , HashMap<ActionType, CallBack> callbacks) {

        View contentView = getLayoutInflater().inflate(R.layout.view_my_dialog, null);

        LinearLayout container = (LinearLayout) contentView.findViewById(R.id.container);

        for (int i = 0; i < childRowArray.size(); i++) {
            ArrayList<LayoutAndActionType> resouceAndActions = childRowArray.get(i);
            if (resouceAndActions.size() > 0) {
                container.addView(inRow(resouceAndActions));

            }

        }


        container.addView(initCancel());
        return contentView;
    }

    private LinearLayout initCancel() {
        LinearLayout dismiss = new LinearLayout(getContext());

        dismiss.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        // Cancel bar is 50dp high with a 9dp gap above it.
        LinearLayout.LayoutParams layoutParamsDis = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 50f));

        layoutParamsDis.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        dismiss.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        layoutParamsDis.setMargins(0, DensityUtils.dp2px(getContext(), 9f), 0, 0);
        dismiss.setLayoutParams(layoutParamsDis);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.this.dismiss();
            }
        });
        TextView textViewDis = new TextView(getContext());
        textViewDis.setText("取消");
        textViewDis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        textViewDis.setTextColor(getContext().getResources().getColor(R.color.font_color_1));

        textViewDis.setPadding(0, 0, 0, 0);

        dismiss.addView(textViewDis);
        return dismiss;
    }

    /**
     * Each strip is 113dp high with a 1dp bottom margin. Its 20dp top padding eats into that
     * height. Cells scroll sideways when there are more than fit.
     */
    private HorizontalScrollView inRow(ArrayList<LayoutAndActionType> childRow) {
        HorizontalScrollView row = new HorizontalScrollView(getContext());
        row.setHorizontalScrollBarEnabled(false);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 113f));

        layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(getContext(), 1f));
        row.setLayoutParams(layoutParams);

        LinearLayout tmp = new LinearLayout(getContext());
        LinearLayout.LayoutParams tmpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tmp.setLayoutParams(tmpl);
        row.addView(tmp);
        for (int i = 0; i < childRow.size(); i++) {
            LayoutAndActionType resouceAndAction = childRow.get(i);
            int resource = resouceAndAction.getResource();
            ActionType childType = resouceAndAction.getActionType();
            initCell(resource, tmp, childType);

        }
        row.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        row.setPadding(0, DensityUtils.dp2px(getContext(), 20f), 0, 0);
        return row;
    }

    private LinearLayout initCell(int resource, LinearLayout row, final ActionType childType) {
        Point point = getPoint();
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(resource, null);

        // Listeners read this dialog's params map, not the builder's.
        View.OnClickListener listener = Builder.getListener(params, resource, childType, MyDialog.this, mActivity);

        if (listener != null) {
            linearLayout.setOnClickListener(listener);
        }
        row.addView(linearLayout);
        // Each cell is a quarter of the display width, e.g. 1080px wide gives 270px cells. Four
        // cells fill a row, and a fifth scrolls.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(point.x / 4, LinearLayout.LayoutParams.MATCH_PARENT);

        linearLayout.setLayoutParams(layoutParams2);

        return linearLayout;
    }

    /**
     * Display size is read once and cached for the life of the dialog. Later changes to the
     * display are not picked up.
     */
    private Point getPoint() {
        Point size;
        if (point != null) {
            size = point;
        } else {
            WindowManager m = getWindow().getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            size = new Point();
            d.getSize(size);
            point = size;
        }
        return size;
    }

    @Override
    public void onDetachedFromWindow() {
//        数据清空

        Timer timer = new Timer();
        // Clears the shared callbacks one second after detach, on a Timer thread. A dialog built
        // and given callbacks within that second loses them.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Builder.actionTypeCallBackHashMap = null;
            }
        }, 1000);


    }

    public enum ActionType {
//        分享到web平台  包括 朋友圈  微信好友  qq
        ShareUrl,

        //        分享到本地图片  包括 朋友圈  微信好友  qq
        ShareLocationImage,

        //        分享到网络图片  包括 朋友圈  微信好友  qq
        ShareNetImage,
//       分享小程序
        ShareSP,
//        保存图片
        SavePicture,
//        举报
        Report,
//        不看此人动态
        DontLookHisDynamic,
//        屏蔽
        Shield,
//        删除
        Delete,
        //        编辑
        Edit,
//     未知
        DoNothing
    }


    public static class LayoutAndActionType {
        private int resource;
        private ActionType actionType;

        public LayoutAndActionType(int resource, ActionType actionType) {
            this.resource = resource;
            this.actionType = actionType;
        }

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public ActionType getActionType() {
            return actionType;
        }

        public void setActionType(ActionType actionType) {
            this.actionType = actionType;
        }
    }

    /**
     * Request code values; this class does not read them.
     */
    public static class RequestCode {
        public static int report = 998;
        public static int shield = 997;

    }

    public interface CallBack {
        void success(Result result);

        void fail(Result result);
    }

    /**
     * result is "ok" or "fail" in noLookHeDynic. On failure the server message goes in data, not
     * msg.
     */
    public static class Result<T> {
        public String result;
        public String msg;
        public T data;

        public Result(String result, String msg, T data) {
            this.result = result;
            this.msg = msg;
            this.data = data;
        }
    }
}
