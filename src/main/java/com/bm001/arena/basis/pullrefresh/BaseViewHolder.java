package com.bm001.arena.basis.pullrefresh;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.holder.BaseHolder;

/**
 * 基础页面装载器 继承BaseHolder
 */
public abstract class BaseViewHolder<T> extends BaseHolder<T> implements View.OnClickListener {
    // 组合其它信息
    public BaseHolder mParentBaseHolder;

    public BaseViewHolder() {
        super();
    }

    public BaseViewHolder(ViewGroup parent) {
        super(parent);
    }

    public int mItemIndex;

    protected RecyclerListHolder mListViewHolder;
    private ViewHolderItem mViewHolderItem;
    private BaseItemClickListener mClickListener;
    private int mItemType = 0;

    @Override
    protected void initHolder(Activity activity) {
        mHostActivity = activity;
        initSelf();
    }

    private void initSelf() {
        init();
        if (mParent != null) {
            // attachToRoot is false: mParent only supplies layout params, and the RecyclerView
            // attaches the view itself.
            mHolderRootView = LayoutInflater.from(mParent.getContext()).inflate(getViewLayout(), mParent, false);
        } else {
            mHolderRootView = inflateView(getViewLayout());
        }
        if (mHolderRootView != null) {
            mHolderRootView.setTag(this);
            // The ViewHolderItem and the click listener are created only once, even if initSelf
            // runs again.
            if (mViewHolderItem == null) {
                mViewHolderItem = new ViewHolderItem(mHolderRootView);
                mViewHolderItem.setBaseViewHolder(this);
            }
            if (mClickListener == null) {
                mClickListener = getOnItemClickListener();
                if (mClickListener != null) {
                    // The root view forwards clicks only when getOnItemClickListener returns a
                    // listener.
                    mHolderRootView.setOnClickListener(this);
                }
            }
        }
        // Exceptions from initViewConfig are caught so that setup still completes.
        try {
            initViewConfig();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        if (mClickListener != null && mViewHolderItem != null) {
            // Reports the RecyclerView layout position, not mItemIndex.
            mClickListener.onItemClick(view, mViewHolderItem.getLayoutPosition());
        }
    }

    /**
     * Override to return a listener; null leaves the item unclickable.
     */
    public BaseItemClickListener getOnItemClickListener() {
        return null;
    }

    public RecyclerView.ViewHolder getViewHolder() {
        return mViewHolderItem;
    }

    public void setItemIndex(int mItemIndex) {
        this.mItemIndex = mItemIndex;
    }

    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public void setListViewHolder(RecyclerListHolder listViewHolder) {
        this.mListViewHolder = listViewHolder;
    }
}
