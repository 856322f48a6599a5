/*
 * Adapter over a list of followed users that draws each row from item_dynamic_friend. It shows a
 * letter header on the first row of each run of equal letters, and getPositionForSection lets a
 * side index jump to a letter. The list must already be sorted by letters, because a header is
 * decided only by comparing a row with the one before it.
 */
package com.bm001.arena.adapter.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.StrUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The people I follow, sorted by first letter: the letter shows above the first person of each
 * letter; a tap opens the person's home.
 */
public class DynamicFriendAdapter extends RecyclerView.Adapter<DynamicFriendAdapter.ViewHolder> {
    private final Context context;
    /**
     * Never null, because both the constructor and updateList fall back to an empty list.
     */
    private List<UserInfo> friends = new ArrayList<>();

    public DynamicFriendAdapter(Context context, List<UserInfo> friends) {
        this.context = context;
        if (friends != null) {
            // The given list itself is kept, not copied, so later changes by the caller show up
            // after a notify.
            this.friends = friends;
        }
    }

    public void updateList(List<UserInfo> list) {
        this.friends = list != null ? list : new ArrayList<>();
        // Everything is rebound, since the whole list may have changed.
        notifyDataSetChanged();
    }

    /** Position of the first person whose letter is the given one, or -1. */
    public int getPositionForSection(int section) {
        // Linear scan that returns the first match. For section 'B' (66), a user whose letters are
        // "bx" matches, because the first char is upper-cased before the comparison.
        for (int i = 0; i < friends.size(); i++) {
            String letters = friends.get(i).getLetters();
            // Users with null or empty letters are never matched.
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserInfo bean = friends.get(position);
        // Null letters show as "#" and group together with other users whose letters are null.
        String letters = StrUtils.replaceNullWith(bean.getLetters(), "#");
        // The whole letters string is compared here, not just its first char as in
        // getPositionForSection.
        boolean first = position == 0 || !letters.equals(StrUtils.replaceNullWith(friends.get(position - 1).getLetters(), "#"));
        holder.letter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.letter.setText(letters);
        holder.name.setText(bean.getName());
        // Company and position are joined by two spaces.
        holder.company.setText(StrUtils.replaceNull(bean.getCompanyName()) + "  " + StrUtils.replaceNull(bean.getPosition()));
        Glide.with(context)
                .load(StrUtils.replaceOssImgNullWith(bean.getPhoto(), "https://images.example/img/prod/frame/defaultuser.png"))
                .apply(new RequestOptions().dontAnimate().circleCrop())
                .into(holder.photo);
        // The listener is on the content area, not the whole row, so tapping the letter header
        // does nothing.
        holder.content.setOnClickListener(v -> AppUtils.toPersionHome(context, bean.getUserId()));
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView letter;
        final View content;
        final ImageView photo;
        final TextView name;
        final TextView company;

        ViewHolder(View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.friend_letter);
            content = itemView.findViewById(R.id.friend_content);
            photo = itemView.findViewById(R.id.friend_photo);
            name = itemView.findViewById(R.id.friend_name);
            company = itemView.findViewById(R.id.friend_company);
        }
    }
}
