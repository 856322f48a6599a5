package com.bm001.arena.ui.controller.callback;

/**
 * Called with the URI string that is to be opened.
 */
public interface OpenUriCallback {
    void executeCallback(String uri);
}
