package com.bm001.arena.service.layer.na.action;

import android.app.Activity;

import java.util.Map;

public interface INativeActionHandler {
    /**
     * actionCallback is a raw type, so its result type is unchecked.
     */
    boolean openAction(NativeActionTypeEnum action, Activity rnParentActivity, Map<String, Object> actionParam, INativeActionCallback actionCallback);
}
