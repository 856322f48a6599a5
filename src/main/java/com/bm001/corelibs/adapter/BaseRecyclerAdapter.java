package com.bm001.corelibs.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView.Adapter base class,可以增加item点击事件;可以增加pull加载的数据.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * 上一个添加动画的position
     */
    private int mLastPosition = -1;

    /**
     * 是否开启动画
     */
    private boolean mOpenAnimationEnable = true;

    /**
     * observers
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    /**
     * Backing list, always a fresh copy made here, so later changes to the caller's collection are
     * not seen.
     */
    protected final List<T> mObjects;
    @LayoutRes
    private final int mLayoutResId;
    protected AdapterView.OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(@LayoutRes int layoutResId) {
        super();
        // Stable ids are off, so the adapter relies on the notify calls below for change tracking.
        setHasStableIds(false);
        mObjects = new ArrayList<>();
        mLayoutResId = layoutResId;
    }

    public BaseRecyclerAdapter(Collection<T> objects, @LayoutRes int layoutResId) {
        super();
        setHasStableIds(false);
        mObjects = new ArrayList<>(objects);
        mLayoutResId = layoutResId;
    }

    public BaseRecyclerAdapter(Collection<T> objects, @LayoutRes int layoutResId, AdapterView.OnItemClickListener onItemClickListener) {
        super();
        setHasStableIds(false);
        setOnItemClickListener(onItemClickListener);
        mObjects = new ArrayList<>(objects);
        mLayoutResId = layoutResId;
    }

    public BaseRecyclerAdapter(Collection<T> objects) {
        // Layout id 0 cannot be inflated; subclasses using this constructor must override
        // onCreateViewHolder.
        this(objects, 0);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same click listener, the one set when the holder was created.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Positions past the list end bind with null data, so subclasses must accept a null item.
        onBindViewHolder(holder, position < mObjects.size() ? mObjects.get(position) : null, position);
    }

    /**
     * Subclasses fill the row here; data may be null.
     */
    protected abstract void onBindViewHolder(BaseViewHolder holder, T data, int position);

    /**
     * 添加动画
     */
    private void addAnimate(BaseViewHolder holder, int position) {
        if (mOpenAnimationEnable) {
            // Only rows beyond the furthest one already shown fade in, so scrolling back up never
            // replays the animation.
            if (mLastPosition < position) {
                holder.itemView.setAlpha(0);
                holder.itemView.animate().alpha(1f).start();

                mLastPosition = position;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Single view type; getItemViewType always returns 1.
        return 1;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // addAnimate runs on attach, not on bind, so each row fades in as it scrolls into view.
        addAnimate(holder, position);
    }

    /**
     * 设置是否开启加载动画
     */
    public void setOpenAnimationEnable(boolean openAnimationEnable) {
        mOpenAnimationEnable = openAnimationEnable;
    }


    public BaseRecyclerAdapter<T> setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }

    /**
     * These observers are separate from RecyclerView's own and are never notified by the methods
     * here.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * Notifies the added rows as one range at the old end; e.g. with 5 items plus 3 added,
     * positions 5 to 7 are reported.
     */
    public void addAll(Collection<? extends T> collection) {
        //在添加之前，获取_object当前的size.
        int _lastObjectSize = mObjects.size();
        mObjects.addAll(collection);
        //传入原来size，使之局部刷新.
        notifyItemRangeInserted(_lastObjectSize, collection.size());
    }

    public void add(T object) {
        int _lastObjectSize = mObjects.size();
        mObjects.add(object);
        notifyItemInserted(_lastObjectSize);
    }

    /**
     * Throws IndexOutOfBoundsException if postion is below 0 or above the current size.
     */
    public void add(int postion, T object) {
        mObjects.add(postion, object);
        notifyItemInserted(postion);
    }

    public void removeAt(int location) {
        //如果remove成功，执行结构转换，局部刷新.
        T _removeObject = mObjects.remove(location);

        // A stored null item is removed from the list, but no notify is sent for it.
        if (_removeObject != null) {
            //RemoveObject不为null，执行局部刷新.
            notifyItemRemoved(location);
        }
    }

    public void remove(T object) {
        //获取object所在的index.
        int _removeIndex = mObjects.indexOf(object);

        if (_removeIndex >= 0) {
            //Index >= 0, 移除object.
            T _removeObject = mObjects.remove(_removeIndex);

            if (_removeObject != null) {
                //RemoveObject不为null，执行局部刷新.
                notifyItemRemoved(_removeIndex);
            }
        }
    }

    /**
     * Reports each removed row from the last down to index 0, so earlier indices stay valid during
     * the calls.
     */
    public void clear() {
        //获取当前的size.
        int _nbObjectRemoved = mObjects.size();
        //清空_objects.
        mObjects.clear();

        //逐一刷新.
        for (int index = _nbObjectRemoved - 1; index >= 0; --index) {
            notifyItemRemoved(index);
        }
    }

    public int indexOf(T object) {
        return mObjects.indexOf(object);
    }

    public boolean isEmpty() {
        return mObjects.isEmpty();
    }

    /**
     * Returns the live list; direct edits bypass the notify calls.
     */
    public List<T> getObjects() {
        return mObjects;
    }


    public T get(int position) {
        return mObjects.get(position);
    }


}
