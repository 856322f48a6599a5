package com.bm001.arena.adapter.dynamic.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bm001.arena.R;

/**
 * Holds the views of the people-suggestion row: a list of people and a container for wanted users.
 */
public class MayPeopleHolder extends RecyclerView.ViewHolder {
    public RecyclerView manyPeople;
    public LinearLayout wantsUsers;
    /**
     * This field hides the inherited itemView; both point to the same root view.
     */
    public View itemView;
    public MayPeopleHolder(View rootView) {
        super(rootView);
        itemView = rootView;
        manyPeople = (RecyclerView) itemView.findViewById(R.id.item_may_people_rv);
        wantsUsers = (LinearLayout) itemView.findViewById(R.id.wants_users);
    }
}
