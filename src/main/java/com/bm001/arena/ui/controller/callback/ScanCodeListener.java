package com.bm001.arena.ui.controller.callback;

/**
 * Receives the decoded text of a scanned code as a plain string.
 */
public interface ScanCodeListener {

    void scan( String resutl);
}
