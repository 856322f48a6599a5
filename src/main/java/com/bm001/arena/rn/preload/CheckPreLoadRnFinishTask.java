/*
 * start builds a task and posts it to a main-looper handler, so every check runs on the main
 * thread. run asks RNPreLoaderManager whether the module's root view is ready and hands it finish
 * as the success callback. If the view is not ready, run either gives up on an error or the
 * timeout, or it reposts itself. The loading dialog appears only after the first failed check, so
 * a view that is already ready never shows it. mCancel ends the loop from cancle or finish.
 */
package com.bm001.arena.rn.preload;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bm001.arena.rn.RNLifecycleMonitoring;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.widget.message.MessageManager;

/**
 * 检查预加载RN是否完成任务: checks on the main thread every CHECK_INTERVAL ms whether the preloaded
 * ReactRootView of a module is ready, then runs the task once. cancle() stops it.
 */
public class CheckPreLoadRnFinishTask implements Runnable {
    /**
     * With the 5000 ms timeout this allows about 50 checks.
     */
    private static final long CHECK_INTERVAL = 100L;
    /**
     * After this the check gives up; the task then runs only when runOnTimeout was asked for.
     */
    private static final long CHECK_TIMEOUT = 5000L;
    /**
     * Shared by all tasks; posting to the main looper keeps the checks and dialog calls on the UI
     * thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Runnable mTask;
    private final boolean mShowLoading;
    private final boolean mCheckReactInstanceManager;
    private final boolean mRunOnTimeout;
    private final String mModuleName;
    /**
     * Taken when the task is built, so the timeout counts from start() and not from the first
     * check.
     */
    private final long mStartTime = SystemClock.uptimeMillis();
    /**
     * Set by cancle and finish; any run still queued returns at once.
     */
    private boolean mCancel;
    private boolean mLoadingShown;

    private CheckPreLoadRnFinishTask(Runnable task, boolean showLoading, boolean checkReactInstanceManager,
                                     boolean runOnTimeout, String moduleName) {
        mTask = task;
        mShowLoading = showLoading;
        mCheckReactInstanceManager = checkReactInstanceManager;
        mRunOnTimeout = runOnTimeout;
        mModuleName = moduleName;
    }

    /**
     * Waits for the root view cached under the module name with its new-root-view flag.
     */
    public static CheckPreLoadRnFinishTask start(Runnable task, boolean showLoading, String moduleName, int newRootViewFlag) {
        // No instance-manager check and no run on timeout; the cache key is built from the module
        // name and flag.
        return start(task, showLoading, false, false, RnApplication.getModuleName(moduleName, newRootViewFlag));
    }

    public static CheckPreLoadRnFinishTask start(Runnable task, boolean showLoading, boolean checkReactInstanceManager, String moduleName) {
        return start(task, showLoading, checkReactInstanceManager, false, moduleName);
    }

    /**
     * @param showLoading               show a progress dialog while waiting
     * @param checkReactInstanceManager the cached view must also be free (see RNPreLoaderManager.checkReactRootViewPreLoadFinish)
     * @param runOnTimeout              run the task anyway when the view is not ready in time or is in use
     */
    public static CheckPreLoadRnFinishTask start(Runnable task, boolean showLoading, boolean checkReactInstanceManager,
                                                 boolean runOnTimeout, String moduleName) {
        CheckPreLoadRnFinishTask checkTask = new CheckPreLoadRnFinishTask(task, showLoading, checkReactInstanceManager, runOnTimeout, moduleName);
        HANDLER.post(checkTask);
        return checkTask;
    }

    /**
     * Removes the queued check and closes any dialog this task opened; the task never runs after
     * this.
     */
    public void cancle() {
        mCancel = true;
        HANDLER.removeCallbacks(this);
        closeLoading();
    }

    @Override
    public void run() {
        if (mCancel) {
            return;
        }
        // A one-element array lets the error lambda write a flag that this method reads after the
        // check returns.
        final boolean[] error = new boolean[1];
        boolean finish = RNPreLoaderManager.checkReactRootViewPreLoadFinish(mModuleName, mCheckReactInstanceManager,
                this::finish, () -> error[0] = true);
        // mCancel is checked too, because finish may already have run while the check was in
        // progress.
        if (finish || mCancel) {
            return;
        }
        // An error gives up at once; otherwise the task gives up on the first check at least 5000
        // ms after start.
        if (error[0] || SystemClock.uptimeMillis() - mStartTime >= CHECK_TIMEOUT) {
            RNLifecycleMonitoring.getInstance().loadRecord("检查预加载RN是否完成任务--未完成--" + mModuleName);
            if (mRunOnTimeout) {
                finish();
            } else {
                // Without runOnTimeout the task is dropped; only the dialog is closed.
                closeLoading();
            }
            return;
        }
        // Shown only once, and only when this is the first miss and showLoading was asked for.
        if (mShowLoading && !mLoadingShown) {
            mLoadingShown = true;
            MessageManager.showProgressDialog("加载中...");
        }
        // Reposting this same Runnable is what lets cancle remove it with removeCallbacks.
        HANDLER.postDelayed(this, CHECK_INTERVAL);
    }

    private void finish() {
        // Set first so that any queued check stops. The dialog is closed before the task runs, so
        // the task can show its own UI.
        mCancel = true;
        closeLoading();
        if (mTask != null) {
            mTask.run();
        }
    }

    private void closeLoading() {
        // Closes only a dialog this task opened, so another caller's progress dialog is left
        // alone.
        if (mLoadingShown) {
            mLoadingShown = false;
            MessageManager.closeProgressDialog();
        }
    }
}
