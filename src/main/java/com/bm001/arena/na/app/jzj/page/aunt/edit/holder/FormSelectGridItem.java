package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.ExpandListGridLayoutManager;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntBasisInfoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.ICheckFormItemIntegrity;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormAddCustomLabelCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormQueryDictionaryCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.CustomDataHandlerConfig;
import com.bm001.arena.support.choose.popup.CustomEditTextCenterPopup;
import com.bm001.arena.support.choose.popup.SelectBoxBottomPopup;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    <HEAD>
 *        funnc:表单一个可选择控件
 *     </HEAD>
 */
public class FormSelectGridItem extends FormItemHolder implements View.OnClickListener, SelectBoxBottomPopup.SelectCallback, ICheckFormItemIntegrity {

    /**
     * Grid of dictionary options for one form field. Options come from data.formQueryDictionary,
     * and the selection is kept in mSelectedList. data.value stores the selected texts joined by
     * commas, for example "A,B".
     */
    private View mExpandBtn;
    private TextView mTvExpandHint;
    private IconFontTextView mTvExpandIcon;
    private RecyclerView mRvDataList;
    private ExpandListAdapter mExpandListAdapter;
    //hold选择值
    private ArrayList<ChooseFilterItemData> mSelectedList = new ArrayList<>(10);

    @Override
    public boolean checkDataValid() {
        // A required field with nothing selected fails validation and names the field in the
        // toast.
        if (data.require && mSelectedList.size() == 0) {
            UIUtils.showToastShort("请选择" + data.title);
            return false;
        }
        return true;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_form_select_grid;
    }

    @Override
    protected void initViewConfig() {
        super.initViewConfig();
        mRvDataList = (RecyclerView) $(R.id.rv_data_list);
        // Three columns. Default params fill the parent width so each cell stretches across its
        // column.
        ExpandListGridLayoutManager layoutManager = new ExpandListGridLayoutManager(UIUtils.getContext(), 3) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mRvDataList.setLayoutManager(layoutManager);
        mExpandListAdapter = new ExpandListAdapter( null, this);
        mRvDataList.setAdapter(mExpandListAdapter);
        mExpandBtn = $(R.id.ll_expand_btn);
        mExpandBtn.setOnClickListener(this);
        mTvExpandHint = (TextView) $(R.id.tv_expand_hint);
        // The tag holds the expanded state as a Boolean and starts collapsed. onClick casts it, so
        // it must be set before the first click.
        mTvExpandHint.setTag(false);
        mTvExpandIcon = (IconFontTextView) $(R.id.iftv_expand_icon);
    }


    @Override
    public void refreshView() {
        super.refreshView();
        // The dictionary is queried only while the adapter has no items. Later refreshes then keep
        // the loaded list and its checked flags.
        if(data.formQueryDictionary != null && (mExpandListAdapter.mDataList == null || mExpandListAdapter.mDataList.size() == 0)){
            fullGridViewValue();
        }
        mExpandListAdapter.setMulitChoose(data.needMulitChoose);
        // Registers this holder so the form can call check() on it.
        data.checkFormItemIntegrity = this;
    }

    @Override
    public boolean checked(ChooseFilterItemData item, boolean checked) {
        return false;
    }

    @Override
    public int getSelectedSize() {
        return 0;
    }

    /**
     * 列表为空时重新刷新表单item
     */
    @Override
    public void check(){
        // An empty adapter triggers refreshView, which re-queries only when formQueryDictionary is
        // set.
        if(mExpandListAdapter.getItemCount() == 0){
            refreshView();
        }
    }

