package com.bm001.arena.android.action.selectPhone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.action.R;
import com.bm001.arena.android.action.selectPhone.bean.Contacts;

import java.util.List;

/**
 * @Description 通讯录列表
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * The same list object built by ContactsHolder. It mixes header rows (isTag) and contact rows.
     */
    private final List<Contacts> mContactsList;
    private Context context;
    private SelectPhoneActivity.ISelectPhoneCallback mSelectPhoneCallback;

    public RecyclerViewAdapter(List<Contacts> list, SelectPhoneActivity.ISelectPhoneCallback selectPhoneCallback) {
        mContactsList = list;
        mSelectPhoneCallback = selectPhoneCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.contacts_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Contacts contacts = mContactsList.get(position);
        viewHolder.setData(contacts);
    }

    @Override
    public int getItemCount() {
        return mContactsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTag;
        private final TextView tvName;
        private final TextView tvPhone;
        private final View llNameContainer;

        public ViewHolder(View view) {
            super(view);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            llNameContainer = view.findViewById(R.id.ll_name_container);
        }

        /**
         * Rows are recycled between headers and contacts. Each branch therefore sets the
         * visibility of both the tag and the name container, or a reused row would show stale
         * parts.
         */
        public void setData(Contacts contacts) {
            if (contacts.isTag) {
                if (llNameContainer.getVisibility() != View.GONE) {
                    llNameContainer.setVisibility(View.GONE);
                }

                if (tvTag.getVisibility() != View.VISIBLE) {
                    tvTag.setVisibility(View.VISIBLE);
                }

                tvTag.setText(contacts.tag);
            } else {
                final String phone = contacts.phone;
                final String name = contacts.name;

                if (llNameContainer.getVisibility() != View.VISIBLE) {
                    llNameContainer.setVisibility(View.VISIBLE);
                }

                // The listener is reset on every bind, so a click sends this row's phone and name,
                // captured as finals. On header rows the container is hidden, so an old listener
                // cannot fire.
                llNameContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSelectPhoneCallback != null) {
                            mSelectPhoneCallback.selectPhone(phone, name);
                        }
                    }
                });

                if (tvTag.getVisibility() != View.GONE) {
                    tvTag.setVisibility(View.GONE);
                }

                tvName.setText(contacts.name);
                tvPhone.setText(phone);
            }
        }

    }
}
