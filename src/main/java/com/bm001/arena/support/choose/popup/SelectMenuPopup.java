package com.bm001.arena.support.choose.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerItemClickListener;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.basis.pullrefresh.SpaceItemDecoration;
import com.bm001.arena.support.choose.R;
import com.bm001.arena.support.choose.callback.ISelectMenuCallback;
import com.bm001.arena.support.choose.config.SelectMenuItemData;
import com.bm001.arena.support.choose.holder.SelectMenuItemHolder;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.PositionPopupView;

import java.util.List;

/**
 * Positioned menu popup. An entry runs its own click Runnable when one is set; otherwise its text
 * is reported through ISelectMenuCallback.
 */
public class SelectMenuPopup extends PositionPopupView {

    private final List<SelectMenuItemData> mMenuItems;
    private final ISelectMenuCallback mSelectMenuCallback;

    public SelectMenuPopup(Context context, List<SelectMenuItemData> menuItems, ISelectMenuCallback selectMenuCallback) {
        super(context);

        mMenuItems = menuItems;
        mSelectMenuCallback = selectMenuCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.holder_select_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bg_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView rlMenuList = findViewById(R.id.rl_menu_list);
        // Default layout params are overridden so every row fills the list width and wraps its own
        // height.
        rlMenuList.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()) {

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }

        });

        RecyclerViewAdapter adapter = new RecyclerViewAdapter(mMenuItems, false, null, 0, null) {

            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                // Every row is a SelectMenuItemHolder; getCustomItemViewHolder never supplies one.
                BaseViewHolder<SelectMenuItemData> viewHolder = new SelectMenuItemHolder(parent);
                viewHolder.setListViewHolder(null);
                return viewHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        };

        // Clicks come from a touch listener on the whole RecyclerView. The position indexes
        // mMenuItems directly, so that list must stay the same one the adapter shows.
        rlMenuList.addOnItemTouchListener(new RecyclerItemClickListener(UIUtils.getContext(), rlMenuList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The popup is dismissed before the item action or the callback runs, in both
                // branches.
                dismiss();
                SelectMenuItemData itemData = mMenuItems.get(position);
                // click takes precedence: when it is set, the callback is not told which entry was
                // chosen.
                if (itemData.click != null) {
                    itemData.click.run();
                } else {
                    if (mSelectMenuCallback != null) {
                        mSelectMenuCallback.selectFinish(itemData.text);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // getDip10() / 10 is integer division, so any remainder is dropped, e.g. 25 / 10 = 2.
        rlMenuList.addItemDecoration(new SpaceItemDecoration(UIUtils.getContext(), 1, Color.parseColor("#6C6C6C"), UIUtils.getDip10() / 10, 0, false));
        rlMenuList.setAdapter(adapter);
    }

}
