// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk.team.model;

public class CreateTeamResult {
    private Team team;

    public Team getTeam() {
        return team;
    }
}
