/*
 * List adapter that binds each GridItem to a cell inflated from the layout id given at
 * construction, reusing recycled cells. That layout must contain the grid_item_title and
 * grid_item_image ids looked up in getView.
 */
package com.bm001.arena.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bm001.arena.R;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.bean.GridItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Grid cells of the debug route list: the item's title, and its image when it has one. */
public class GridViewAdapter extends ArrayAdapter<GridItem> {
    private final int layoutResId;

    public GridViewAdapter(Context context, int layoutResId, ArrayList<GridItem> data) {
        super(context, layoutResId, data);
        this.layoutResId = layoutResId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled cell is reused as it is, so every bind must set both the title and the image
        // visibility.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        GridItem item = getItem(position);
        TextView title = view.findViewById(R.id.grid_item_title);
        ImageView image = view.findViewById(R.id.grid_item_image);
        title.setText(item.getTitle());
        // With no image the view becomes GONE, so a recycled cell never keeps showing a previous
        // item's picture.
        if (StrUtils.isNotNull(item.getImage())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(item.getImage()).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        return view;
    }
}
