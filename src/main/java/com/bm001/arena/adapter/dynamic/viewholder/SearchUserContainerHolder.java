package com.bm001.arena.adapter.dynamic.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bm001.arena.R;

/**
 * Holds a nested user list and its wanted-users container.
 */
public class SearchUserContainerHolder extends RecyclerView.ViewHolder {
    public View  itemView;
    public RecyclerView  manyPeople;
    public LinearLayout wantsUsers;

    public SearchUserContainerHolder(View itemView) {
        super(itemView);
        this.itemView=itemView;
        manyPeople=itemView.findViewById(R.id.user_list);
        wantsUsers=itemView.findViewById(R.id.wants_users);
    }
}
