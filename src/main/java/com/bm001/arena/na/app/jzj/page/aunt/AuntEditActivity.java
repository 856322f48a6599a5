/*
 * Runs the add or edit form for an aunt as a wizard with one form group per step, built by
 * AuntEditFormDataConfigHelper. onCreate waits for checkFormData, builds the groups and prefills
 * groups 0 and 1 from extras. It then either shows step 0 (add) or first loads the aunt's detail
 * into every group (edit). showStep picks a holder by index, and saveStep saves through that
 * holder and moves on; saving step 0 hands the new aunt's data to the later groups. finish reports
 * RESULT_OK and runs the static close callback only if some step was saved.
 */
package com.bm001.arena.na.app.jzj.page.aunt;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormDataConfigHelper;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntManpowerEditFormHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntPhotoEditFormHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.AuntIdentityEditFormHolder;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加/编辑家政员：身份、求职信息、个人资料、人力、照片五步，每步保存后进入下一步
 * （extras：auntId、operationType、name、phone、source、identityFormInitValue、jobFormInitValue、otherParam）
 */
@Route(path = "/jzj/AuntEdit")
public class AuntEditActivity extends ArenaBaseActivity {
    /**
     * 页面关闭（已保存）后的回调，由 open 设置
     */
    private static Runnable mCloseCallback;

    /**
     * One group per step, indexed by mStep; null until the checkFormData callback runs.
     */
    private List<FormGroupItemData> mFormGroups;
    /**
     * Index of the group on screen; back and save move it by one.
     */
    private int mStep;
    /**
     * True when no auntId extra was given; decides between showing step 0 at once and loading the
     * aunt first.
     */
    private boolean mIsAdd;
    /**
     * Set by any step save and never reset; finish uses it to decide on RESULT_OK and the
     * callback.
     */
    private boolean mSaved;
    /**
     * Holder of the visible step; null until the first showStep, which lets saveStep ignore early
     * taps.
     */
    private AuntEditFormHolder mCurrentHolder;
    private LinearLayout mFormContainer;
    private Button mBtnNext;

    /**
     * @param auntId        编辑的阿姨，添加时为空
     * @param isAdd         是否为添加
     * @param closeCallback 保存过后关闭页面时执行
     */
    public static void open(String auntId, boolean isAdd, Runnable closeCallback) {
        // Held in a static field so finish can run it; a later open replaces it, and finish clears
        // it.
        mCloseCallback = closeCallback;
        // operationType is 1 for add and 3 for edit; auntId is null for add, so onCreate sees an
        // empty id and enters add mode.
        ARouter.getInstance().build("/jzj/AuntEdit")
                .withString("auntId", isAdd ? null : auntId)
                .withInt("operationType", isAdd ? 1 : 3)
                .navigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String auntId = getIntent().getStringExtra("auntId");
        // Add mode is decided by this extra alone, so an empty auntId always means add.
        mIsAdd = TextUtils.isEmpty(auntId);
        // Views exist before the form data arrives, which is why saveStep must tolerate a null
        // holder.
        initView();

        // The steps are built once the form options are there (loaded on a pool thread when missing).
        AuntEditFormDataConfigHelper.checkFormData(() -> {
            // The page may have closed while the options were loading.
            if (isFinishing()) {
                return;
            }
            mFormGroups = AuntEditFormDataConfigHelper.init(mIsAdd);
            fillInitValue(mFormGroups.get(0), getIntent().getStringExtra("identityFormInitValue"));
            // Each group is filled twice, first from a JSON extra and then from single-value
            // extras, so the second pass wins for a shared field. Example: identityFormInitValue
            // {"name":"A"} together with a name extra of B leaves name set to B.
            fillInitValue(mFormGroups.get(0), initValue("name", "phone"));
            fillInitValue(mFormGroups.get(1), getIntent().getStringExtra("jobFormInitValue"));
            fillInitValue(mFormGroups.get(1), initValue("source"));

            if (mIsAdd) {
                showStep(0);
            } else {
                loadAuntInfo(auntId);
            }
        });
    }

    private void initView() {
        setContentView(R.layout.activity_aunt_edit);
        findViewById(com.bm001.arena.basis.R.id.iv_page_back).setOnClickListener(v -> onBackPressed());
        mTvTitle = findViewById(R.id.tv_page_title);
        mFormContainer = findViewById(R.id.ll_form_container);
        mBtnNext = findViewById(R.id.stv_save);
        mBtnNext.setOnClickListener(v -> saveStep());
    }

    private String initValue(String... keys) {
        // Collects the non-empty named extras into a JSON object; with none, this gives an empty
        // object and fillInitValue sets nothing.
        JSONObject value = new JSONObject();
        for (String key : keys) {
            String extra = getIntent().getStringExtra(key);
            if (!TextUtils.isEmpty(extra)) {
                value.put(key, extra);
            }
        }
        return value.toJSONString();
    }

