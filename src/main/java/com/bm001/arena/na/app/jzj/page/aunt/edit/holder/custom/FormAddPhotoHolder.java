package com.bm001.arena.na.app.jzj.page.aunt.edit.holder.custom;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.basis.pullrefresh.SpaceItemDecoration;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This form row shows the strings in orgData as a four-column grid. Tapping one passes it to the
 * row's formItemVisible.
 */
public class FormAddPhotoHolder extends FormItemHolder {

    private RecyclerView mRvTypeList;
    private RecyclerViewAdapter mAdapter;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_edit_add_photo;
    }

    @Override
    protected void initViewConfig() {
        mRvTypeList = (RecyclerView) findViewById(R.id.rv_type_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(UIUtils.getContext(), 4);
        mRvTypeList.setLayoutManager(gridLayoutManager);

        mAdapter = new RecyclerViewAdapter(new ArrayList<>(), false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder holder = new FormAddPhotoItemHolder(parent);
                holder.setListViewHolder(null);

                holder.mHolderRootView.setOnClickListener(v -> {
                    // The outer holder's data is read at click time, so the click always uses the
                    // latest bound FormItemData.
                    FormItemData formItemData = FormAddPhotoHolder.this.data;
                    // Without formItemVisible, tapping an item does nothing.
                    if (formItemData.formItemVisible != null) {
                        formItemData.formItemVisible.control(formItemData, true, (String) holder.data);
                    }
                });
                return holder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder viewHolder) {
                return null;
            }
        };

        mRvTypeList.addItemDecoration(new SpaceItemDecoration(UIUtils.getContext(), 0, -1, UIUtils.getDip10(), 4, false));
        mRvTypeList.setAdapter(mAdapter);
    }

    @Override
    public boolean checkDataValid() {
        // This row never blocks form validation and adds no value of its own.
        return true;
    }

    @Override
    public String getFormItemValue() {
        return null;
    }

    @Override
    public void refreshView() {
        super.refreshView();

        // orgData is cast to List<String> without a check. When it is null or empty the grid is
        // hidden, and the adapter keeps its previous items.
        List<String> strings = (List<String>) data.orgData;
        if (strings != null && !strings.isEmpty()) {
            mRvTypeList.setVisibility(View.VISIBLE);
            mAdapter.updateData(strings == null ? new ArrayList<>() : strings);
        } else {
            mRvTypeList.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshFormData() {
        // Refreshing the form data only redraws this row.
        refreshView();
    }

}
