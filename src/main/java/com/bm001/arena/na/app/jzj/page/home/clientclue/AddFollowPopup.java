package com.bm001.arena.na.app.jzj.page.home.clientclue;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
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

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.BusinessAllianceInfo;
import com.bm001.arena.na.app.jzj.bean.ClientClueInfo;
import com.bm001.arena.na.app.jzj.notification.AppRuntimeNotificationHelper;
import com.bm001.arena.network.BizHTTPURLConfig;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.recognizer.XfRecognizer;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseSupportCallback;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.text.SuperTextView;
import com.lxj.xpopup.core.BottomPopupView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet for adding a follow-up record to a clue. The next follow time comes from one of two
 * quick buttons or from the date picker. The text is capped at 200 characters, and speech results
 * are appended to it.
 */
public class AddFollowPopup extends BottomPopupView implements View.OnClickListener {
    private final ClientClueInfo mClientClueInfo;
    public BusinessAllianceInfo mBusinessAllianceInfo;
    private final Runnable mSaveCallback;
    private EditText mEtContent;
    private TextView mTvLengthHint;
    private SuperTextView mStvStartTime;
    private SuperTextView mStvEndTime;
    private SuperTextView mStvRecordAudio;
    /**
     * Last picker result as [day label, hour, minute]. It is passed back as the picker's
     * preselected value the next time the picker opens.
     */
    private JSONArray mSelectTimeArray;
    /**
     * Id of the quick time button that is now selected, or 0 when none is. Tapping the selected
     * button again clears the time.
     */
    private int mLastChooseTimeViewId;
    /**
     * Empty when no time is chosen, in which case save() sends no nextFollowTime.
     */
    private String mSelectTime = "";
    /**
     * Unselected text color, loaded from font_color_999.
     */
    private int mColor333;
    private int mColorf5f5f5;
    private int mMainThemeColor;
    private TextView mTvSelectTime;
    private IconFontTextView mIconFontSearch;
    private View mSelectTimeContainer;
    private LinearLayout mLlAudioHintLoading;
    private IconFontTextView mIftvAudioHintIcon;
    private TextView mTvAudioHintText;
    private XfRecognizer mXfRecognizer;
    /**
     * Set once permission is granted, so later presses start recording without asking again.
     */
    private boolean mPermissonFlag;

    public AddFollowPopup(Context context, ClientClueInfo clientClueInfo, BusinessAllianceInfo businessAllianceInfo, Runnable saveCallback) {
        super(context);
        mClientClueInfo = clientClueInfo;
        mBusinessAllianceInfo = businessAllianceInfo;
        mSaveCallback = saveCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_add_follow;
    }

    @Override
    protected int getMaxWidth() {
        return UIUtils.getScreenWidth();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mEtContent = findViewById(R.id.et_content);
        mTvLengthHint = findViewById(R.id.tv_length_hint);
        TextView tvClueName = findViewById(R.id.tv_clue_name);
        tvClueName.setText(mClientClueInfo.customerName);

        mSelectTimeContainer = findViewById(R.id.ll_select_time);
        mSelectTimeContainer.setOnClickListener(this);
        mStvRecordAudio = findViewById(R.id.stv_record_audio);
        IconFontTextView iftvAudioIcon = findViewById(R.id.iftv_audio_icon);
        int mainThemeColor = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color);
        // Press and hold to talk: ACTION_DOWN starts recognition, and ACTION_UP or ACTION_CANCEL
        // stops it. Returning true consumes the DOWN, which is needed to receive the matching UP.
        mStvRecordAudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStvRecordAudio.setTextColor(Color.WHITE);
                        iftvAudioIcon.setTextColor(Color.WHITE);
                        mStvRecordAudio.setSolid(mainThemeColor);
                        mStvRecordAudio.setStrokeWidth(0);

                        recordAudio();

                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mStvRecordAudio.setTextColor(mainThemeColor);
                        iftvAudioIcon.setTextColor(mainThemeColor);
                        mStvRecordAudio.setSolid(Color.TRANSPARENT);
                        mStvRecordAudio.setStrokeColor(mainThemeColor);
                        // 10dp in px, divided by 10 and then by 2 with integer division, i.e.
                        // about half a dp. At 3x density: 30 / 10 / 2 = 1 px.
                        mStvRecordAudio.setStrokeWidth(UIUtils.getDip10() / 10 / 2);

