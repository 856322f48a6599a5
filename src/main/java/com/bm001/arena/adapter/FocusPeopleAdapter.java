package com.bm001.arena.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.ui.activity.guide.FocusPeopleActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 关注的人
 */
public class FocusPeopleAdapter extends RecyclerView.Adapter<FocusPeopleAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, so toggling an item's chosen flag changes the caller's
     * UserInfo objects as well.
     */
    private List<UserInfo> focusPeopleBeans;
    private Context context;

    public FocusPeopleAdapter(Context context, List<UserInfo> roleBeans) {
        this.context = context;
        this.focusPeopleBeans = roleBeans;

    }


    public void setData(List<UserInfo> roleBeans) {
        this.focusPeopleBeans = roleBeans;
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_focus_people, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The click listener is attached once per holder and reads the live adapter position on
        // each click, so a recycled holder acts on whichever row it is showing now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                UserInfo bean = focusPeopleBeans.get(position);
                String userId = bean.getUserId();
                // The context must be a FocusPeopleActivity, or this cast throws; the chosen-ID
                // set lives there, not in the adapter.
                if (((FocusPeopleActivity) context).choosedUserIds.contains(userId)) {
                    // Deselecting is refused when only one ID is left, so at least one followed
                    // person always stays chosen.
                    if (((FocusPeopleActivity) context).choosedUserIds.size() > 1) {
                        ((FocusPeopleActivity) context).choosedUserIds.remove(userId);
                        changeView(bean, viewHolder);
                    } else {
                        //至少选择一个关注的人
                        ToastUtil.showShort(AppContext.getInstance(), "至少选择一个关注的人");
                    }
                } else {
                    ((FocusPeopleActivity) context).choosedUserIds.add(userId);
                    changeView(bean, viewHolder);
                }
            }
        });
        return viewHolder;
    }

    /**
     * Flips the bean's flag and redraws only this holder; the flag and the activity's ID set are
     * kept in step by the callers above.
     */
    private void changeView(UserInfo bean, ViewHolder viewHolder) {
        bean.setChoosed(!bean.isChoosed());
        if (bean.isChoosed()) {
            viewHolder.isChoose.setVisibility(View.VISIBLE);
            viewHolder.unChoose.setVisibility(View.GONE);
        } else {
            viewHolder.isChoose.setVisibility(View.GONE);
            viewHolder.unChoose.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Redraws the check icons from the bean's flag on every bind, because a recycled holder
        // may still show the state of an earlier row.
        UserInfo bean = focusPeopleBeans.get(position);

        RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
        Glide.with(context)
                .load(StrUtils.replaceOssImgNullWith(bean.getPhoto(),
                        "https://images.example/img/prod/frame/defaultuser.png"))
                .apply(options)
                .into(holder.headImg);

        holder.name.setText(bean.getName());
        // Company and position are joined with one space; null parts are passed through
        // StrUtils.replaceNull first.
        holder.job.setText(StrUtils.replaceNull(bean.getCompanyName()) + " " + StrUtils.replaceNull(bean.getPosition()));

        holder.customStateView.setStateVisble(bean);

        if (bean.isChoosed()) {
            holder.isChoose.setVisibility(View.VISIBLE);
            holder.unChoose.setVisibility(View.GONE);
        } else {
            holder.isChoose.setVisibility(View.GONE);
            holder.unChoose.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public int getItemCount() {
        return focusPeopleBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView headImg;
        TextView name;
        TextView job;
        ImageView auth_state;
        ImageView vipIcon;
        CustomStateView customStateView;

        IconFontTextView isChoose;
        IconFontTextView unChoose;


        public ViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            headImg = (ImageView) itemView.findViewById(R.id.focus_people_head);
            name = (TextView) itemView.findViewById(R.id.focus_people_name);
            job = (TextView) itemView.findViewById(R.id.focus_people_job);
            isChoose = (IconFontTextView) itemView.findViewById(R.id.focus_people_choose);
            unChoose = (IconFontTextView) itemView.findViewById(R.id.focus_people_unchoose);

            auth_state = (ImageView) itemView.findViewById(R.id.auth_state);
            vipIcon = (ImageView) itemView.findViewById(R.id.vip_icon);
            customStateView = (CustomStateView) itemView.findViewById(R.id.customstateview);
        }
    }
}
