package com.bm001.arena.na.app.jzj.page.setting;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.FormMediaItem;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.FormPhotoOrVideoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.FormSelectGridItem;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.IUploadFileCallback;
import com.bm001.arena.service.recognizer.XfRecognizer;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.text.SuperTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面功能：意见反馈
 */
@Deprecated
public class FeedbackActivity extends ArenaBaseActivity implements View.OnClickListener {

    /**
     * Route extra "outFile"; when non-empty it is pre-added as a feedback photo in initView.
     */
    @Autowired
    public String outFile;
    private FormPhotoOrVideoHolder mFormPhotoOrVideoHolder;
    private FormSelectGridItem mActionsFormSelectGridItem;
    private EditText mEtContent;
    private TextView mTvLengthHint;
    /**
     * Set once permission is granted so later presses skip the check.
     */
    private boolean mPermissonFlag;
    private SuperTextView mStvRecordAudio;
    private LinearLayout mLlAudioHintLoading;
    private IconFontTextView mIftvAudioHintIcon;
    private TextView mTvAudioHintText;
    /**
     * Replaced with a new instance on every press in doAudio.
     */
    private XfRecognizer mXfRecognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        TextView tvPageTitle = findViewById(R.id.tv_page_title);
        tvPageTitle.setText("意见反馈");
        mEtContent = findViewById(R.id.et_content);
        mTvLengthHint = findViewById(R.id.tv_length_hint);
        mStvRecordAudio = findViewById(R.id.stv_record_audio);
        IconFontTextView iftvAudioIcon = findViewById(R.id.iftv_audio_icon);
        int mainThemeColor = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color);
        // The touch listener reads mLlAudioHintLoading, which is assigned further down; this works
        // because touch events only arrive after initView returns.
        mStvRecordAudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Press and hold starts recognition; releasing or cancelling stops it and
                    // restores the outlined style.
                    case MotionEvent.ACTION_DOWN:
                        mStvRecordAudio.setTextColor(0xFFFFFFFF);
                        iftvAudioIcon.setTextColor(0xFFFFFFFF);
                        mStvRecordAudio.setSolid(mainThemeColor);
                        mStvRecordAudio.setStrokeWidth(0);
                        recordAudio();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mStvRecordAudio.setTextColor(mainThemeColor);
                        iftvAudioIcon.setTextColor(mainThemeColor);
                        mStvRecordAudio.setSolid(0);
                        mStvRecordAudio.setStrokeColor(mainThemeColor);
                        // Integer division: with getDip10() of 30, 30 / 10 / 2 gives a stroke of 1
                        // pixel.
                        mStvRecordAudio.setStrokeWidth(UIUtils.getDip10() / 10 / 2);
                        if (mXfRecognizer != null) mXfRecognizer.stop();
                        mLlAudioHintLoading.setVisibility(View.INVISIBLE);
                        break;
                }
                // Consuming ACTION_DOWN is required, otherwise ACTION_UP and ACTION_CANCEL are not
                // delivered and recording would never stop.
                return true;
            }
        });
        findViewById(R.id.stv_save).setOnClickListener(this);
        findViewById(com.bm001.arena.basis.R.id.iv_page_back).setOnClickListener(this);

        mLlAudioHintLoading = findViewById(R.id.ll_audio_hint_loading);
        mIftvAudioHintIcon = findViewById(R.id.iftv_audio_hint_icon);
        mTvAudioHintText = findViewById(R.id.rv_audio_hint_text);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Caps the text at 200 characters. Pasting 250 characters keeps the first 200 and
                // puts the cursor at the end. The setText call re-enters this watcher with exactly
                // 200 characters, which takes the else branch and shows "200/200" again.
                if (charSequence.length() > 200) {
                    mTvLengthHint.setText("200/200");
                    mEtContent.setText(charSequence.toString().substring(0, 200));
                    mEtContent.setSelection(200);
                } else {
                    mTvLengthHint.setText(charSequence.length() + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // 添加图片
        mFormPhotoOrVideoHolder = new FormPhotoOrVideoHolder();
        // Feedback accepts photos only, no video.
        mFormPhotoOrVideoHolder.mOnlyChoosePhoto = true;
        FormItemData photoItemData = new FormItemData();
        photoItemData.title = "反馈照片";
        photoItemData.field = "";
        LinearLayout llPhotos = findViewById(R.id.ll_photos);
        llPhotos.addView(mFormPhotoOrVideoHolder.getRootView());
        mFormPhotoOrVideoHolder.setData(photoItemData);
        if (!TextUtils.isEmpty(outFile)) {
            mFormPhotoOrVideoHolder.addOutFile(outFile);
        }

        // 操作
        mActionsFormSelectGridItem = new FormSelectGridItem();
        FormItemData actionsItemData = new FormItemData();
        actionsItemData.title = "功能模块";
        actionsItemData.neetMarringTop = true;
        actionsItemData.needMulitChoose = false;
        // Fixed single-choice list; each entry uses the same string as label and value, and that
        // value is appended to the submitted content.
        actionsItemData.formQueryDictionary = callback -> {
            ArrayList<ChooseFilterItemData> list = new ArrayList<>();
            list.add(new ChooseFilterItemData("家政保险", "家政保险"));
            list.add(new ChooseFilterItemData("考试报证", "考试报证"));
            list.add(new ChooseFilterItemData("合同", "合同"));
            list.add(new ChooseFilterItemData("信用查询", "信用查询"));
            list.add(new ChooseFilterItemData("录播课", "录播课"));
            list.add(new ChooseFilterItemData("老板讲堂", "老板讲堂"));
            list.add(new ChooseFilterItemData("其他", "其他"));
            callback.finish(list);
        };
        // Added to the same container as the photos, so it appears below them.
        llPhotos.addView(mActionsFormSelectGridItem.getRootView());
        mActionsFormSelectGridItem.setData(actionsItemData);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.stv_save) {
            save();
        } else if (id == com.bm001.arena.basis.R.id.iv_page_back) {
            finish();
        }
    }

    private void recordAudio() {
        // A denied request does nothing, so the press only changes the button style until it is
        // released.
        if (mPermissonFlag) {
            doAudio();
        } else {
            FragmentActivity activity = ((FragmentActivity) getForegroundActivity());
            PermissionTool.checkPermission(activity, "即将申请的权限是语音识别需要的", "本功能需要读写存储卡和录音权限",
                    new Runnable() {
                        @Override
                        public void run() {
                            mPermissonFlag = true;
                            doAudio();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, Manifest.permission.RECORD_AUDIO
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        }
    }

    private void doAudio() {
        // Each press builds a fresh recognizer and listener, so mLastText starts empty for every
        // recording.
        mXfRecognizer = new XfRecognizer(getForegroundActivity());
        mXfRecognizer.setRecognizerListener(new XfRecognizer.XfRecognizerListener() {
            private String mLastText;

            @Override
            public void onResult(ArrayMap<String, Object> resultMap) {
                // A result that repeats the previous one, or ends with it, is dropped. New text is
                // appended only when the field does not already end with it. The appended text
                // still passes through the 200-character watcher.
                if (resultMap == null) return;
                if (resultMap.containsKey("resultText")) {
                    String recognizerText = resultMap.get("resultText").toString();
                    if (!TextUtils.isEmpty(mLastText)) {
                        if (mLastText.equals(recognizerText) || recognizerText.endsWith(mLastText)) {
                            return;
                        }
                    }
                    mLastText = recognizerText;
                    Log.i("recordAudio", recognizerText);

                    String content = mEtContent.getText().toString();
                    if (!content.endsWith(recognizerText)) content += recognizerText;
                    mEtContent.setText(content);
                }
            }

            @Override
            public void onVolumeChanged(int volume) {
                // 按音量切换图标
                String iconCode;
                // Icon steps by volume: up to 10, 11 to 20, and 21 or more.
                if (volume <= 10) {
                    iconCode = "e9aa";
                } else if (volume >= 11 && volume <= 20) {
                    iconCode = "e9ab";
                } else if (volume >= 21) {
                    iconCode = "e9ac";
                } else {
                    iconCode = "e9aa";
                }
                mIftvAudioHintIcon.setTextImg2(iconCode);
                // The hint switches to "recording" on the first non-zero volume and is not reset
                // again.
                if (!"录音中...".equals(mTvAudioHintText.getText().toString()) && volume != 0) {
                    mTvAudioHintText.setText("录音中...");
                }
            }
        });
        mXfRecognizer.start();
        // Show the hint panel on start; the touch listener hides it on release.
        mLlAudioHintLoading.setVisibility(View.VISIBLE);
        mTvAudioHintText.setText("请开始说话...");
    }

    private void save() {
        UIUtils.hideIME(mEtContent);
        String content = mEtContent.getText().toString();
        // Content is required; photos and module are optional.
        if (TextUtils.isEmpty(content)) {
            UIUtils.showToastShort("请填写反馈信息");
            return;
        }
        String actions = mActionsFormSelectGridItem.getFormItemValue();
        // The chosen module is appended on its own line only when one is selected.
        String finalContent = !TextUtils.isEmpty(actions) ? content + "\n功能模块：" + actions : content;

        MessageManager.showProgressDialog("提交中...");

        // 异步文件上传
        final Map<String, Object> param = new HashMap<>(2);
        // Account and device details go into a text file that is uploaded. Only its URL is sent
        // with the feedback, not the text itself.
        StringBuffer sb = new StringBuffer();
        // 用户信息
        IUserInfoStandard userInfo = null;
        // Stays empty without a logged-in user, giving a file name of the form
        // feedback__<time>.txt.
        String userId = "";
        UserInfoService userService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userService != null) {
            userInfo = userService.getUserInfo();
            if (userInfo != null) {
                String account = userInfo.getLoginAccout();
                userId = userInfo.getUserId();
                sb.append("loginAccout：").append(account).append("\nuserId：");
                sb.append(userId).append("\n");
            }
            // Set only when the user service exists.
            param.put("companyId", (String) userService.getUserInfoValue("companyId"));
        }
        // 反馈信息
        param.put("source", 1);
        param.put("type", 2);
        sb.append("currentProjectName：ehome_jzj\npackageName：");
        sb.append(UIUtils.getContext().getPackageName()).append("\nappName：");
        sb.append(AppUtils.getAppName(this)).append("\nappVersionBuildTime：2024-09-29 14:48:40\nappVersionCode：");
        sb.append(AppUtils.getVersionCode(this)).append("\nappVersionName：");
        sb.append(AppUtils.getVersionName(this)).append("\n\nphoneBrand：");
        sb.append(Build.BRAND).append("\nphoneModel：");
        sb.append(Build.MODEL).append("\nphoneCustomOS：");
        sb.append(CustomOSUtils.getCustomOS(Build.BRAND)).append("\nphoneCustomOSVersion：");
        sb.append(CustomOSUtils.getCustomOSVersion(Build.BRAND)).append("\nAndroidVersion：");
        sb.append(Build.VERSION.RELEASE).append("\nAndroidSDK：");
        sb.append(Build.VERSION.SDK_INT).append("\nnetworkType：");
        sb.append(ConfigConstant.getInstance().mNetType.name()).append("\n\n");
        // Lists the URL of each photo already chosen in the photo holder.
        if (mFormPhotoOrVideoHolder.mDataList != null && mFormPhotoOrVideoHolder.mDataList.size() != 0) {
            for (FormMediaItem item : mFormPhotoOrVideoHolder.mDataList) {
                sb.append("photo：").append(item.url).append("\n");
            }
        }
        // Effectively final copy for the lambda.
        String finalUserId = userId;
        // File writing and upload run off the main thread; sb is fully built before this point.
        ThreadManager.getLongPool().execute(() -> {
            String feedbackFilePath = UIUtils.getContext().getExternalCacheDir().getAbsolutePath() + File.separator
                    + "feedback_" + finalUserId + "_" + DateUtil.DATE_FORMATER_FULL.format(new Date()) + ".txt";
            FileUtil.save(feedbackFilePath, sb.toString());

            BizNetworkHelp.getInstance().uploadAsync(feedbackFilePath, false, false, new IUploadFileCallback() {
                @Override
                public void success(List<String> list) {
                    // An upload with no returned URL counts as a failure. Otherwise only the first
                    // URL is used.
                    if (list == null || list.size() == 0) {
                        submitError();
                        return;
                    }
                    // 然后提交
                    feedback(list.get(0), param, finalContent);
                }

                @Override
                public void error(String s) {
                    submitError();
                }
            });
        });
    }

    /**
     * Closes the progress dialog opened in save and keeps the page open so the user can resubmit.
     */
    private void submitError() {
        MessageManager.closeProgressDialog();
        UIUtils.showToastShort("提交失败，请重试！");
    }

    /**
     * Adds the content to param and posts it on a pool thread. The result is handled on the main
     * thread, and the page closes only on a successful response.
     */
    private void feedback(String fileUrl, Map<String, Object> param, String content) {
        param.put("content", content + "\n设备账号信息：" + fileUrl);
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                SimpleResponseData simpleResponseData = BizNetworkHelp.getInstance().postHttp("/b/feedback/add", param);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (simpleResponseData != null && simpleResponseData.isSuccess()) {
                            MessageManager.closeProgressDialog();
                            UIUtils.showToastShort("提交成功！");
                            finish();
                        } else {
                            submitError();
                        }
                    }
                });
            }
        });

    }

}
