/*
 * Part of the backend stand-in (StandInServer): the older screens' paths: sign-in, posts, questions, topics, image upload.
 */
package com.bm001.stub.backend;

class OldSocialApi implements StandInServer.Api {
    @Override
    public Object answer(StandInServer server, StandInServer.Request request) {
        return null;
    }
}
