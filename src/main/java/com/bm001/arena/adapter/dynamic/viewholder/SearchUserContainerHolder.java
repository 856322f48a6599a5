package com.bm001.arena.adapter.dynamic.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bm001.arena.R;

/**
 * Holds a nested user list; wantsUsers is never assigned here and stays null.
 */
public class SearchUserContainerHolder extends RecyclerView.ViewHolder {
    public View  itemView;
    public RecyclerView  manyPeople;
    public LinearLayout wantsUsers;

    public SearchUserContainerHolder(View itemView) {
        super(itemView);
        this.itemView=itemView;
        manyPeople=itemView.findViewById(R.id.user_list);
    }
}
