package com.bm001.arena.na.app.jzj.page.aunt.edit.holder.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.action.selectFile.ScanFileItem;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.basis.pullrefresh.SpaceItemDecoration;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntHealthExaminationData;
import com.bm001.arena.na.app.jzj.http.api.IAuntApiService;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseTimeCallback;
import com.bm001.arena.support.choose.config.ChooseTimeTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.lxj.xpopup.core.BottomPopupView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 添加健康体检报告
 */
public class AddHealthExaminationReportPopup extends BottomPopupView implements View.OnClickListener {

    private FormItemData mFormItemData;
    private IAddHealthExaminationReportCallback mCallback;
    private TextView mTvTime;
    private List<HealthExaminationType> mTypeList;
    private RecyclerViewAdapter mAdapter;

    /**
     * The callback receives the finished report entry once a PDF comes back from the file picker.
     */
    public AddHealthExaminationReportPopup(Context context,FormItemData formItemData,
                                           IAddHealthExaminationReportCallback callback) {
        super(context);
        mCallback = callback;

        mFormItemData = formItemData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_add_health_examination_report;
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
        // This must run before queryType(), because the response handler calls mAdapter.updateData
        // and the adapter is only created here.
        initTypeList();

        mTvTime = findViewById(R.id.tv_time);
        // LocalDate needs API 26. On older devices the time field keeps its layout text, and the
        // date parse on upload may then fail.
        if (Build.VERSION.SDK_INT >= 26) {
            mTvTime.setText(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        }

        findViewById(R.id.ll_upload).setOnClickListener(this);
        findViewById(R.id.v_shadow).setOnClickListener(this);
        findViewById(R.id.ll_select_time).setOnClickListener(this);

        queryType();
    }

    /**
     * 查询类型
     */
    private void queryType() {
        // The list is replaced on every query. select() and the upload handler both read this same
        // list.
        mTypeList = new ArrayList<>(5);
        try {
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .queryReportNameList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<List<String>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<List<String>> netResponse) {
                            // The response can arrive after the popup has closed, so a dismissed
                            // popup is not updated.
                            if (isDismiss()) {
                                return;
                            }
                            // On a null or empty response the list stays empty, and tapping upload
                            // only shows the toast.
                            if (netResponse != null && netResponse.data != null && !netResponse.data.isEmpty()) {
                                for (String data : netResponse.data) {
                                    HealthExaminationType type = new HealthExaminationType();
                                    type.name = data;
                                    mTypeList.add(type);
                                    // The first entry is marked selected, so one report name is
                                    // chosen by default.
                                    mTypeList.get(0).selected = true;
                                }
                                mAdapter.updateData(mTypeList);
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    private void initTypeList() {
        RecyclerView recyclerView = findViewById(R.id.rv_item_list);
        recyclerView.setLayoutManager(new GridLayoutManager(UIUtils.getContext(), 3));
        // This is a three-column grid of report names. It starts empty until queryType() fills it.
        mAdapter = new RecyclerViewAdapter(new ArrayList<>(), false, null, 0, null) {

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent,BaseViewHolder viewHolder){
                    return null;
            }

            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder holder = new HealthExaminationItemHolder(parent);
                holder.setListViewHolder(null);

                // holder.data is read at click time, so a recycled holder selects whichever item
                // it currently shows.
                holder.mHolderRootView.setOnClickListener(v -> select((HealthExaminationType) holder.data));

                return holder.getViewHolder();
            }
        };
        recyclerView.addItemDecoration(new SpaceItemDecoration(UIUtils.getContext(),0, -1,UIUtils.getDip10(),3,false));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Only one name can be selected at a time: all are cleared, then one is marked, and the whole
     * grid is redrawn.
     */
    private void select(HealthExaminationType data) {
        Iterator<HealthExaminationType> iterator = mTypeList.iterator();
        while (iterator.hasNext()) {
            iterator.next().selected = false;
        }

        data.selected = true;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ll_select_time) {
            if (Build.VERSION.SDK_INT >= 26) {
                // The picker allows dates from five years before today to five years after, all as
                // yyyy-MM-dd. Below API 26 the picker does not open.
                String startTime = LocalDate.now().minus(Period.ofYears(5)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                String endTime = LocalDate.now().plus(Period.ofYears(5)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", "", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")), startTime, endTime, false, new IChooseTimeCallback() {
                    @Override
                    public void selected(String dateString, String dateStringEnd) {
                        mTvTime.setText(dateString);
                    }
                });
            }
        } else if (id == R.id.ll_upload) {
            // An empty list and a list with nothing selected show the same toast.
            if (mTypeList == null || mTypeList.isEmpty()) {
                UIUtils.showToastShort("请选择一个报告名称");
                return;
            }

            boolean selected = false;
            for (HealthExaminationType healthExaminationType : mTypeList) {
                if (healthExaminationType.selected) {
                    selected = true;
                    break;
                }
            }

            if (!selected) {
                UIUtils.showToastShort("请选择一个报告名称");
            } else {
                // The result handler is set on the foreground activity before navigation starts.
                // Request code 1010 links this handler to the navigation call below.
                ArenaBaseActivity arenaBaseActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
                arenaBaseActivity.setCustomActivityResult(new CustomActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // Any other result or request code is ignored, and the popup stays open.
                        if (resultCode == Activity.RESULT_OK && requestCode == 1010) {
                            String scanFileJson = data.getStringExtra("data");
                            if (!TextUtils.isEmpty(scanFileJson)) {
                                ScanFileItem item = JSON.parseObject(scanFileJson, ScanFileItem.class);
                                AuntHealthExaminationData healthExaminationData = new AuntHealthExaminationData();
                                try {
                                    // The date text is stored as epoch milliseconds in string
                                    // form. If parsing fails, inspectionDate is left unset.
                                    healthExaminationData.inspectionDate = String.valueOf(DateUtil.DATE_FORMATER_DAY.parse(mTvTime.getText().toString()).getTime());
                                } catch (Exception e) {
                                }

                                for (HealthExaminationType type : mTypeList) {
                                    if (type.selected) {
                                        healthExaminationData.reportName = type.name;
                                        break;
                                    }
                                }

                                healthExaminationData.reportUrl = item.path;
                                // Entries added through this popup always have source 1.
                                healthExaminationData.source = 1;
                                // The callback runs before the popup closes.
                                mCallback.finish(healthExaminationData);
                                dismiss();
                            }
                        }
                    }
                });

                // The picker is limited to PDF files and asked to upload the file. It returns a
                // "data" JSON string, read as a ScanFileItem whose path becomes reportUrl.
                ARouter.getInstance().build("/nativeAction/SelectFile").withString("type", "pdf").withBoolean("upload",true).navigation(arenaBaseActivity,1010);
            }
        } else if (id == R.id.v_shadow) {
            dismiss();
        }
    }
}
