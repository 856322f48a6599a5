/*
 * Adapter over a caller-owned list of picture paths with two view types: picture cells at indices
 * below the list size, and one add cell after them. The add cell appears only while there are
 * fewer than MAX pictures, and handling its clicks is left to the grid's owner. The list is read
 * on every call, so the owner changes it and then notifies the adapter.
 */
package com.bm001.arena.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.util.ScreenUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the pictures picked for a post (local paths). While fewer than MAX are picked, the last
 * cell is the "+" cell that adds more.
 */
public class UpLoadImageGridViewAdapter extends BaseAdapter {
    /**
     * Maximum number of pictures, and also the cell count once the list is full.
     */
    public static final int MAX = 9;
    private final Context context;
    private final ArrayList<String> pics;

    public UpLoadImageGridViewAdapter(Context context, ArrayList<String> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        // With 3 pictures there are 4 cells and the fourth is "+". With 9 pictures there are 9
        // cells and no "+". A longer list still shows only its first 9.
        return pics.size() < MAX ? pics.size() + 1 : MAX;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so callers get null for it.
        return position < pics.size() ? pics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle text cells and image cells separately; type 1 is the add
        // cell.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < pics.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both kinds of cell are 80dp tall and fill the column width.
        int size = ScreenUtils.dip2px(context, 80f);
        if (getItemViewType(position) == 1) {
            // convertView is reused only when it is the right view class; otherwise a new view is
            // made.
            TextView add = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            add.setText("+");
            add.setTextSize(32);
            add.setGravity(Gravity.CENTER);
            add.setTextColor(Color.parseColor("#999999"));
            add.setBackgroundColor(Color.parseColor("#F2F2F2"));
            add.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            return add;
        }
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        String path = pics.get(position);
        // Paths starting with "http" are loaded as urls; anything else is loaded as a local file.
        Glide.with(context).load(path != null && path.startsWith("http") ? path : new File(String.valueOf(path))).into(image);
        return image;
    }
}
