package com.bm001.arena.basis.pullrefresh;

import android.app.Activity;
import android.view.View;

import com.bm001.arena.basis.holder.IViewHolder;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础装载器
 */
public abstract class BaseListHolder<T> implements IViewHolder {

    private View view;

    protected int mIndex;
    protected final List<T> data = new ArrayList<>(20);

    protected Activity mHostActivity;

    /**
     * init runs before initView, inside the superclass constructor, so subclass field initializers
     * have not run yet.
     */
    public BaseListHolder(Activity activity) {
        mHostActivity = activity;
        init();
        view = initView();
        // The tag lets code that holds the view get back to this holder.
        view.setTag(this);
    }

    public BaseListHolder() {
        init();
        view = initView();
        view.setTag(this);
    }

    public void init() {

    }

    public void setView() {
        view = initView();
        view.setTag(this);
    }

    /**
     * 初始化holder
     */
    public abstract View initView();

    /**
     * 刷新视图
     */
    public abstract void refreshView();

    protected boolean isShowLoadingBackBtn() {
        return true;
    }

    public void refreshAdapter() {

    }

    /**
     * Appends to the current list instead of replacing it. A null list only triggers refreshView.
     */
    public void setData(List list) {
        if (list != null) {
            data.addAll(list);
        }
        refreshView();
    }

    protected View inflateView(int layoutId) {
        return View.inflate(UIUtils.getContext(), layoutId, null);
    }

    public List getData() {
        return data;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public View getRootView() {
        return view;
    }
}
