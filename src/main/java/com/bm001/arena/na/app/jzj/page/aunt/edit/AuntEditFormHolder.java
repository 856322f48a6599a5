package com.bm001.arena.na.app.jzj.page.aunt.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupRefrshItemShow;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupRefrshItemSort;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormRefreshData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.DescriptionFormTextInputHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.FamilyMemberFormItemHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.FormHeadPhotoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.FormPhotoOrVideoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.FormSelectGridItem;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.FormSwitchBtnHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.FormTagFlowHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.FormTextInputHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.TrainExperiencesFormItemHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.custom.FormHealthExaminationHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * One form group. It builds a child holder for each visible FormItemData in mLlFormRoot and puts
 * the group's refresh, show and sort callbacks on data.
 */
public class AuntEditFormHolder extends RecyclerBaseViewHolder<FormGroupItemData> {
    protected List<FormItemHolder> mFormItemHolderList = new ArrayList<>(10);
    protected LinearLayout mLlFormRoot;

    public AuntEditFormHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void showView() {
        data.auntEditFormHolder = this;
        // Refreshes only items that are shown and have a refresher, then re-sorts if a sort
        // callback is set.
        data.formRefreshData = new IFormRefreshData() {
            @Override
            public void refreshFormData() {
                for (FormItemData item : data.mFormItemDataList) {
                    if (item.showFormItem && item.formItemRefreshData != null) {
                        item.formItemRefreshData.refreshFormData();
                    }
                }
                if (data.formGroupRefrshItemSort != null) {
                    data.formGroupRefrshItemSort.refreshItemSort();
                }
            }
        };
        // This runs before formGroupRefrshItemSort is assigned below, so on a first bind this
        // refresh does no sorting.
        if (!data.showFlag) {
            data.formRefreshData.refreshFormData();
        }
        data.formGroupRefrshItemShow = new IFormGroupRefrshItemShow() {
            @Override
            public void refreshItemShow() {
                for (FormItemHolder holder : mFormItemHolderList) {
                    itemShow(holder);
                }
            }
        };
        // When sorting is disabled, any earlier sort callback on data is left as it was.
        if (data.enableSort) {
            data.formGroupRefrshItemSort = new IFormGroupRefrshItemSort() {
                @Override
                public void refreshItemSort() {
                    FormItemHolder[] holders = mFormItemHolderList.toArray(new FormItemHolder[mFormItemHolderList.size()]);
                    Arrays.sort(holders, new Comparator<FormItemHolder>() {
                        @Override
                        public int compare(FormItemHolder o1, FormItemHolder o2) {
                            // Ascending by data.sort.
                            return o1.data.sort > o2.data.sort ? 1 : (o1.data.sort < o2.data.sort ? -1 : 0);
                        }
                    });
                    // The same holders are reused, not recreated. Their views are detached and
                    // re-added in sorted order, then visibility is applied again.
                    mFormItemHolderList.clear();
                    mLlFormRoot.removeAllViews();
                    for (FormItemHolder itemHolder : holders) {
                        mLlFormRoot.addView(itemHolder.getRootView());
                        mFormItemHolderList.add(itemHolder);
                        itemShow(itemHolder);
                    }
                }
            };
        }
        // A usedGroupId of 0 is shown as group 1.
        showFormItem(data.usedGroupId == 0 ? 1 : data.usedGroupId);
    }

    /**
     * Hidden items use GONE so they take no space. setVisibility is skipped when the view is
     * already GONE.
     */
    private void itemShow(FormItemHolder holder) {
        View rootView = holder.getRootView();
        if (holder.data.visible) {
            rootView.setVisibility(View.VISIBLE);
        } else if (rootView.getVisibility() != View.GONE) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every child holder from scratch. Every item gets the show callback, including items
     * that are skipped.
     */
    public void showFormItem(int usedGroupId) {
        mLlFormRoot.removeAllViews();
        mFormItemHolderList.clear();
        for (FormItemData item : data.mFormItemDataList) {
            item.formGroupRefrshItemShow = data.formGroupRefrshItemShow;
            // Items with groupId 0 appear in every group. Other items appear only in their own
            // group. Skipped items get showFormItem false, so refreshFormData passes over them.
            if (item.groupId != 0 && item.groupId != usedGroupId) {
                item.showFormItem = false;
                continue;
            }
            item.showFormItem = true;
            FormItemHolder formViewHolder = null;
            switch (item.formType) {
                case input:
                    formViewHolder = new FormTextInputHolder();
                    break;
                case input_desc:
                    formViewHolder = new DescriptionFormTextInputHolder();
                    break;
                case select_grid:
                    formViewHolder = new FormSelectGridItem();
                    break;
                case tag_flow:
                    formViewHolder = new FormTagFlowHolder();
                    break;
                case family_member:
                    formViewHolder = new FamilyMemberFormItemHolder();
                    break;
                case switch_btn:
                    formViewHolder = new FormSwitchBtnHolder();
                    break;
                case train:
                    formViewHolder = new TrainExperiencesFormItemHolder();
                    break;
                case head_photo:
                    formViewHolder = new FormHeadPhotoHolder();
                    break;
                case photo_or_video:
                    formViewHolder = new FormPhotoOrVideoHolder();
                    break;
                // Custom items supply their own holder instance.
                case custom:
                    formViewHolder = item.formCustomHolder.getHolder();
                    break;
                case health_examination:
                    formViewHolder = new FormHealthExaminationHolder();
                    break;
            }
            // A form type without a case here gets no view and no validation.
            if (formViewHolder != null) {
                mLlFormRoot.addView(formViewHolder.getRootView());
                formViewHolder.setData(item);
                mFormItemHolderList.add(formViewHolder);
                itemShow(formViewHolder);
            }
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_page_form;
    }

    @Override
    protected void initViewConfig() {
        mLlFormRoot = (LinearLayout) $(R.id.ll_form_root);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    /**
     * Validates holders in order and returns at the first invalid one without calling formSave or
     * the callback.
     */
    public void save(IFormGroupSaveCallback callback) {
        for (FormItemHolder holder : mFormItemHolderList) {
            // When both group ids are non-zero, only holders of the used group are checked.
            // Otherwise the holder is always checked.
            if (data.usedGroupId != 0 && holder.data.groupId != 0) {
                if (data.usedGroupId == holder.data.groupId) {
                    if (!holder.checkDataValid()) {
                        return;
                    }
                }
            } else {
                if (!holder.checkDataValid()) {
                    return;
                }
            }
        }

        data.formSave.save(data, callback);
    }
}
