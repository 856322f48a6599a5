package com.bm001.arena.na.app.base.page.lazy;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 懒加载的fragment
 */
public abstract class LazyFragment extends Fragment {

    /**
     * Tasks leave this queue as onResume handles them. Only initLazyTask adds them.
     */
    private Queue<LazyTask> mLazyTaskList = new ArrayDeque<>(3);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 收集该fragment注册的懒加载tab
        initLazyTask();
    }

    private void initLazyTask() {
        LazyTask[] lazyTaskArray = captureLazyTask();
        // A null or empty array means this fragment has no lazy items.
        if (lazyTaskArray == null || lazyTaskArray.length == 0) {
            return;
        }

        for (LazyTask lazyTask : lazyTaskArray) {
            mLazyTaskList.offer(lazyTask);
        }
    }

    public void refrshData() {
        LazyTask[] lazyTaskArray = captureLazyTask();
        lazyTaskArray[0].mLazyItem.lazy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLazyTaskList.size() == 0) {
            return;
        }

        // Every polled task leaves the queue whether it ran or not. Only the first resume after
        // initLazyTask does any work. Tasks with a null config or another stage are dropped
        // without running.
        do {
            // 依次遍历
            LazyTask lazyTask = mLazyTaskList.poll();
            if (lazyTask.mLazyFinish) {
                // 已经执行过该任务l
                continue;
            }

            if (lazyTask.mLazyConfig == null) {
                continue;
            }

            if (lazyTask.mLazyConfig.mLazyStage == LazyStage.PAGE_RESUME) {
                lazyTask.mLazyFinish = true;
                lazyTask.mLazyItem.lazy();
            }

        } while (mLazyTaskList.peek() != null);
    }

    /**
     * 该fragment是否有需要lazy的item
     *
     * @return
     */
    protected abstract LazyTask[] captureLazyTask();
}
