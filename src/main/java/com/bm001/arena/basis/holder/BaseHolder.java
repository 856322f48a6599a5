package com.bm001.arena.basis.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm001.arena.util.UIUtils;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.PlaceholderParameter;
import me.samlss.broccoli.util.Utils;

/**
 * Inflates its layout while constructing and shows grey skeleton placeholders until setData
 * receives non-null data.
 */
public abstract class BaseHolder<T> implements IViewHolder {

    protected int mIndex;

    public View mHolderRootView;
    private Broccoli mPreViewManage;
    protected ViewGroup mParent;
    protected int mCustomLayout;
    public T data;

    protected Activity mHostActivity;

    public BaseHolder() {
        initConfig();
    }

    /**
     * Subclasses whose childCallInitHolder returns true must call initHolder themselves.
     */
    public BaseHolder(Activity activity) {
        if (!childCallInitHolder())
            initHolder(activity);
    }

    public BaseHolder(ViewGroup viewGroup) {
        this.mParent = viewGroup;
        initConfig();
    }

    public BaseHolder(int customLayout) {
        this.mCustomLayout = customLayout;
        initConfig();
    }

    private void initConfig() {
        if (!childCallInitHolder())
            initHolder(null);
    }

    /**
     * Runs inside the base constructor, so subclass fields are still at default values when init,
     * getViewLayout and initViewConfig execute.
     */
    protected void initHolder(Activity activity) {
        this.mHostActivity = activity;

        init();

        //获取处理LayoutView
        int viewLayout = getViewLayout();

        // A layout id of 0 means no layout; a blank View then stands as the root so the root is
        // never null.
        if (viewLayout != 0)
            mHolderRootView = inflateView(viewLayout);

        if (mHolderRootView != null) {
            // The tag lets code holding only the view get back to its holder.
            mHolderRootView.setTag(this);
        } else { //撑场面的
            mHolderRootView = new View(activity == null ? UIUtils.getContext() : activity);
        }

        // Any exception from initViewConfig is dropped, so placeholders are still set up.
        try {
            initViewConfig();
        } catch (Exception e) {

        }

        if (mHolderRootView != null) {
            configPreView();

            if (mPreViewManage != null)
                mPreViewManage.show();
        }
    }

    private void configPreView() {
        // Rectangles use corner radius 4 and ovals use the same colour.
        final int holderDrawableColor = Color.parseColor("#F0F0F0");

        //长方形骨边
        final int[] rectanglePreViews = getRectanglePreViews();
        if (null != rectanglePreViews && rectanglePreViews.length != 0) {
            if (null == mPreViewManage) {
                mPreViewManage = new Broccoli();
            }

            for (int preViewId : rectanglePreViews) {
                // Ids not found in the inflated layout get no placeholder.
                View v = findViewById(preViewId);
                if (null != v) {
                    mPreViewManage.addPlaceholder(new PlaceholderParameter.Builder()
                            .setView(v)
                            .setDrawable(Utils.createRectangleDrawable(holderDrawableColor, 4))
                            .build());
                }
            }
        }

        final int[] ovalPreViews = getOvalPreViews();
        if (null != ovalPreViews && ovalPreViews.length != 0) {
            if (null == mPreViewManage) {
                mPreViewManage = new Broccoli();
            }

            for (int preViewId : ovalPreViews) {
                View v = findViewById(preViewId);
                if (null != v)
                    mPreViewManage.addPlaceholder(new PlaceholderParameter.Builder()
                            .setView(v)
                            .setDrawable(Utils.createOvalDrawable(holderDrawableColor))
                            .build());
            }
        }
    }

    public void init() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;

        // Null data keeps the placeholders, but refreshView still runs.
        if (data != null && mPreViewManage != null)
            mPreViewManage.clearAllPlaceholders();

        refreshView();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    protected abstract int getViewLayout();

    protected abstract void initViewConfig();

    protected int[] getRectanglePreViews() {
        return null;
    }

    protected int[] getOvalPreViews() {
        return null;
    }

    @Override
    public View getRootView() {
        return mHolderRootView;
    }

    public abstract void refreshView();

    protected View inflateView(int layoutRes) {
        try {
            LayoutInflater inflater = LayoutInflater.from(mHostActivity == null ? UIUtils.getContext() : mHostActivity);
            // The parent only supplies layout params; the view is not attached here.
            return inflater.inflate(layoutRes, mParent == null ? null : mParent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException at the caller.
     */
    public <T extends View> T findViewById(int viewId) {
        if (mHolderRootView != null)
            return (T) mHolderRootView.findViewById(viewId);
        return null;
    }

    public <T extends View> T $(int viewId) {
        if (mHolderRootView != null)
            return (T) mHolderRootView.findViewById(viewId);
        return null;
    }

    /**
     * Return true to delay initHolder until subclass fields are set.
     */
    protected boolean childCallInitHolder() {
        return false;
    }
}
