package com.bm001.arena.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm001.arena.R;

/**
 * 无数据时的Adapter
 */

public class ContactNoDataAdapter extends RecyclerView.Adapter {
    private Context context;
    private View.OnClickListener onClickListener;

    public ContactNoDataAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_contact, parent, false);
        viewHolder = new NodataHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NodataHolder nodataHolder = (NodataHolder) holder;
        // The search link uses the caller's listener, while a tap anywhere else on the row hides
        // the soft keyboard.
        nodataHolder.go_search.setOnClickListener(onClickListener);
        nodataHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting to Activity to reach the window token means the context passed in must
                // be an Activity.
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    static class NodataHolder extends RecyclerView.ViewHolder {
        TextView go_search;
        RelativeLayout container;

        public NodataHolder(View itemView) {
            super(itemView);
            this.go_search = (TextView) itemView.findViewById(R.id.go_search);
            this.container = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }
}
