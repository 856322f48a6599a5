/*
 * Part of the backend stand-in (StandInServer): the older screens' paths: cards, contacts and friends, search, verification, business, rewards.
 */
package com.bm001.stub.backend;

class OldContactsApi implements StandInServer.Api {
    @Override
    public Object answer(StandInServer server, StandInServer.Request request) {
        return null;
    }
}
