/*
 * setAdapter registers the layout as the adapter's data listener and rebuilds. Every rebuild
 * removes all views, asks the adapter for each item's view, and marks the ones the adapter reports
 * as initially selected. Selected positions live in an insertion-ordered set that is cleared on
 * each bind or data change. Each tag's click handler updates the selection first and then calls
 * the listener, whose return value is ignored.
 */
package com.bm001.arena.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.bm001.arena.basis.R;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} whose children come from a {@link TagAdapter}. A tap on a tag toggles its
 * selection (at most max_select tags, -1 for no limit, 0 for none) and calls the tag click
 * listener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    /**
     * -1 means no limit and 0 turns selection off. 1 is single choice with replacement, and
     * anything above 1 is a cap beyond which new picks are refused.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
            mSelectedMax = a.getInt(R.styleable.TagFlowLayout_max_select, -1);
            a.recycle();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // A null view skips the item, so that item gets no child.
            if (tagView == null) {
                continue;
            }
            // A view still attached to another parent is detached first, because adding a view
            // that already has a parent throws.
            if (tagView.getParent() != null) {
                ((android.view.ViewGroup) tagView.getParent()).removeView(tagView);
            }
            // Converts the params to the MarginLayoutParams that FlowLayout needs.
            addView(tagView, tagView.getLayoutParams() != null ? generateLayoutParams(tagView.getLayoutParams())
                    : generateDefaultLayoutParams());
            // The adapter's initial choice is applied directly and also reported through
            // onSelected.
            if (mTagAdapter.setSelected(i, mTagAdapter.getItem(i))) {
                mSelectedView.add(i);
                tagView.setSelected(true);
                mTagAdapter.onSelected(i, tagView);
            }
            // Captures position per view so the click reports the adapter index.
            tagView.setOnClickListener(v -> {
                doSelect(v, position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
        }
    }

    private void doSelect(View view, int position) {
        if (mSelectedMax == 0) {
            return;
        }
        // Tapping a selected tag always deselects it, even when the limit has been reached.
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            view.setSelected(false);
            mTagAdapter.unSelected(position, view);
        } else {
            // With max 1, picking a new tag moves the selection: the previous tag is cleared and
            // reported as unselected.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                int pre = mSelectedView.iterator().next();
                mSelectedView.clear();
                View preView = getChildAt(pre);
                if (preView != null) {
                    preView.setSelected(false);
                    mTagAdapter.unSelected(pre, preView);
                }
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            mSelectedView.add(position);
            view.setSelected(true);
            mTagAdapter.onSelected(position, view);
        }
    }

    @Override
    public void onChanged() {
        // A data change drops the selection, and the rebuild reapplies the adapter's initial
        // choices.
        mSelectedView.clear();
        changeAdapter();
    }
}
