package com.bm001.corelibs.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 已创建页面的栈（弱引用），栈顶为当前页面
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<WeakReference<Activity>> mStack = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        removeActivity(activity);
        mStack.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Activity item = mStack.get(i).get();
            if (item == null || item == activity) mStack.remove(i);
        }
    }

    public synchronized Activity getTopActivity() {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Activity item = mStack.get(i).get();
            if (item != null && !item.isFinishing()) return item;
        }
        return null;
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }
}
