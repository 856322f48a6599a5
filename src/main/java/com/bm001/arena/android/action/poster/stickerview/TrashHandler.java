package com.bm001.arena.android.action.poster.stickerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.android.action.R;

public class TrashHandler {

    public View mTrashContainer;

    public ImageView mIcon;

    public TextView mTvHint;


    /**
     * All three views must be assigned before calling; readyDelete only matters while show is
     * true.
     */
    public void triggerTrash(boolean show, boolean readyDelete) {
        if (show) {
            if (mTrashContainer.getVisibility() != View.VISIBLE) {
                mTrashContainer.setVisibility(View.VISIBLE);
            }

            if (readyDelete) {
                mTvHint.setText("松手即可删除");
                mIcon.setImageResource(R.drawable.poster_edit_trash_del_icon);
            } else {
                mIcon.setImageResource(R.drawable.poster_edit_trash_icon);
                mTvHint.setText("拖到此处删除");
            }
        } else {
            // INVISIBLE, not GONE, keeps the container's layout space, so surrounding views don't
            // shift.
            if (mTrashContainer.getVisibility() != View.INVISIBLE) {
                mTrashContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

}
