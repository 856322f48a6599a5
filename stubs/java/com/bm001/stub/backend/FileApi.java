/*
 * Part of the backend stand-in (StandInServer): uploads and the files they serve, QR codes, the microsite's mini-program codes and visit counts.
 */
package com.bm001.stub.backend;

class FileApi implements StandInServer.Api {
    @Override
    public Object answer(StandInServer server, StandInServer.Request request) {
        return null;
    }
}
