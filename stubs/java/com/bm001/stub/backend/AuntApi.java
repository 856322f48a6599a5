/*
 * Part of the backend stand-in (StandInServer): the aunt pages' paths: detail with its health reports, form options and dictionaries, credit report.
 */
package com.bm001.stub.backend;

class AuntApi implements StandInServer.Api {
    @Override
    public Object answer(StandInServer server, StandInServer.Request request) {
        return null;
    }
}
