package com.bm001.arena.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.util.StrUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.Team;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class ImTeamAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds the caller's list itself; a null list makes getItemCount throw.
     */
    private List<Team> teams;

    public ImTeamAdapter(Context context, List<Team> teams) {
        this.context = context;
        this.teams = teams;
    }

    public void setData(List<Team> teams) {
        this.teams = teams;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_team, parent, false);
        viewHolder = new ImTeamHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Team team = teams.get(position);


        // Binding errors are caught and reported to the crash reporter instead of crashing the
        // list.
        try {
                final ImTeamHolder imTeamHolder = (ImTeamHolder) holder;

                String icon = team.getIcon();
                RequestOptions options = new RequestOptions().dontAnimate().circleCrop();

                // A team with no icon falls back to the bundled group avatar drawable.
                Glide.with(context)
                        .load(StrUtils.isNull(icon) ? R.drawable.nim_avatar_group : icon)
                        .apply(options)
                        .into(imTeamHolder.photo);

                imTeamHolder.teamName.setText(team.getName());
                // The empty string is appended so the count is set as text; passing a bare int to
                // setText would be read as a string resource ID.
                imTeamHolder.memberCount.setText(team.getMemberCount() + "");

                imTeamHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the team chat session by team ID through the NIM UI kit.
                        NimUIKit.startTeamSession(context, team.getId());
                    }
                });


        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e.fillInStackTrace());
        }
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }


    static class ImTeamHolder extends RecyclerView.ViewHolder {

        View itemView;

        ImageView photo;
        TextView teamName;
        TextView memberCount;

        public ImTeamHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            photo = (ImageView) itemView.findViewById(R.id.photo);
            teamName = (TextView) itemView.findViewById(R.id.team_name);
            memberCount = (TextView) itemView.findViewById(R.id.member_count);
        }
    }


}
