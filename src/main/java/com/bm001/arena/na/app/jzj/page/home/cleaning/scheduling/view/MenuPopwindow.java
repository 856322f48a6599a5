package com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerItemClickListener;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;

import java.util.List;

/**
 * Popup listing MenuPopwindowBean rows. Tapping a row closes the popup and then runs that row's
 * click, so every bean's click must be non-null.
 */
public class MenuPopwindow extends PopupWindow {

    private View conentView;
    private RecyclerView lvContent;

    public MenuPopwindow(Activity context, int popWidth, List<MenuPopwindowBean> list) {
        super();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_window_cleaning_add, null);

        lvContent = conentView.findViewById(R.id.rl_list);
        // Default row params are overridden so each row fills the popup width, while its height
        // wraps its content.
        lvContent.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });


        final RecyclerViewAdapter operationAdapter = new RecyclerViewAdapter(list, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder<MenuPopwindowBean> baseHolder = new MenuItemHolder(parent);
                baseHolder.setListViewHolder(null);
                return baseHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        };

        // The position indexes the same list passed to the adapter, so the list must not change
        // while the popup is shown.
        lvContent.addOnItemTouchListener(new RecyclerItemClickListener(UIUtils.getContext(), lvContent,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Dismissing first means the click action runs with the popup already
                        // closed, even if it opens another window.
                        dismiss();
                        MenuPopwindowBean menuPopwindowBean = list.get(position);
                        menuPopwindowBean.click.run();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

        lvContent.setAdapter(operationAdapter);

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(popWidth);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Touches outside the popup close it. This relies on the non-null background set below;
        // the transparent drawable keeps the layout's own look.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Calling this again while the popup is showing closes it, so the anchor acts as a toggle.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    /**
     * Row view. An empty or null icon hides the icon view, and lastFlag hides the bottom divider.
     */
    public static class MenuItemHolder extends RecyclerBaseViewHolder<MenuPopwindowBean> {

        private TextView mTvName;
        private IconFontTextView mIcon;
        private View mSplit;

        public MenuItemHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        protected void showView() {
            mTvName.setText(data.name);

            if (!TextUtils.isEmpty(data.icon)) {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setTextImg2(data.icon);
            } else {
                mIcon.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the last row the same height as the others.
            mSplit.setVisibility(data.lastFlag ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        protected int getViewLayout() {
            return R.layout.popup_window_cleaning_add_item;
        }

        @Override
        protected void initViewConfig() {
            mTvName = (TextView) $(R.id.tv_name);
            mIcon = (IconFontTextView) $(R.id.iftv_icon);
            mSplit = $(R.id.split);
        }

        @Override
        protected boolean preventRefreshView() {
            return false;
        }
    }

    /**
     * One menu row. lastFlag defaults to false, so every row shows a divider unless the caller
     * marks it. Constructors without an icon leave it null, which hides the icon.
     */
    public static class MenuPopwindowBean {
        public String icon;
        public String name;
        public Runnable click;
        public boolean lastFlag = false;

        public MenuPopwindowBean(String name, Runnable click) {
            this.name = name;
            this.click = click;
        }

        /**
         * @param name
         * @param click
         * @param lastFlag 是否为列表最后一项，最后一项没有底部分割线
         */
        public MenuPopwindowBean(String name, Runnable click, boolean lastFlag) {
            this.name = name;
            this.click = click;
            this.lastFlag = lastFlag;
        }

        public MenuPopwindowBean(String icon, String name, Runnable click) {
            this.icon = icon;
            this.name = name;
            this.click = click;
        }

        public MenuPopwindowBean(String icon, String name, Runnable click, boolean lastFlag) {
            this.icon = icon;
            this.name = name;
            this.click = click;
            this.lastFlag = lastFlag;
        }
    }
}