    private void fullGridViewValue(){
        data.formQueryDictionary.query(new IFormQueryDictionaryCallback() {
            @Override
            public void finish(List<ChooseFilterItemData> dataList) {
                // Preselection runs only for a non-empty list and a non-empty data.value. "A,B"
                // becomes ["A","B"], and a value without a comma becomes a one-element list.
                if(dataList != null && dataList.size() != 0 && !TextUtils.isEmpty(data.value)){
                    mSelectedList.clear();
                    List<String> valueList = new ArrayList<>(1);
                    if (data.value.contains(",")) {
                        valueList = Arrays.asList(data.value.split(","));
                    } else {
                        valueList.add(data.value);
                    }
                    List<ChooseFilterItemData> selectItemList = new ArrayList<>();
                    for (ChooseFilterItemData item : dataList) {
                        for (String valueStr : valueList) {
                            // Stored values are matched by text, because getFormItemValue writes
                            // texts.
                            if(item.text.equals(valueStr)){
                                selectItemList.add(item);
                                break;
                            }
                        }
                    }
                    if(selectItemList.size() != 0){
                        mSelectedList.addAll(selectItemList);
                    }
                    if(mSelectedList.size() != 0){
                        for (ChooseFilterItemData item : dataList) {
                            for (ChooseFilterItemData sltItem : mSelectedList) {
                                // Checked flags are then set by comparing value, not text.
                                if(item.value.equals(sltItem.value)){ //存在相同标签
                                    item.checked = true;
                                    break;
                                }
                            }
                        }

                    }
                }
                // A null list leaves the grid as it was.
                if(dataList == null){
                    return;
                }
                mExpandListAdapter.setDataList(dataList);
                // The expand button appears only for more than 9 items, which is more than three
                // full rows of the three-column grid.
                if(dataList.size() > 9){
                    mExpandBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_expand_btn){ //展开折叠当前列表
            // Flips the Boolean in the hint's tag. The hint then reads "收起" when expanded and "展开"
            // when collapsed.
            boolean expand = !(boolean)mTvExpandHint.getTag();
            mTvExpandHint.setText(expand ? "收起" : "展开");
            mTvExpandIcon.setTextImg2(expand ? "e918" : "e8fd");
            mTvExpandHint.setTag(expand);
            mExpandListAdapter.setExpandFlag(expand);
        }
    }

    @Override
    public void checkedItemFinish(ChooseFilterItemData item) {
        if(data.needMulitChoose){
            // Rebuilds the selection from the checked flags. An entry with the clicked item's
            // value survives only if the item is now checked, and other entries only if they are
            // still checked. The clicked item is then appended when it is checked.
            List<ChooseFilterItemData> newSelectList = new ArrayList<>(mSelectedList.size());
            for (ChooseFilterItemData selectedItem : mSelectedList) {
                if ((item.value.equals(selectedItem.value) && item.checked) || //item之前已选中
                    (!item.value.equals(selectedItem.value) && selectedItem.checked)) { //其他item以选中
                    newSelectList.add(selectedItem);
                }
            }
            if(item.checked){
                newSelectList.add(item);
            }
            mSelectedList.clear();
            mSelectedList.addAll(newSelectList);

        }else{ //单选模式
            for (ChooseFilterItemData selectedItem : mSelectedList) { //清除上一次选中
                selectedItem.checked = false;
            }
            mSelectedList.clear();
            if(item.checked){ //选中
                mSelectedList.add(item);
            }
            // Only single mode redraws the whole list, because the previous choice was unchecked
            // here and not by a click on its own cell.
            mExpandListAdapter.notifyDataSetChanged();
        }
        // Keeps data.value in step with every selection change.
        settingValue();
    }

    private void settingValue() {
        String setVal = getFormItemValue();
        data.value = setVal;
    }


    //后台预置数据 "-999", 点击添加自定义item
    @Override
    public void customSelectHandle(ChooseFilterItemData item) {
        //默认添加后台数据是"-999"
        if("-999".equals(item.value)){
            CustomDataHandlerConfig config = new CustomDataHandlerConfig();
            config.title = "请输入自定义"+data.title;
            config.desc = "最多6个字哦~";
            handlercustomDataByInput(config);
        }
    }

    private void handlercustomDataByInput(CustomDataHandlerConfig config) {
        // The input popup is shown over the current foreground activity.
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        CustomEditTextCenterPopup dialog = new CustomEditTextCenterPopup(activity, config, new CustomEditTextCenterPopup.CustomEditTextCallback() {
            @Override
            public void inputFinish(String inputText) {
                if(TextUtils.isEmpty(inputText)){
                    UIUtils.showToastShort("请输入自定义"+data.title);
                    return;
                }
                // Without formAddCustomLabel, the entered text is not added.
                if(data.formAddCustomLabel != null){
                    data.formAddCustomLabel.addCustomLabel(inputText, new IFormAddCustomLabelCallback() {
                        @Override
                        public void addFinish(ChooseFilterItemData item) {
                            if(item != null){ //添加item结果
                                // List changes and the redraw run on the main thread, since
                                // addFinish may be called from another thread.
                                UIUtils.runInMainThread(() -> {
                                    List<ChooseFilterItemData> dataList = mExpandListAdapter.mDataList;
                                    // With an empty list, the new item is neither inserted nor
                                    // selected.
                                    if(dataList != null && dataList.size() > 0){
                                        //添加新的item到自定义protion
                                        int index = dataList.size();
                                        // With size 1 the item goes to index 0. Otherwise it goes
                                        // in front of the last two entries, so size 5 gives index
                                        // 3.
                                        index = index == 1 ? 0 : index - 2;
                                        dataList.add(index, item);
                                        mExpandListAdapter.notifyDataSetChanged();
                                        //选中新添加的item
                                        checkedItemFinish(item);
                                    }
                                });
                            }
                        }
                    });

                }
            }
        });
        new XPopup.Builder(activity).autoOpenSoftInput(true).asCustom(dialog).show();
    }



    @Override
    public String getFormItemValue() {
        // With nothing selected, multi mode returns "". Single mode keeps returning data.value so
        // the default stays shown.
        if(mSelectedList.size() == 0){ //无选中
            //多选 "" 单选""return data.value(把继续回显默认数据)
            return data.needMulitChoose ? "" : data.value;
        }
        List<String> valueList = new ArrayList<>(mSelectedList.size());
        for (ChooseFilterItemData selectedItem : mSelectedList) {
            valueList.add(selectedItem.text);
        }
        // Produces the comma-joined text format that fullGridViewValue parses.
        return AuntBasisInfoHolder.joinList(valueList, ",");
    }

    @Override
    public void refreshFormData() {
        refreshView();
        // Re-queries only when nothing is selected, so existing choices are not reset.
        if(mSelectedList.size() == 0 && data.formQueryDictionary != null){
            fullGridViewValue();
        }
    }
}
