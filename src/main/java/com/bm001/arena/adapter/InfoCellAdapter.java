package com.bm001.arena.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.domain.model.InfoCell;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.widget.IconFontTextView;

import java.util.HashMap;
import java.util.List;

public class InfoCellAdapter extends RecyclerView.Adapter<InfoCellAdapter.ViewHolder> {

    private List<InfoCell> infoCells;

    private Context context;

    /**
     * Every cell's navigation sends this user's ID and name as parameters.
     */
    private UserInfo targetUserInfo;


    public InfoCellAdapter(Context context, List<InfoCell> infoCells, UserInfo targetUserInfo) {
        this.context = context;
        this.infoCells = infoCells;
        this.targetUserInfo = targetUserInfo;
    }

    public void setData(List<InfoCell> infoCells) {
        this.infoCells = infoCells;
        notifyDataSetChanged();
    }

    /**
     * Clears the caller's list in place, since the adapter holds that list itself.
     */
    public void clearData() {
        this.infoCells.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_cell, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final InfoCell infoCell = infoCells.get(position);
        holder.leftTitle.setText(infoCell.getLeftTitle());
        holder.rightTitle.setText(infoCell.getRightTitle());

        // Cell type picks the navigation: 1 starts the activity whose class name is targetPage, 2
        // goes through the dispatcher's "PersonalHome" route with targetPage as toAssignRoute, and
        // 3 dispatches straight to targetPage. Any other type does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = infoCell.getType();
                // The return value is dropped here; this call has no visible effect on the
                // navigation.
                infoCell.getTargetData();
                String targetPage = infoCell.getTargetPage();
                if (type == 1) {
                    Intent destination = null;
                    try {
                        destination = new Intent(context, Class.forName(targetPage));

                        destination.putExtra("targetUserCode", targetUserInfo.getUserId());
                        destination.putExtra("targetUserName", targetUserInfo.getName());

                        context.startActivity(destination);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (type == 2) {
                    HashMap<String, Object> paramsFans = new HashMap<>();
                    paramsFans.put("toAssignRoute", targetPage);
                    paramsFans.put("currentUserCode", AppConfig.getUserId());
                    paramsFans.put("targetUserCode", targetUserInfo.getUserId());
                    paramsFans.put("targetUserName", targetUserInfo.getName());
                    Dispatcher.getInstance().dispatcher(context, "PersonalHome", paramsFans, "");
                } else if (type == 3) {
                    Dispatcher.getInstance().dispatcher(context, targetPage, null, "");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return infoCells.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView leftTitle;
        TextView rightTitle;
        IconFontTextView rightIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            leftTitle = (TextView) itemView.findViewById(R.id.info_cell_left_title);
            rightTitle = (TextView) itemView.findViewById(R.id.info_cell_right_title);
            rightIcon = (IconFontTextView) itemView.findViewById(R.id.info_cell_icon);
        }
    }


}
