package com.bm001.arena.basis.pullrefresh;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.item.FooterViewHolder;

import java.util.List;

/**
 * Rows are data rows, then the extra "other" rows, then one footer as the final row when it is
 * enabled. Other rows with position -1 sit just before the footer. All other "other" rows sit at
 * their given adapter position.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> data;

    private boolean mEnableFooter;

    // footer size
    private int mFootSize;

    //item位置上占用的总数
    private final int mOtherSize;
    /**
     * This equals 999. Other item types and custom view types must differ from it and from
     * TYPE_ITEM, because onCreateViewHolder tests those two first.
     */
    public static final int TYPE_FOOTER = 0x3e7;
    private static final int TYPE_ITEM = 0;
    private String mFooterHint;
    private FooterViewHolder mFooterViewHolder;
    private int mFooterViewBG;
    private final List<OtherViewItem> mOtherViewItems;

    private View mPullCustomView;
    private final IListCustomViewLoader mListCustomViewLoader;

    public RecyclerViewAdapter(List<T> data, boolean enableFooter, List<OtherViewItem> otherViewItems, int footerViewBG, IListCustomViewLoader listCustomViewLoader) {
        this.data = data;
        this.mEnableFooter = enableFooter;
        mFootSize = enableFooter ? 1 : 0;
        mOtherSize = otherViewItems != null ? otherViewItems.size() : 0;
        mOtherViewItems = otherViewItems;
        mFooterViewBG = footerViewBG;
        mListCustomViewLoader = listCustomViewLoader;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return getItemViewHolder(parent);
        } else if (mEnableFooter && viewType == TYPE_FOOTER) {
            // Only one footer holder is ever built and later calls reuse it. A hint stored by
            // showFooterHint before this point is applied here.
            if (mFooterViewHolder == null) {
                mFooterViewHolder = new FooterViewHolder();
                mFooterViewHolder.setCustomView(mPullCustomView);
                mFooterViewHolder.setBGColor(mFooterViewBG);
            }

            RecyclerView.ViewHolder viewHolder = mFooterViewHolder.getViewHolder();

            mFooterViewHolder.showHint(mFooterHint);

            //设定footer显示值后，设置为空
            mFooterHint = null;

            return viewHolder;
        } else {
            //校验自定义其他view
            if (mOtherViewItems != null) {
                for (OtherViewItem otherViewItem : mOtherViewItems) {
                    if (otherViewItem.getItemType() == viewType) {
                        return otherViewItem.getItemHolder().getViewHolder();
                    }
                }
            } else if (mListCustomViewLoader != null) {
                BaseViewHolder viewHolder;
                viewHolder = mListCustomViewLoader.getCustomItemViewHolder(parent, viewType);

                if (viewHolder != null) {
                    return getCustomItemViewHolder(parent, viewHolder);
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderItem) {
            ViewHolderItem itemViewHolder = (ViewHolderItem) holder;
            com.bm001.arena.basis.pullrefresh.BaseViewHolder baseViewHolder = itemViewHolder.getBaseViewHolder();
            if (baseViewHolder != null) {
                OtherViewItem otherViewItem = getOtherViewItem(position);
                if (otherViewItem != null) {
                    // Other rows at position 1 or later get their raw adapter position as index
                    // and receive no data.
                    if (otherViewItem.getPosition() >= 1) {
                        baseViewHolder.setIndex(position);
                    } else {
                        // An other row at position 0 is shifted back by the other-row count. A row
                        // at -1 keeps its adapter position and is clamped below. Example: 5 data
                        // rows, one tail row and a footer put the tail row at adapter 5, which
                        // gets index 4.
                        if (otherViewItem.getPosition() > -1) {
                            position -= mOtherSize;
                        }
                        // The index is clamped into 0..size-1. With empty data it becomes -1, get
                        // throws, and the catch absorbs it.
                        if (position >= 0) {
                            if (position > data.size() - 1) {
                                position = data.size() - 1;
                            }
                        } else {
                            position = 0;
                        }
                        baseViewHolder.setIndex(position);
                        // Failures from get or setData are swallowed, so binding never throws.
                        try {
                            baseViewHolder.setData(data.get(position));

                            //设置适配器数据角标值
                            baseViewHolder.setItemIndex(position);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    // Data rows are shifted back by the count of other rows not at -1, which matches
                    // other rows placed before the data. Example: with two other rows, adapter position 4
                    // maps to data index 2. The dataSize < itemCount test holds whenever any other
                    // row or the footer exists.
                    if (mOtherViewItems != null) {
                        int itemCount = getItemCount();
                        int dataSize = data.size();
                        if (dataSize < itemCount) {
                            for (OtherViewItem item : mOtherViewItems) {
                                if (item.getPosition() != -1) {
                                    position--;
                                }
                            }
                        }
                    }
                    if (position >= 0) {
                        if (position > data.size() - 1) {
                            position = data.size() - 1;
                        }
                    } else {
                        position = 0;
                    }
                    baseViewHolder.setIndex(position);
                    try {

                        //设置适配器数据角标值
                        baseViewHolder.setItemIndex(position);

                        Object o = data.get(position);
                        baseViewHolder.setData(o);
                    } catch (Exception e) {
                        String message = e.getMessage();
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null data means zero rows, including the footer and other rows.
        return data != null ? data.size() + mFootSize + mOtherSize : 0;
    }

    public OtherViewItem getOtherViewItem(int position) {
        // The footer is the final row and never maps to an other item.
        if (mEnableFooter && mFootSize + position == getItemCount()) {
            return null;
        }
        if (mOtherViewItems != null) {
            for (OtherViewItem data : mOtherViewItems) {
                // -1 marks the row just before the footer, or the last row when there is no
                // footer.
                if (data.getPosition() == -1) {
                    if (mFootSize + position == getItemCount() - 1) {
                        return data;
                    }
                } else {
                    if (data.getPosition() == position) {
                        return data;
                    }
                }
            }
        }
        return null;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // 开启footer时，最后一项为footer
        if (mEnableFooter && mFootSize + position == getItemCount()) {
            return TYPE_FOOTER;
        }

        // The custom loader is consulted only when no other-items list was given. It receives the
        // raw adapter position, and -1 means the default type.
        if (mOtherViewItems != null) {
            for (OtherViewItem data : mOtherViewItems) {
                if (data.getPosition() == -1) {
                    if (mFootSize + position == getItemCount() - 1) {
                        return data.getItemType();
                    }
                } else {
                    if (data.getPosition() == position) {
                        return data.getItemType();
                    }
                }
            }
        } else if (mListCustomViewLoader != null) {
            // 处理不添加other view，加载自定义视图
            int customViewType = mListCustomViewLoader.getCustomItemViewType(position);
            if (customViewType != -1) {
                return customViewType;
            }
        }
        return TYPE_ITEM;
    }

    /**
     * 显示或隐藏fooder view
     *
     * @param show
     */
    public void showFooterView(boolean show) {
        if (!mEnableFooter) return;
        // This does nothing until the footer holder exists and has a root view.
        if (mFooterViewHolder == null || mFooterViewHolder.getRootView() == null)
            return;
        mFooterViewHolder.show(show);
    }

    /**
     * 隐藏foot
     */
    public void hiddenFooter() {
        if (!mEnableFooter) return;
        if (mFooterViewHolder != null) {
            mFooterViewHolder.show(false);
        }
    }

    /**
     * 显示加载更多提示文字
     *
     * @param hint
     */
    public void showFooterHint(String hint) {
        // Before the footer exists, the hint is kept and shown once when the holder is created.
        if (mFooterViewHolder != null) {
            mFooterViewHolder.showHint(hint);
        } else {
            this.mFooterHint = hint;
        }
    }

    protected abstract RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, com.bm001.arena.basis.pullrefresh.BaseViewHolder baseViewHolder);


    public void updateData(List<T> data) {
        this.data = data;
        // This is a full refresh, and the cached footer holder is kept.
        notifyDataSetChanged();
    }

    /**
     * 设置footerView 下拉加载
     *
     * @param pullCustomView
     */
    public void setPullCustomView(View pullCustomView) {
        // This only takes effect if set before the footer holder is first created, since the view
        // is handed over at creation.
        this.mPullCustomView = pullCustomView;
    }
}
