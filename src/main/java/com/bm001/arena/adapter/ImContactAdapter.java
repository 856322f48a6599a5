package com.bm001.arena.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.adapter.listener.OnItemClickListener;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.ui.activity.im.ChooseImTeamActivity;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/*
  用于IM联系人和通讯录展示群组和人员
 */
public class ImContactAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owns its own list: the constructor and setData copy items in, so changes to the caller's
     * list do not show here.
     */
    private List<UserinfoWithType> interestPersonBeans = new ArrayList<>();
    private boolean checkable = true;
    private OnItemClickListener onItemClickListener;

    public ImContactAdapter(Context context, List<UserinfoWithType> beans) {
        this.context = context;
        interestPersonBeans.addAll(beans);
    }

    /**
     * Appends instead of replacing; call clear first to swap in a new list, or rows will repeat.
     */
    public void setData(List<UserinfoWithType> roleBeans) {
        interestPersonBeans.addAll(roleBeans);
        notifyDataSetChanged();
    }

    public void clear() {
        interestPersonBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // Type 2 inflates the team layout, but both branches build an InterestPersonHolder, so the
        // team layout needs the same view IDs or the holder fields are null.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest_team_im, parent, false);
            viewHolder = new InterestPersonHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest_person_im, parent, false);
            viewHolder = new InterestPersonHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final UserinfoWithType bean = interestPersonBeans.get(position);

        // Any exception in binding is caught and sent to the crash reporter, so a bad row is left
        // half-drawn instead of crashing the list.
        try {
            // A SAY_HELLO row only gets the click that opens the group greeting page and closes
            // the current activity; the context must be an Activity.
            if (getItemViewType(position) == UserinfoWithType.SAY_HELLO) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //群发打招呼的页面
                        ChooseImTeamActivity.actionStart((Activity) context);
                        ((Activity) context).finish();
                    }
                });
            } else {
                final InterestPersonHolder interestPersonHolder = (InterestPersonHolder) holder;

                RequestOptions options = new RequestOptions().fitCenter().dontAnimate().circleCrop();
                Glide.with(context)
                        .load(StrUtils.replaceOssImgNullWith(bean.getPhoto(),
                                "https://images.example/img/prod/frame/defaultuser.png"))
                        .apply(options)
                        .into(interestPersonHolder.photo);

                interestPersonHolder.name.setText(bean.getName());

                interestPersonHolder.customStateView.setStateVisble(bean);

                interestPersonHolder.company.setText(StrUtils.replaceNull(bean.getCompanyName()));

                interestPersonHolder.position.setText("  " + StrUtils.replaceNull(bean.getPosition()));


                //是否可以多选
                if (checkable) {
                    showIsChoose(bean, interestPersonHolder);
                } else {
                    interestPersonHolder.iconChoose.setVisibility(View.GONE);
                    interestPersonHolder.iconUnChoose.setVisibility(View.GONE);
                }

                // The listener captures the bind-time position, which can be stale after inserts
                // or removals without a rebind. When an item click listener is set it handles the
                // click; otherwise the click toggles the bean's choose flag in place.
                interestPersonHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        } else {
                            // The flag is toggled even when checkable is false, though the icons
                            // were hidden at bind; showIsChoose then makes one icon visible again.
                            bean.setChoose(!bean.isChoose());
                            showIsChoose(bean, interestPersonHolder);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e.fillInStackTrace());
        }
    }

    private void showIsChoose(UserinfoWithType bean, InterestPersonHolder interestPersonHolder) {
        if (bean.isChoose()) {
            interestPersonHolder.iconChoose.setVisibility(View.VISIBLE);
            interestPersonHolder.iconUnChoose.setVisibility(View.GONE);
        } else {
            interestPersonHolder.iconChoose.setVisibility(View.GONE);
            interestPersonHolder.iconUnChoose.setVisibility(View.VISIBLE);
        }
    }

    public UserinfoWithType get(int position) {
        return interestPersonBeans.get(position);
    }

    @Override
    public int getItemCount() {
        return interestPersonBeans.size();
    }

    /**
     * The view type is whatever UserinfoWithType.getType returns, so those values must match the
     * checks for 2 and SAY_HELLO above.
     */
    @Override
    public int getItemViewType(int position) {
        UserinfoWithType userinfoWithType = interestPersonBeans.get(position);
        return userinfoWithType.getType();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Returns the live list, so the caller can read the choose flags after the user has picked
     * rows.
     */
    public List<UserinfoWithType> getInterestPersonBeans() {
        return interestPersonBeans;
    }

    static class InterestPersonHolder extends RecyclerView.ViewHolder {

        View itemView;

        ImageView photo;
        TextView name;
        TextView company;
        TextView position;

        ImageView authenticateLogo;
        ImageView vipIcon;
        CustomStateView customStateView;
        LinearLayout textInfo;

        IconFontTextView iconChoose;
        IconFontTextView iconUnChoose;

        public InterestPersonHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            photo = (ImageView) itemView.findViewById(R.id.photo);
            name = (TextView) itemView.findViewById(R.id.name);
            company = (TextView) itemView.findViewById(R.id.company);
            position = (TextView) itemView.findViewById(R.id.position);
            authenticateLogo = (ImageView) itemView.findViewById(R.id.authenticate_logo);
            vipIcon = (ImageView) itemView.findViewById(R.id.vip_icon);
            customStateView = (CustomStateView) itemView.findViewById(R.id.customstateview);
            textInfo = (LinearLayout) itemView.findViewById(R.id.textInfo);
            iconChoose = (IconFontTextView) itemView.findViewById(R.id.icon_choose);
            iconUnChoose = (IconFontTextView) itemView.findViewById(R.id.icon_unchoose);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
