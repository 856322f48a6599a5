package com.bm001.arena.adapter.dynamic.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm001.arena.R;

/**
 * Holds the views of the new-friend row: a friend's name, a list of new friends and the text next
 * to them.
 */
public class NewFriendHolder  extends RecyclerView.ViewHolder {
    public TextView yourfriendName;
    public RecyclerView newFriends;
    public TextView yourfriendNewSome;
    /**
     * This field hides the inherited itemView; both refer to the root passed to the constructor.
     */
    public View itemView;
    public NewFriendHolder(View rootView) {
        super(rootView);
        itemView = rootView;
        yourfriendName = (TextView) itemView.findViewById(R.id.dynamic_your_friend_name);
        newFriends = (RecyclerView) itemView.findViewById(R.id.item_new_friend_rv);
        yourfriendNewSome = (TextView) itemView.findViewById(R.id.dynamic_your_friend_new_some_friend);
    }
}
