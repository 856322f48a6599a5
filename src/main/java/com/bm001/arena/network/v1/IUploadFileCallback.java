package com.bm001.arena.network.v1;

import java.util.List;

/**
 * success receives the server URLs of the files that uploaded. error fires only when none did.
 */
public interface IUploadFileCallback {
    void success(List<String> paths);

    void error(String msg);
}