    /**
     * 预填表单：JSON 的键对应表单项的 field
     */
    private void fillInitValue(FormGroupItemData group, String initValue) {
        // Empty text, unparsable JSON or a JSON null leaves the group as it was.
        if (TextUtils.isEmpty(initValue)) {
            return;
        }
        JSONObject values;
        try {
            values = JSON.parseObject(initValue);
        } catch (Exception e) {
            return;
        }
        if (values == null) {
            return;
        }
        for (FormItemData item : group.mFormItemDataList) {
            // Only items whose field name appears among the keys are set, and the value is stored
            // as a string.
            if (!TextUtils.isEmpty(item.field) && values.containsKey(item.field)) {
                item.value = values.getString(item.field);
            }
        }
    }

    private void loadAuntInfo(String auntId) {
        Map<String, Object> param = new HashMap<>(1);
        param.put("id", auntId);
        BizNetworkHelp.getInstance().postAsyncHttp("/b/aunt/queryAuntDetail", param, AuntInfo.class, true, new BizNetworkHelp.HttpCallBack() {
            @Override
            public void onSuccess(SimpleResponseData data) {
                UIUtils.runOnUiThread(() -> {
                    // The response is handled on the UI thread and ignored if the page is closing.
                    if (isFinishing()) {
                        return;
                    }
                    if (data != null && data.data != null) {
                        AuntInfo auntInfo = (AuntInfo) data.data;
                        // Every group gets the loaded aunt as orgData, and groups with a
                        // formGroupFullData hook fill their items from it before step 0 is shown.
                        for (FormGroupItemData group : mFormGroups) {
                            group.orgData = auntInfo;
                            if (group.formGroupFullData != null) {
                                group.formGroupFullData.fullData(IFormGroupFullData.DATA_TYPE_IDENTITY_FORM_AUNT_INFO, auntInfo);
                            }
                        }
                        showStep(0);
                    } else {
                        // Missing data is treated like a failure: a toast, then the page closes
                        // without showing any step.
                        UIUtils.showToastShort("获取家政员信息失败");
                        finish();
                    }
                });
            }

            @Override
            public void onFailure() {
                UIUtils.runOnUiThread(() -> {
                    UIUtils.showToastShort("获取家政员信息失败");
                    finish();
                });
            }
        });
    }

    private void showStep(int step) {
        mStep = step;
        // Steps 0, 3 and 4 use dedicated holders and every other step uses the generic form
        // holder, so the group order from init must match these indices.
        FormGroupItemData group = mFormGroups.get(step);
        mFormContainer.removeAllViews();
        switch (step) {
            case 0:
                mCurrentHolder = new AuntIdentityEditFormHolder(mFormContainer);
                break;
            case 3:
                mCurrentHolder = new AuntManpowerEditFormHolder(mFormContainer);
                break;
            case 4:
                mCurrentHolder = new AuntPhotoEditFormHolder(mFormContainer);
                break;
            default:
                mCurrentHolder = new AuntEditFormHolder(mFormContainer);
        }
        mCurrentHolder.setData(group);
        mFormContainer.addView(mCurrentHolder.getRootView());
        // Example: in add mode on the second of five steps, the title reads 添加家政员 - followed by
        // the group name and (2/5).
        mTvTitle.setText((mIsAdd ? "添加" : "编辑") + "家政员 - " + group.name + "(" + (step + 1) + "/" + mFormGroups.size() + ")");
        // The last step always shows 完成; other steps show the group's pageBtnName, or 下一步 when it
        // is empty.
        mBtnNext.setText(step == mFormGroups.size() - 1 ? "完成" : (TextUtils.isEmpty(group.pageBtnName) ? "下一步" : group.pageBtnName));
    }

    private void saveStep() {
        if (mCurrentHolder == null) {
            // the steps are not built yet (form options loading)
            return;
        }
        mCurrentHolder.save(result -> {
            // Whatever the holder reports back marks the page as saved and moves to the next step.
            mSaved = true;
            if (mStep == 0 && result != null) {
                // 第一步保存后才有阿姨 id，后面各步按编辑保存
                AuntInfo auntInfo = JSON.parseObject(result.toJSONString(), AuntInfo.class);
                // The step-0 result is converted to AuntInfo; without a non-empty id the later
                // groups are left as they were.
                if (auntInfo != null && !TextUtils.isEmpty(auntInfo.id)) {
                    for (int i = 1; i < mFormGroups.size(); i++) {
                        FormGroupItemData group = mFormGroups.get(i);
                        group.isSave = false;
                        // Groups that already hold an AuntInfo, as in edit mode, keep it; the
                        // others take the new aunt as orgData.
                        if (!(group.orgData instanceof AuntInfo)) {
                            group.orgData = auntInfo;
                        }
                    }
                    mFormGroups.get(0).orgData = auntInfo;
                    mFormGroups.get(0).saveFlag = true;
                }
            }
            // Saving the last step closes the page, and finish then sets the result and runs the
            // callback.
            if (mStep < mFormGroups.size() - 1) {
                showStep(mStep + 1);
            } else {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous step without saving; on step 0 it closes the page.
        if (mStep > 0) {
            showStep(mStep - 1);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Closing with no saved step gives no RESULT_OK and never runs the callback, but the
        // callback is still cleared.
        if (mSaved) {
            setResult(Activity.RESULT_OK);
            if (mCloseCallback != null) {
                mCloseCallback.run();
            }
        }
        mCloseCallback = null;
        super.finish();
    }
}
