package com.bm001.arena.adapter;

import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.location.City;
import com.bm001.arena.domain.model.location.LocatedCity;
import com.bm001.arena.domain.model.location.LocateState;
import com.bm001.corelibs.adapter.BaseRecyclerAdapter;
import com.bm001.corelibs.adapter.BaseViewHolder;

import java.util.List;

/**
 * City list in which item 0 is the location entry when its section starts with "定". Its text
 * follows locateState.
 */
public class CItyListAdapter extends BaseRecyclerAdapter<City>  {

    private static final int VIEW_TYPE_CURRENT = 10;

    private int locateState;
    private OnLocateListener onLocateListener;
    private LinearLayoutManager mLayoutManager;
    private boolean stateChanged;


    public CItyListAdapter(List<City> collection) {
        super(collection);
    }

    public CItyListAdapter(List<City> collection, int locateState) {
        this(collection);
        this.locateState = locateState;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public void updateData(List<City> list) {
        mObjects.clear();
        mObjects.addAll(list);
        notifyDataSetChanged();
    }

    public void updateLocateState(LocatedCity city, int state) {
        // This assumes item 0 is the location entry. On an empty list, remove(0) throws.
        mObjects.remove(0);
        mObjects.add(0, city);

        // The flag is set only when the state really changes. refreshLocationItem and the delayed
        // check in scrollToSection read it.
        stateChanged = locateState != state;
        locateState = state;
        refreshLocationItem();
    }

    public void refreshLocationItem() {
        // 如果定位状态发生改变，且第一项可见，就刷新第一项
        if (stateChanged && mLayoutManager.findFirstVisibleItemPosition() == 0) {
            stateChanged = false;
            notifyItemChanged(0);
        }
    }

    public void scrollToSection(String section) {
        if (mObjects == null || mObjects.isEmpty() || TextUtils.isEmpty(section)) return;
        int size = mObjects.size();
        for (int i = 0; i < size; i++) {
            // Sections are matched on their first character only. For example, "A" matches the
            // first city whose section begins with "A".
            if (TextUtils.equals(section.substring(0, 1), mObjects.get(i).getSection().substring(0, 1))) {
                if (mLayoutManager != null) {
                    // 滚动到指定位置
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    // 如果点击的是定位，在滚动一秒后检查一下是否需要刷新
                    if (TextUtils.equals(section.substring(0, 1), "定")) {
                        // The Handler is tied to the calling thread's Looper, so this must be
                        // called on a thread that has one, such as the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (stateChanged) {
                                    notifyItemChanged(0);
                                }
                            }
                        }, 1000);
                    }
                }
                // Only the first match is used.
                break;
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        BaseViewHolder viewHolder;
        switch (viewType) {
            case VIEW_TYPE_CURRENT:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_city_location_layout, parent, false);
                viewHolder = new LocationViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_city_layout, parent, false);
                viewHolder = new DefaultViewHolder(view);
                break;
        }
        viewHolder.setItemClickListener(mOnItemClickListener);

        return viewHolder;
    }


    @Override
    protected void onBindViewHolder(BaseViewHolder vh, City object, int position) {

        if (vh != null) {
            if (vh instanceof DefaultViewHolder) {
                int adapterPosition = vh.getAdapterPosition();
                // The city is read from the holder's current adapter position, not from the passed
                // object.
                City city = get(adapterPosition);
                if (city != null) {
                    ((DefaultViewHolder) vh).cityName.setText(city.getName());
                }
            } else if(vh instanceof LocationViewHolder) {
                int adapterPosition = vh.getAdapterPosition();
                City city = get(adapterPosition);
                if (city != null) {
                    // State codes: 123 means locating, 321 means failed, 132 means succeeded. Any
                    // other value leaves the previous text.
                    switch (locateState) {
                            // 定位中
                            case LocateState.LOCATING:
                                ((LocationViewHolder) vh).current.setText(R.string.bm_locating);
                                ((LocationViewHolder) vh).locate.setVisibility(View.GONE);
                                break;
                            // 定位失败
                            case LocateState.FAILURE:
                                ((LocationViewHolder) vh).current.setText(R.string.bm_locate_failed);
                                ((LocationViewHolder) vh).locate.setVisibility(View.VISIBLE);
                                break;
                            // 定位成功
                            case LocateState.SUCCESS:
                                ((LocationViewHolder) vh).current.setText(city.getName());
                                ((LocationViewHolder) vh).locate.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                    }
                    ((LocationViewHolder) vh).locate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((LocationViewHolder) vh).locate.setVisibility(View.GONE);
                            // Tapping re-locate puts the row into the locating state right away,
                            // before the listener runs.
                            locateState = LocateState.LOCATING;
                            notifyItemChanged(0);
                            if (onLocateListener != null) {
                                onLocateListener.locate();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Item 0 gets the location layout only if its section starts with "定". Otherwise it uses
        // the default type.
        if (position == 0 && TextUtils.equals("定", mObjects.get(position).getSection().substring(0, 1))) {
            return VIEW_TYPE_CURRENT;
        }

        return super.getItemViewType(position);
    }

    public static class DefaultViewHolder extends BaseViewHolder {

        @BindView(R.id.list_item_city)
        TextView cityName;

        DefaultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class LocationViewHolder extends BaseViewHolder {
        @BindView(R.id.text_location_city)
        TextView current;
        @BindView(R.id.text_refresh_locate)
        TextView locate;
        @BindView(R.id.list_item_location_layout)
        FrameLayout container;

        LocationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnLocateListener(OnLocateListener onLocateListener) {
        this.onLocateListener = onLocateListener;
    }

    public interface OnLocateListener {
        void locate();
    }
}
