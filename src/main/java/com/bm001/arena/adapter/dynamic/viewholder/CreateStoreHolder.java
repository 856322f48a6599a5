/*
 * Holder for the create-shop feed row; it only exposes the button view, so the click can be
 * attached by the code that binds the row.
 */
package com.bm001.arena.adapter.dynamic.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bm001.arena.R;

/** Feed row inviting the user to create a shop; the adapter sets the button's click. */
public class CreateStoreHolder extends RecyclerView.ViewHolder {
    public View createStore;

    public CreateStoreHolder(View itemView) {
        super(itemView);
        createStore = itemView.findViewById(R.id.create_store);
    }
}
