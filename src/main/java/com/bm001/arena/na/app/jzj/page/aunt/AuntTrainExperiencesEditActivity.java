package com.bm001.arena.na.app.jzj.page.aunt;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntWorkingExperiences;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseSupportCallback;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MyRunnable;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿姨工作经历编辑页面
 */
public class AuntTrainExperiencesEditActivity extends ArenaBaseActivity implements View.OnClickListener {

    /**
     * Extra key under which the edited record is returned as JSON.
     */
    public static final String RESPONSE_DATA = "trainData";

    /**
     * title and trainData are injected from intent extras. A non-empty trainData means an existing
     * entry is being edited.
     */
    public String title;
    public String trainData;

    private AuntWorkingExperiences mAuntWorkingExperiences;
    private EditText mEtDesc;

    /**
     * Month precision only. When the text is parsed back, "-01" is appended to make a full date.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
    private TextView mTvStartTime;
    private TextView mTvEndTime;

    /**
     * JSON snapshot of the record when the page opens; closePage compares against it to detect
     * unsaved edits.
     */
    private String mOrgValue;
    private AuntTrainAudioInputPopup mAuntTrainAudioInputPopup;
    private boolean mPermissonFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aunt_train_experiences_edit);

        // initView later replaces this listener with the activity's own; both call closePage.
        findViewById(com.bm001.arena.basis.R.id.iv_page_back).setOnClickListener(v -> closePage());

        initView();
    }

    private void initView() {
        if (!TextUtils.isEmpty(trainData)) {
            TextView tvSaveBt = findViewById(com.bm001.arena.basis.R.id.tv_save);
            tvSaveBt.setText("删除");
            tvSaveBt.setVisibility(View.VISIBLE);
        }

        TextView tvSaveBt = findViewById(com.bm001.arena.basis.R.id.tv_save);
        tvSaveBt.setVisibility(View.VISIBLE);
        tvSaveBt.setText("保存");

        TextView mTvPageTitle = findViewById(R.id.tv_page_title);
        if (!TextUtils.isEmpty(title)) {
            mTvPageTitle.setText(title);
        }

        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mEtDesc = findViewById(R.id.et_input);

        if (!TextUtils.isEmpty(trainData)) {
            try {
                // Parse errors are ignored. The record stays null and a fresh one is created
                // below.
                mAuntWorkingExperiences = JSON.parseObject(trainData, AuntWorkingExperiences.class);
            } catch (Exception e) {
            }

            if (mAuntWorkingExperiences != null) {
                if (!TextUtils.isEmpty(mAuntWorkingExperiences.startTime)) {
                    try {
                        // startTime is stored as epoch millis in a string. A non-numeric value
                        // leaves the label blank.
                        mTvStartTime.setText(simpleDateFormat.format(new Date(Long.parseLong(mAuntWorkingExperiences.startTime))));
                    } catch (NumberFormatException e) {
                    }
                }
                // isNowFlag == 1 shows "至今" and takes priority over any endTime.
                if (mAuntWorkingExperiences.isNowFlag != null && mAuntWorkingExperiences.isNowFlag == 1) {
                    mTvEndTime.setText("至今");
                } else if (!TextUtils.isEmpty(mAuntWorkingExperiences.endTime)) {
                    try {
                        mTvEndTime.setText(simpleDateFormat.format(new Date(Long.parseLong(mAuntWorkingExperiences.endTime))));
                    } catch (NumberFormatException e) {
                    }
                }
                if (!TextUtils.isEmpty(mAuntWorkingExperiences.experienceDiscription)) {
                    mEtDesc.setText(mAuntWorkingExperiences.experienceDiscription);
                }
            }

            TextView delTv = findViewById(R.id.stv_delete);
            delTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                delTv.setText("删除此" + title.replace("编辑", ""));
            }
            delTv.setOnClickListener(this);
        }

        if (mAuntWorkingExperiences == null) {
            mAuntWorkingExperiences = new AuntWorkingExperiences();
        }
        // Taken after the stored values are loaded into the views, before any user edit.
        mOrgValue = JSON.toJSONString(mAuntWorkingExperiences);

        TextView descTitleTv = findViewById(R.id.tv_desc_title);
        // title is used here without a null check, so callers must always pass it.
        descTitleTv.setText(title.replace("编辑", ""));

        findViewById(com.bm001.arena.basis.R.id.iv_page_back).setOnClickListener(this);
        findViewById(com.bm001.arena.basis.R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.ll_select_time).setOnClickListener(this);
        findViewById(R.id.stv_delete).setOnClickListener(this);

        ImageView ivAudioBtn = findViewById(R.id.iv_audio_btn);
        // Press and hold. The popup opens on down, and its text is taken back on up or cancel.
        ivAudioBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivAudioBtn.setVisibility(View.INVISIBLE);
                        showAudioPopup();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ivAudioBtn.setVisibility(View.VISIBLE);
                        if (mAuntTrainAudioInputPopup != null){
                            String audioInputText = mAuntTrainAudioInputPopup.getAudioInputText();
                            // The text is read before dismiss, because dismissal cancels
                            // recognition.
                            mAuntTrainAudioInputPopup.dismiss();
                            if (audioInputText != null){
                                // Replaces the whole description. The popup was seeded with the
                                // existing text, so earlier input is kept.
                                mEtDesc.setText(audioInputText);
                            }
                            mAuntTrainAudioInputPopup = null;
                        }
                        break;
                    default:
                        break;
                }

                // Consuming every event guarantees that ACTION_UP and ACTION_CANCEL reach this
                // listener.
                return true;
            }
        });
    }

    private void showAudioPopup() {
        // Permission is checked once per activity instance; after it is granted, later presses
        // skip the check.
        if(mPermissonFlag){
            doAudio();
        }else{
            PermissionTool.checkPermission((FragmentActivity) ArenaBaseActivity.getForegroundActivity(),
                    "即将申请的权限是语音识别需要的",
                    "本功能需要读写存储卡和录音权限",
                    new Runnable() {
                        @Override
                        public void run() {
                            mPermissonFlag = true;
                            doAudio();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void doAudio() {
        // Seeded with the current description so recognized speech is appended to it.
        mAuntTrainAudioInputPopup = new AuntTrainAudioInputPopup(ArenaBaseActivity.getForegroundActivity());
        String audioInputText = mEtDesc.getText().toString();
        if (!TextUtils.isEmpty(audioInputText)){
            mAuntTrainAudioInputPopup.setAudioInputText(audioInputText);
        }

        // The popup is destroyed on dismiss, so each press builds a new instance.
        new XPopup.Builder(ArenaBaseActivity.getForegroundActivity())
                .isDestroyOnDismiss(true)
                .maxWidth(UIUtils.getScreenWidth())
                .maxHeight(UIUtils.getScreenHeight())
                .hasShadowBg(false)
                .hasBlurBg(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(mAuntTrainAudioInputPopup)
                .show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.stv_delete) {
            if (mAuntWorkingExperiences != null) {
                // Deletion does not remove anything here; it returns the record with deleteFlag
                // set for the caller to act on.
                MessageManager.showDialog(0, "提示", "您的" + title.replace("编辑", "") + "确认要删除吗？", new MyRunnable() {
                    @Override
                    public void run() {
                        mAuntWorkingExperiences.deleteFlag = true;
                        Intent intent = new Intent();
                        intent.putExtra(RESPONSE_DATA, JSON.toJSONString(mAuntWorkingExperiences));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, true, null);
            }
        } else if (id == R.id.ll_select_time) {
            selectTime();
        } else if (id == com.bm001.arena.basis.R.id.tv_save) {
            boolean flag = fullData(false);
            if (flag) {
                // true when the page was opened with existing data, false for a new entry.
                mAuntWorkingExperiences.updateFlag = !TextUtils.isEmpty(trainData);
                Intent intent = new Intent();
                intent.putExtra(RESPONSE_DATA, JSON.toJSONString(mAuntWorkingExperiences));
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == com.bm001.arena.basis.R.id.iv_page_back) {
            closePage();
        }
    }

    private void closePage() {
        fullData(true);
        String json = JSON.toJSONString(mAuntWorkingExperiences);
        // Any difference from the opening snapshot counts as unsaved and asks for confirmation.
        if (!mOrgValue.equals(json)) {
            MessageManager.showDialog(0, "提示", "您的" + title.replace("编辑", "").replace("添加", "") + "尚未保存，确认要退出吗？", new MyRunnable() {

                @Override
                public void run() {
                    finish();
                }
            }, true, null);
        } else {
            finish();
        }
    }

    /**
     * Copies view values into the record. With isChooseAutoSave true, validation is skipped (used
     * for the unsaved check). Returns false only when save validation fails.
     */
    private boolean fullData(boolean isChooseAutoSave) {
        if (mAuntWorkingExperiences == null) {
            mAuntWorkingExperiences = new AuntWorkingExperiences();
        }
        String startTime = mTvStartTime.getText().toString();
        String endTime = mTvEndTime.getText().toString();
        String experienceDiscription = mEtDesc.getText().toString();

        long startTimeInt = 0;
        long endTimeInt = 0;

        try {
            if (!TextUtils.isEmpty(startTime)) {
                // Month text such as "2020-05" becomes "2020-05-01" so the day formatter can parse
                // it; the millis are stored as a string.
                mAuntWorkingExperiences.startTime = String.valueOf(startTimeInt = DateUtil.DATE_FORMATER_DAY.parse(startTime + "-01").getTime());
            }
        } catch (ParseException e) {
        }
        try {
            if (!TextUtils.isEmpty(startTime)) {
                // The end time is handled only when a start exists. "至今" sets isNowFlag to 1 and
                // leaves endTime as it was.
                if ("至今".equals(endTime)) {
                    mAuntWorkingExperiences.isNowFlag = 1;
                } else {
                    endTimeInt = DateUtil.DATE_FORMATER_DAY.parse(endTime + "-01").getTime();
                    // Skipped for the unsaved check or when the start did not parse (still 0). An
                    // end in the same month as the start passes.
                    if (!isChooseAutoSave && startTimeInt != 0 && endTimeInt < startTimeInt) {
                        UIUtils.showToastShort("结束时间不能早于开始时间");
                        return false;
                    }
                    mAuntWorkingExperiences.endTime = String.valueOf(endTimeInt);
                    if (!isChooseAutoSave || mAuntWorkingExperiences.isNowFlag != null) {
                        mAuntWorkingExperiences.isNowFlag = 0;
                    }
                }
            }
        } catch (ParseException e) {
        }

        // A description is required only on an explicit save.
        if (!isChooseAutoSave && TextUtils.isEmpty(experienceDiscription)) {
            UIUtils.showToastShort("请输入经历介绍");
            return false;
        }
        if (!TextUtils.isEmpty(experienceDiscription) || mAuntWorkingExperiences.experienceDiscription != null) {
            mAuntWorkingExperiences.experienceDiscription = experienceDiscription;
        }
        return true;
    }

    private void selectTime() {
        JSONObject params = new JSONObject();
        ChooseSupportHelper chooseSupportHelper = new ChooseSupportHelper();
        try {
            params.put("mode", "1-1-0-0-0-0");
            params.put("format", "YYYY-MM");
            // Range picker: start and end months, with a "至今" button on the end side.
            params.put("doubleTime", true);

            String startTime = mTvStartTime.getText().toString();
            if (!TextUtils.isEmpty(startTime)) {
                // The picker takes a full date, so the first day of the shown month is passed.
                params.put("value", startTime + "-01");
            }
            JSONObject doubleTimeConfig = new JSONObject();
            doubleTimeConfig.put("mode", "1-1-0-0-0-0");
            doubleTimeConfig.put("format", "YYYY-MM");
            doubleTimeConfig.put("titleBtnValue", "至今");
            String endTime = mTvEndTime.getText().toString();
            if (!TextUtils.isEmpty(endTime) && !"至今".equals(endTime)) {
                doubleTimeConfig.put("value", endTime + "-01");
            }
            params.put("doubleTimeConfig", doubleTimeConfig);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        chooseSupportHelper.showChoosePicker(ArenaBaseActivity.getForegroundActivity(), 1, params, null, new IChooseSupportCallback<JSONObject>() {

            @Override
            public void callback(JSONObject data) {
                try {
                    data = data.getJSONObject("value");
                    String startTime = data.getString("startTime");
                    String endTime = data.getString("endTime");
                    // Empty picker values leave the current labels unchanged.
                    if (!TextUtils.isEmpty(startTime)) {
                        mTvStartTime.setText(startTime);
                    }
                    if (!TextUtils.isEmpty(endTime)) {
                        mTvEndTime.setText(endTime);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void error(String errMsg) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also goes through the unsaved-changes check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getStateBarColor() {
        return Color.WHITE;
    }
}
