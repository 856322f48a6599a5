package com.bm001.arena.ui.controller.callback;

import android.app.Activity;
import android.content.Intent;

/**
 * Receives an activity result together with the activity it arrived on, so the handler can act on
 * that activity.
 */
public interface PhotoResultLister {
    void result(int requestCode, int resultCode, Intent data, Activity activity);
}
