package com.bm001.arena.na.app.jzj.page.aunt.edit.holder.custom;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.basis.pullrefresh.SpaceItemDecoration;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntHealthExaminationData;
import com.bm001.arena.na.app.jzj.http.api.IAuntApiService;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditHelper;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.message.MessageManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Form item listing an aunt's health examination reports, with a toggle for the report-agree flag
 * and an entry point for uploading a new report. Reports are saved through their own API calls
 * rather than through the form value.
 */
public class FormHealthExaminationHolder extends FormItemHolder {
    private RecyclerView mRvTypeList;
    private IconFontTextView mTvCheck;
    private RecyclerViewAdapter mAdapter;

    public FormHealthExaminationHolder() {
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_edit_health_examination;
    }

    @Override
    protected void initViewConfig() {
        mTvCheck = (IconFontTextView) findViewById(R.id.tv_check);
        mRvTypeList = (RecyclerView) findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(UIUtils.getContext());
        mRvTypeList.setLayoutManager(layoutManager);
        // Every row comes from getItemViewHolder, so the custom-holder hook is never used and
        // returns null.
        mAdapter = new RecyclerViewAdapter(new ArrayList<>(), false, null,
                0, null) {
            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder parentViewHolder) {
                return null;
            }

            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                FormHealthExaminationItemHolder holder = new FormHealthExaminationItemHolder(parent);
                // Back-reference so each row can call delete and updateShow on this holder.
                holder.mFormHealthExaminationHolder = FormHealthExaminationHolder.this;
                return holder.getViewHolder();
            }
        };
        // Divider height is one tenth of getDip10(), truncated by the int cast; for example, 25
        // gives 2.
        mRvTypeList.addItemDecoration(new SpaceItemDecoration(UIUtils.getContext(),
                RecyclerView.VERTICAL,
                UIUtils.getColor(R.color.pageBg),
                (int) (UIUtils.getDip10() * 0.1),
                0,
                false));
        mRvTypeList.setAdapter(mAdapter);
        findViewById(R.id.ll_allow).setOnClickListener(v -> {
            // Skips the toggle when no form data is bound yet.
            if (data == null) {
                return;
            }
            updateBodyInspectionReportAgreeFlag();
        });
        findViewById(R.id.ll_upload).setOnClickListener(v -> {
            Activity activity = ArenaBaseActivity.getForegroundActivity();
            // The popup does not close on an outside touch, so the user leaves only through its
            // own controls. Its finish callback hands the entered report to
            // addHealthExaminationReport.
            BasePopupView popupView = new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .autoFocusEditText(false)
                    .dismissOnTouchOutside(false)
                    .enableDrag(false)
                    .asCustom(new AddHealthExaminationReportPopup(activity, data, new IAddHealthExaminationReportCallback() {
                        @Override
                        public void finish(AuntHealthExaminationData healthExaminationData) {
                            addHealthExaminationReport(healthExaminationData);
                        }
                    }));
            popupView.show();
        });
    }

    /**
     * Switches between the checked and unchecked icon glyphs, and between the theme color and the
     * grey color.
     */
    private void showCheck(boolean isCheck) {
        mTvCheck.setTextImg2(isCheck ? "e9a7" : "e9a6");
        mTvCheck.setTextColor(UIUtils.getColor(isCheck ? com.bm001.arena.android.config.basis.R.color.app_main_theme_color : com.bm001.arena.android.config.basis.R.color.color_dcdcdc));
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // A null agree flag leaves the check icon in whatever state it already had.
        if (data.auntInfo != null && data.auntInfo.bodyInspectionReportAgreeFlag != null) {
            showCheck(data.auntInfo.bodyInspectionReportAgreeFlag == 1);
        }
        List<AuntHealthExaminationData> arrayList = (List<AuntHealthExaminationData>) data.orgData;
        // An empty list only hides the RecyclerView; the adapter keeps its previous rows.
        if (arrayList == null || arrayList.isEmpty()) {
            mRvTypeList.setVisibility(View.GONE);
        } else {
            mRvTypeList.setVisibility(View.VISIBLE);
            mAdapter.updateData(arrayList == null ? new ArrayList<>() : arrayList);
        }
    }

    @Override
    public void refreshFormData() {
        refreshView();
    }

    /**
     * Drops entries with deleteFlag set, refills the same list instance in place and updates the
     * view. Streams need API 24 (N); on older devices the list and view are left unchanged.
     */
    public void refreshList() {
        List<AuntHealthExaminationData> arrayList = (List<AuntHealthExaminationData>) data.dataObj;
        List<AuntHealthExaminationData> newArrayList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newArrayList = arrayList.stream().filter(new Predicate<AuntHealthExaminationData>() {
                @Override
                public boolean test(AuntHealthExaminationData s) {
                    return s.deleteFlag == false;
                }
            }).collect(Collectors.toList());
            // The list is cleared first, so its size is 0 here and the refill happens only when
            // some entries remain.
            arrayList.clear();
            if (newArrayList != null && newArrayList.size() != arrayList.size()) {
                arrayList.addAll(newArrayList);
            }
            if (arrayList == null || arrayList.isEmpty()) {
                mRvTypeList.setVisibility(View.GONE);
            } else {
                mRvTypeList.setVisibility(View.VISIBLE);
                mAdapter.updateData(arrayList == null ? new ArrayList<>() : arrayList);
            }
        }
    }

    /**
     * 新增保姆体检报告
     */
    private void addHealthExaminationReport(AuntHealthExaminationData healthExaminationData) {
        try {
            MessageManager.showProgressDialog("上传中...");
            Map<String, Object> map = new HashMap<>();
            map.put("auntId", data.auntInfo.id);
            map.put("inspectionDate", healthExaminationData.inspectionDate);
            map.put("reportName", healthExaminationData.reportName);
            map.put("reportUrl", healthExaminationData.reportUrl);
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .addHealthExaminationReport(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<AuntHealthExaminationData>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<AuntHealthExaminationData> auntHealthExaminationDataNetBaseResponse) {
                            MessageManager.closeProgressDialog();
                            if (auntHealthExaminationDataNetBaseResponse != null && auntHealthExaminationDataNetBaseResponse.isSuccess() && auntHealthExaminationDataNetBaseResponse.data != null) {
                                UIUtils.showToastShort("新增成功");
                                // Stores the server id on the local object before it is added to
                                // the list, because later delete and show-toggle requests send
                                // this id.
                                healthExaminationData.id = auntHealthExaminationDataNetBaseResponse.data.id;
                                AuntEditHelper.editListData(data, healthExaminationData, true, mAdapter);
                                mRvTypeList.setVisibility(View.VISIBLE);
                                // Marks the "HealthExamination" data as modified so other screens
                                // can notice the change.
                                BusDataOperationHandler.getInstance().addDataModifgFlag("HealthExamination");
                            } else if (auntHealthExaminationDataNetBaseResponse != null && !auntHealthExaminationDataNetBaseResponse.isSuccess()) {
                                UIUtils.showToastShort(!TextUtils.isEmpty(auntHealthExaminationDataNetBaseResponse.msg) ? auntHealthExaminationDataNetBaseResponse.msg : "新增失败");
                            }
                        }

                        @Override
                        public void onFail(String errorMessage) {
                            super.onFail(errorMessage);
                            MessageManager.closeProgressDialog();
                            UIUtils.showToastShort("新增体检报告失败！");
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Asks for confirmation first; the report is deleted only if the user picks the confirm
     * button.
     */
    public void delete(AuntHealthExaminationData healthExaminationData) {
        MessageManager.showDialog(0,
                "提示", "是否删除该体检报告",
                () -> {
                    deleteHealthExaminationReport(healthExaminationData);
                }, "确认删除", true, null, "取消");
    }

    /**
     * 删除保姆体检报告
     */
    private void deleteHealthExaminationReport(AuntHealthExaminationData healthExaminationData) {
        try {
            MessageManager.showProgressDialog("删除中...");
            Map<String, Object> map = new HashMap<>();
            map.put("id", healthExaminationData.id);
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .deleteHealthExaminationReport(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse netBaseResponse) {
                            MessageManager.closeProgressDialog();
                            if (netBaseResponse != null && netBaseResponse.isSuccess()) {
                                UIUtils.showToastShort("删除成功");
                                // Setting deleteFlag before removeListData also lets refreshList's
                                // deleteFlag filter drop this entry.
                                healthExaminationData.deleteFlag = true;
                                removeListData(healthExaminationData.id);
                                BusDataOperationHandler.getInstance().addDataModifgFlag("HealthExamination");
                            } else if (netBaseResponse != null && !netBaseResponse.isSuccess()) {
                                UIUtils.showToastShort(!TextUtils.isEmpty(netBaseResponse.msg) ? netBaseResponse.msg : "删除失败");
                            }
                        }

                        @Override
                        public void onFail(String errorMessage) {
                            super.onFail(errorMessage);
                            MessageManager.closeProgressDialog();
                            UIUtils.showToastShort("删除失败！");
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 删除报告
     */
    private void removeListData(String id) {
        // Removes every entry whose id equals the given id, mutating the list in place so that
        // data.dataObj keeps pointing at the same instance.
        List<AuntHealthExaminationData> arrayList = (List<AuntHealthExaminationData>) data.dataObj;
        List<AuntHealthExaminationData> newArrayList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newArrayList = arrayList.stream().filter(new Predicate<AuntHealthExaminationData>() {
                @Override
                public boolean test(AuntHealthExaminationData s) {
                    return !s.id.equals(id);
                }
            }).collect(Collectors.toList());
            if (newArrayList != null && !newArrayList.isEmpty()) {
                arrayList.clear();
                arrayList.addAll(newArrayList);
            } else {
                arrayList.clear();
            }
        }
        refreshList();
    }

    /**
     * 更新体检报告展示隐藏状态
     */
    public void updateShow(AuntHealthExaminationData healthExaminationData) {
        try {
            // Toggle rule: null or 0 becomes 1, and any other value becomes 0. For example,
            // null→1, 0→1, 1→0.
            Integer val = healthExaminationData.auntShowFlag == null ? 1 : (healthExaminationData.auntShowFlag == 0 ? 1 : 0);
            MessageManager.showProgressDialog("更新中...");
            Map<String, Object> map = new HashMap<>();
            map.put("id", healthExaminationData.id);
            map.put("auntShowFlag", val);
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .updateHealthExaminationReportShow(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse netBaseResponse) {
                            MessageManager.closeProgressDialog();
                            if (netBaseResponse != null && netBaseResponse.isSuccess()) {
                                UIUtils.showToastShort("更新成功");
                                // The local flag changes only after the server accepts the
                                // request, so a failed request leaves the row as it was.
                                healthExaminationData.auntShowFlag = val;
                                refreshList();
                                BusDataOperationHandler.getInstance().addDataModifgFlag("HealthExamination");
                            } else if (netBaseResponse != null && !netBaseResponse.isSuccess()) {
                                UIUtils.showToastShort(!TextUtils.isEmpty(netBaseResponse.msg) ? netBaseResponse.msg : "更新失败");
                            }
                        }

                        @Override
                        public void onFail(String errorMessage) {
                            super.onFail(errorMessage);
                            MessageManager.closeProgressDialog();
                            UIUtils.showToastShort("更新失败！");
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 切换体检报告同意标记
     */
    public void updateBodyInspectionReportAgreeFlag() {
        try {
            // Same toggle rule as updateShow: null or 0 becomes 1, and anything else becomes 0.
            Integer val = data.auntInfo.bodyInspectionReportAgreeFlag == null ? 1 : (data.auntInfo.bodyInspectionReportAgreeFlag == 0 ? 1 : 0);
            MessageManager.showProgressDialog("更新中...");
            Map<String, Object> map = new HashMap<>();
            map.put("id", data.auntInfo.id);
            map.put("flag", val);
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .updateBodyInspectionReportAgreeFlag(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse netBaseResponse) {
                            MessageManager.closeProgressDialog();
                            if (netBaseResponse != null && netBaseResponse.isSuccess()) {
                                UIUtils.showToastShort("更新成功");
                                data.auntInfo.bodyInspectionReportAgreeFlag = val;
                                showCheck(val == 1);
                            } else if (netBaseResponse != null && !netBaseResponse.isSuccess()) {
                                UIUtils.showToastShort(!TextUtils.isEmpty(netBaseResponse.msg) ? netBaseResponse.msg : "更新失败");
                            }
                        }

                        @Override
                        public void onFail(String errorMessage) {
                            super.onFail(errorMessage);
                            MessageManager.closeProgressDialog();
                            UIUtils.showToastShort("更新失败！");
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public String getFormItemValue() {
        return null;
    }

    @Override
    public boolean checkDataValid() {
        return true;
    }
}
