package com.bm001.arena.network.task;

import java.io.InputStream;

/**
 * Receives the download stream in finish, or a message in error.
 */
public interface IHTTPDownloadTaskCallback {
    void finish(InputStream inputStream);

    void error(String error);
}
