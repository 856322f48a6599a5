package com.bm001.arena.imui.team;

import android.app.Activity;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/** Creates a NetEase advanced team with the chosen accounts and opens its chat. */
public class TeamCreateHelper {

    public static void createAdvancedTeam(final Activity activity, List<String> accounts) {
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "群聊");
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", accounts)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        if (!activity.isFinishing() && result != null && result.getTeam() != null) {
                            NimUIKit.startTeamSession(activity, result.getTeam().getId());
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(activity, "创建群聊失败(" + code + ")", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(activity, "创建群聊失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
