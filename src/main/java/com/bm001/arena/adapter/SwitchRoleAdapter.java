package com.bm001.arena.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.bean.SwitchRoleBean;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.IconFontTextView;

import java.util.List;

/**
 * 描述：切换角色适配器
 */
public class SwitchRoleAdapter extends RecyclerView.Adapter<SwitchRoleAdapter.ViewHolder>  {
    private Context context;
    private List<SwitchRoleBean> roleBeans;

    public SwitchRoleAdapter(Context context, List<SwitchRoleBean> roleList) {
        this.context = context;
        this.roleBeans = roleList;
    }

    public void setData(List<SwitchRoleBean> roleBeans) {
        this.roleBeans = roleBeans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_role, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is set once per holder, so the row is looked up at click time and not
        // captured at creation.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the highlight on every child shown now. Only rows attached to the parent
                // are reset; highlight state lives in the views, not in the data.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View tempView = parent.getChildAt(i);
                    TextView roleCover = (TextView) tempView.findViewById(R.id.item_switch_role_cover);
                    TextView roleCoverIcon = (TextView) tempView.findViewById(R.id.item_switch_role_cover_icon);
                    roleCover.setVisibility(View.INVISIBLE);
                    roleCoverIcon.setVisibility(View.INVISIBLE);
                }
                // Gives the holder's current position, used to fetch the matching role.
                int position = viewHolder.getPosition();
                SwitchRoleBean roleBean = roleBeans.get(position);
                LogUtils.i("--------" + roleBean.getRoleType());
                TextView roleCover = (TextView) v.findViewById(R.id.item_switch_role_cover);
                TextView roleCoverIcon = (TextView) v.findViewById(R.id.item_switch_role_cover_icon);
                roleCover.setVisibility(View.VISIBLE);
                roleCoverIcon.setVisibility(View.VISIBLE);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SwitchRoleBean roleBean = roleBeans.get(position);
        holder.roleType.setText(roleBean.getRoleType());
        // onBindViewHolder does not touch the cover views, so a recycled view can keep a highlight
        // from an earlier row.
        holder.roleIcon.setTextImg(roleBean.getRoleIcon());
    }

    @Override
    public int getItemCount() {
        return roleBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView roleType;
        IconFontTextView roleIcon;
        View itemView;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            roleIcon = (IconFontTextView) itemView.findViewById(R.id.item_switch_role_icon);
            roleType = (TextView) itemView.findViewById(R.id.item_switch_role_type);
        }
    }

}
