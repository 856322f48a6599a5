/*
 * Part of the backend stand-in (StandInServer): the workspace page's paths: app grid and permission tree, statistics, invite activities, notices.
 */
package com.bm001.stub.backend;

class WorkspaceApi implements StandInServer.Api {
    @Override
    public Object answer(StandInServer server, StandInServer.Request request) {
        return null;
    }
}
