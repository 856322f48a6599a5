package com.bm001.arena.basis.pullrefresh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: itemviewHolder
 */


public class ViewHolderItem extends RecyclerView.ViewHolder {

    /**
     * The adapter binds data only when this is set; otherwise the row is left unbound.
     */
    private BaseViewHolder baseViewHolder;

    public ViewHolderItem(@NonNull View itemView) {
        super(itemView);
    }

    public BaseViewHolder getBaseViewHolder() {
        return baseViewHolder;
    }

    public void setBaseViewHolder(BaseViewHolder baseViewHolder) {
        this.baseViewHolder = baseViewHolder;
    }
}
