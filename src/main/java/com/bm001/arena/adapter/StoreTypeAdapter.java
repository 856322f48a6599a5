/*
 * RecyclerView adapter over a constant list of five shop type labels. Each row is a plain TextView
 * built in code, and a tap starts CreateStoreActivity with the label as the storeType extra.
 */
package com.bm001.arena.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.ui.activity.mybusiness.CreateStoreActivity;
import com.bm001.arena.util.ScreenUtils;

/** Fixed list of shop types; picking one opens the create-shop page with that type. */
public class StoreTypeAdapter extends RecyclerView.Adapter<StoreTypeAdapter.ViewHolder> {

    /**
     * Row order is array order, and getItemCount is the array's length.
     */
    private static final String[] TYPES = {"家政公司", "月嫂/育婴中心", "保洁公司", "养老护理", "培训学校"};

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 15dp converted to pixels for the current screen and used as padding on all four sides.
        int pad = ScreenUtils.dip2px(parent.getContext(), 15f);
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(16);
        text.setTextColor(Color.parseColor("#333333"));
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured as final so the click sends this row's label. The listener is replaced on every
        // bind, so a recycled row never sends an old label.
        final String type = TYPES[position];
        holder.text.setText(type);
        holder.text.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), CreateStoreActivity.class);
            intent.putExtra("storeType", type);
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return TYPES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