                        // Null until recording first starts, e.g. while the permission request is
                        // still open.
                        if (mXfRecognizer != null) {
                            mXfRecognizer.stop();
                        }

                        mLlAudioHintLoading.setVisibility(View.INVISIBLE);
                        break;
                }
                return true;
            }
        });
        findViewById(R.id.stv_save).setOnClickListener(this);
        findViewById(R.id.v_shadow).setOnClickListener(this);
        findViewById(R.id.itv_close).setOnClickListener(this);

        mLlAudioHintLoading = findViewById(R.id.ll_audio_hint_loading);
        mIftvAudioHintIcon = findViewById(R.id.iftv_audio_hint_icon);
        mTvAudioHintText = findViewById(R.id.rv_audio_hint_text);


        mStvStartTime = findViewById(R.id.stv_start_time);
        mStvStartTime.setOnClickListener(this);
        mStvEndTime = findViewById(R.id.stv_end_time);
        mStvEndTime.setOnClickListener(this);
        mTvSelectTime = findViewById(R.id.tv_select_time);
        mIconFontSearch = findViewById(R.id.icon_search);
        mColor333 = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_999);
        mColorf5f5f5 = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.color_f5f5f5);
        mMainThemeColor = Color.parseColor(ConfigConstant.getInstance().mMainThemeColor);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Longer text is cut to its first 200 characters, e.g. pasting 250 keeps 200.
                // setText calls back here with length 200, which takes the else branch.
                // setSelection moves the cursor to the end because setText resets it.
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
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Quick button for tomorrow at 10:00:00, e.g. pressed on the 15th at 18:30 it gives the
        // 16th at 10:00:00. Selecting it clears the picker label, and pressing it again while
        // selected clears the time.
        if (id == R.id.stv_start_time) {
            if (mLastChooseTimeViewId == id) {
                mSelectTime = "";
                mStvStartTime.setTextColor(mColor333);
                mStvStartTime.setSolid(mColorf5f5f5);
                mLastChooseTimeViewId = 0;
                return;
            }
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.DATE, 1);
            c.set(Calendar.HOUR_OF_DAY, 10);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            mSelectTime = DateUtil.DATE_FORMATER_FULL.format(c.getTime());
            mStvStartTime.setSolid(mMainThemeColor);
            mStvStartTime.setTextColor(Color.WHITE);
            mStvEndTime.setTextColor(mColor333);
            mStvEndTime.setSolid(mColorf5f5f5);
            mSelectTimeContainer.setSelected(false);
            mTvSelectTime.setText("");
            mTvSelectTime.setTextColor(mColor333);
            mIconFontSearch.setTextColor(mColor333);
            mLastChooseTimeViewId = id;
        } else if (id == R.id.stv_end_time) {
            if (mLastChooseTimeViewId == id) {
                mSelectTime = "";
                mStvEndTime.setTextColor(mColor333);
                mStvEndTime.setSolid(mColorf5f5f5);
                mLastChooseTimeViewId = 0;
                return;
            }
            // Same as the start button but two days ahead, e.g. the 17th at 10:00:00 when pressed
            // on the 15th.
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.DATE, 2);
            c.set(Calendar.HOUR_OF_DAY, 10);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            mSelectTime = DateUtil.DATE_FORMATER_FULL.format(c.getTime());
            mStvEndTime.setTextColor(Color.WHITE);
            mStvStartTime.setTextColor(mColor333);
            mStvEndTime.setSolid(mMainThemeColor);
            mStvStartTime.setSolid(mColorf5f5f5);
            mSelectTimeContainer.setSelected(false);
            mTvSelectTime.setText("");
            mTvSelectTime.setTextColor(mColor333);
            mIconFontSearch.setTextColor(mColor333);
            mLastChooseTimeViewId = id;
        } else if (id == R.id.ll_select_time) {
            // Reopen on the previous picker selection. If there is none, the loop below fills in
            // today at 10:00.
            JSONArray data = mSelectTimeArray != null && mSelectTimeArray.length() != 0 ? mSelectTimeArray : new JSONArray();

            JSONArray jsonArray = new JSONArray();
            Date now = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
            try {
                // One entry per day, starting today and running for three months. Each day maps
                // hours 01 to 23 (no 00) to minutes 00 to 59. About 90 days × 23 × 60 gives over
                // 120,000 minute strings, rebuilt on every tap.
                int intervalDays = DateUtil.getIntervalDays(now, DateUtil.addMonth(now, 3));
                for (int i = 0; i < intervalDays; i++) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray j = new JSONArray();
                    for (int k = 1; k <= 23; k++) {
                        JSONObject item = new JSONObject();
                        String hour;
                        if (k < 10) {
                            hour = "0" + k;
                        } else {
                            hour = String.valueOf(k);
                        }
                        JSONArray m = new JSONArray();
                        for (int l = 0; l <= 59; l++) {
                            String minute;
                            if (l < 10) {
                                minute = "0" + l;
                            } else {
                                minute = String.valueOf(l);
                            }
                            m.put(minute);
                        }
                        item.put(hour, m);
                        j.put(item);
                    }

                    // The label is "MM月dd日 <week>". The callback below splits it on the space and
                    // on 月 and 日, so both must change together.
                    String dateText = dateFormat.format(now);
                    String week = DateUtil.getWeekText(now);
                    jsonObject.put(dateText + " " + week, j);

                    // Only the first day (today) becomes the default, because data is no longer
                    // empty after this.
                    if (data.length() == 0) {
                        data.put(dateText + " " + week);
                        data.put("10");
                        data.put("00");
                    }

                    jsonArray.put(jsonObject);
                    now = DateUtil.addDay(now, 1);
                }
            } catch (JSONException e) {
            }

            ChooseSupportHelper supportHelper = new ChooseSupportHelper();
            JSONObject params = new JSONObject();
            try {
                params.put("title", "下次跟进时间");
                params.put("pickerData", jsonArray);
                params.put("selectedValue", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            supportHelper.showChoosePicker(ArenaBaseActivity.getForegroundActivity(), 2, params, null, new IChooseSupportCallback<JSONArray>() {
                @Override
                public void callback(JSONArray result) {
                    // A picker choice deselects both quick buttons.
                    mSelectTimeContainer.setSelected(true);
                    mTvSelectTime.setTextColor(Color.WHITE);
                    mIconFontSearch.setTextColor(Color.WHITE);
                    mStvStartTime.setTextColor(mColor333);
                    mStvEndTime.setTextColor(mColor333);
                    mStvStartTime.setSolid(mColorf5f5f5);
                    mStvEndTime.setSolid(mColorf5f5f5);
                    mLastChooseTimeViewId = 0;
                    mSelectTimeArray = result;
                    try {
                        // Month, day, hour and minute come from the picker, the year is the current
                        // one, or the next one when the picked month is earlier than this month, and
                        // seconds are set to 0. E.g. ["03月05日 <week>", "14", "30"] gives 03-05
                        // 14:30:00.
                        Date tempDate = new Date();
                        for (int i = 0; i < mSelectTimeArray.length(); i++) {
                            String tempInfo = mSelectTimeArray.getString(i);
                            if (i == 0) {
                                String md = tempInfo.split(" ")[0];
                                String tempMonth = md.split("月")[0];
                                String tempDay = md.split("月")[1].replace("日", "");
                                // Picker months run 1 to 12, so the value passed is one less.
                                if (Integer.parseInt(tempMonth) - 1 < Calendar.getInstance().get(Calendar.MONTH)) {
                                    tempDate = DateUtil.addMonth(tempDate, 12);
                                }
                                tempDate = DateUtil.setMonth(tempDate, Integer.parseInt(tempMonth) - 1);
                                tempDate = DateUtil.setDay(tempDate, Integer.parseInt(tempDay));
                            } else if (i == 1) {
                                tempDate = DateUtil.setHour(tempDate, Integer.parseInt(tempInfo));
                            } else if (i == 2) {
                                tempDate = DateUtil.setMinute(tempDate, Integer.parseInt(tempInfo));
                            }
                        }
                        tempDate = DateUtil.setSecond(tempDate, 0);
                        mSelectTime = DateUtil.DATE_FORMATER_FULL.format(tempDate);
                        mTvSelectTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(tempDate));
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void error(String error) {

                }
            });
        } else if (id == R.id.stv_save) {
            save();
            if (!TextUtils.isEmpty(mEtContent.getText())) {
                dismiss();
            }
        } else if (id == R.id.v_shadow) {
            dismiss();
        } else if (id == R.id.itv_close) {
            dismiss();
        }
    }

    /**
     * The first press asks for recording and storage permission. On grant, recording starts at
     * once; on denial, nothing happens.
     */
    private void recordAudio() {
        if (mPermissonFlag) {
            doAudio();
        } else {
            PermissionTool.checkPermission((FragmentActivity) ArenaBaseActivity.getForegroundActivity(), "即将申请的权限是语音识别需要的", "本功能需要读写存储卡和录音权限", new Runnable() {
                @Override
                public void run() {
                    mPermissonFlag = true;
                    doAudio();
                }
            }, new Runnable() {
                @Override
                public void run() {

                }
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * A new recognizer is made each time recording starts, and the listener below keeps its own
     * last text.
     */
    private void doAudio() {
        mXfRecognizer = new XfRecognizer(ArenaBaseActivity.getForegroundActivity());
        mXfRecognizer.setRecognizerListener(new XfRecognizer.XfRecognizerListener() {
            private String mLastText;

            @Override
            public void onResult(ArrayMap<String, Object> result) {
                if (result != null && result.containsKey("resultText")) {
                    String text = result.get("resultText").toString();
                    // Skip a result that equals, or ends with, the previous one, so repeated
                    // partial results are not appended twice.
                    if (!TextUtils.isEmpty(mLastText) && (mLastText.equals(text) || text.endsWith(mLastText))) {
                        return;
                    }
                    mLastText = text;
                    Log.i("recordAudio", text);
                    String s = mEtContent.getText().toString();
                    // Append only if the field doesn't already end with this text. setText runs
                    // the length watcher, so the 200-character cap still applies.
                    if (!s.endsWith(text)) {
                        s += text;
                    }
                    mEtContent.setText(s);
                }
            }

            @Override
            public void onVolumeChanged(int volume) {
                // Three icon levels: volume up to 10, 11 to 20, and 21 and above.
                String icon = "e9aa";
                if (volume > 10) {
                    if (volume >= 11 && volume <= 20) {
                        icon = "e9ab";
                    } else if (volume >= 21) {
                        icon = "e9ac";
                    }
                }
                mIftvAudioHintIcon.setTextImg2(icon);

                // Switch the hint once a non-zero volume arrives. The check avoids resetting the
                // same text on every callback.
                if (!"录音中...".equals(mTvAudioHintText.getText().toString()) && volume != 0) {
                    mTvAudioHintText.setText("录音中...");
                }
            }
        });
        mXfRecognizer.start();
        // Shown after start, and hidden again when the finger lifts.
        mLlAudioHintLoading.setVisibility(View.VISIBLE);
        mTvAudioHintText.setText("请开始说话...");
    }

    private void save() {
        String content = mEtContent.getText().toString();
        // Empty content is rejected, with the field's hint shown as the toast.
        if (TextUtils.isEmpty(content)) {
            UIUtils.showToastShort(mEtContent.getHint().toString());
            return;
        }

        Map<String, Object> map = new HashMap<>(2);
        map.put("clueId", mClientClueInfo.id);
        map.put("clueState", mClientClueInfo.state);
        map.put("content", content);
        // nextFollowTime is in epoch milliseconds. parse ignores text after the minutes, so a
        // value with seconds still parses. An empty or unparseable mSelectTime throws, and the key
        // is left out.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            long nextFollowTime = dateFormat.parse(mSelectTime).getTime();
            map.put("nextFollowTime", nextFollowTime);
        } catch (ParseException e) {
        }

        // The request runs on a pool thread, and the result is handled back on the main thread.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                BizHTTPURLConfig bizHTTPURLConfig = new BizHTTPURLConfig();
                bizHTTPURLConfig.setName("添加客户跟进记录")
                        .setUrl(BusinessAllianceInfo.replaceUrl(mBusinessAllianceInfo, "/b/clue/createFollow"))
                        .addDataRelativeKeys("AppRuntimeNotification");

                BusDataOperationHandler.getInstance().addBizHTTPURLConfig(bizHTTPURLConfig);

                SimpleResponseData r = BizNetworkHelp.getInstance().postHttp(bizHTTPURLConfig.url, map);

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response shows nothing. A failure shows the server's message when
                        // there is one, otherwise the generic text. Only success refreshes the
                        // notification data and runs the save callback.
                        if (r != null) {
                            String msg = "保存跟进记录" + (r.isSuccess() ? "成功" : "失败");
                            UIUtils.showToastShort(!r.isSuccess() && !TextUtils.isEmpty(r.msg) ? r.msg : msg);
                            if (r.isSuccess()) {
                                AppRuntimeNotificationHelper.getInstance().refreshData();
                                if (mSaveCallback != null) {
                                    mSaveCallback.run();
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
