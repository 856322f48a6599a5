/*
 * Receives download progress from the tasks as a rounded integer percentage.
 */
package com.bm001.arena.rn.cache;

public interface IDownloadProgressListener {

    void progress(int progress);
}
