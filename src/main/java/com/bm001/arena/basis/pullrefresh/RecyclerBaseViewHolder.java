package com.bm001.arena.basis.pullrefresh;

import android.view.ViewGroup;

/**
 * 可按数据哈希跳过重复刷新的列表项
 */
public abstract class RecyclerBaseViewHolder<T> extends BaseViewHolder<T> {
    public RecyclerBaseViewHolder(ViewGroup parent) {
        super(parent);
    }

    // 确定数据
    protected int hashCode;

    // 数据未变化时是否跳过刷新
    protected abstract boolean preventRefreshView();

    protected abstract void showView();

    @Override
    public void refreshView() {
        if (preventRefreshView()) {
            // Redraws on the first call, while hashCode is 0, or when data.hashCode() differs from
            // the stored value. If the data itself hashes to 0, every call redraws.
            if ((data != null && hashCode == 0)
                    || (data != null && hashCode != 0 && data.hashCode() != hashCode)) {
                hashCode = data.hashCode();
                showView();
            }
        } else {
            showView();
        }
    }
}
