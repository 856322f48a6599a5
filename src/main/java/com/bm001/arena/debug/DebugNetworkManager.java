package com.bm001.arena.debug;

import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DebugNetworkManager {
    private static final DebugNetworkManager mDebugNetworkManager = new DebugNetworkManager();

    private DebugNetworkManager() {
    }

    /**
     * 请求控制台
     */
    private List<IDebugNetworkShowConsole> mDebugNetworkShowConsoleList = new ArrayList<>(2);


    /**
     * 网络请求数据
     */
    public List<DebugNetworkData> mDebugNetworkDataList = new ArrayList<>();

    public void registerReceiveConsole(IDebugNetworkShowConsole debugNetworkShowConsole) {
        mDebugNetworkShowConsoleList.add(debugNetworkShowConsole);
    }


    /**
     * 接收网络数据
     *
     * @param debugNetworkData
     */
    public void receiveNetworkData(DebugNetworkData debugNetworkData) {
        synchronized (debugNetworkData) {
            // The list is changed and consoles are notified on the UI thread, so consoles read it
            // on the same thread as the views they update.
            UIUtils.runOnUiThread(() -> {
                mDebugNetworkDataList.add(debugNetworkData);
                int limit = 200;
                int size = mDebugNetworkDataList.size();
                if (size > limit) {
                    List<DebugNetworkData> list = new ArrayList<>(limit);
                    // Starts at index 100 (200 / 200 * 100), so when the list reaches 201 entries
                    // the oldest 100 are dropped and 101 remain.
                    for (int i = limit / 200 * 100; i < size; i++) {
                        list.add(mDebugNetworkDataList.get(i));
                    }
                    mDebugNetworkDataList.clear();
                    mDebugNetworkDataList.addAll(list);
                }

                // Consoles get the live list, not a copy; paused ones are skipped and see every
                // kept entry on the next call after they resume.
                for (IDebugNetworkShowConsole console : mDebugNetworkShowConsoleList) {
                    if (console.isPause()) {
                        continue;
                    }
                    console.show(mDebugNetworkDataList);
                }
            });
        }
    }

    public void unRegisterReceiveConsole(IDebugNetworkShowConsole debugNetworkShowConsole) {
        if (mDebugNetworkShowConsoleList.contains(debugNetworkShowConsole)) {
            mDebugNetworkShowConsoleList.remove(debugNetworkShowConsole);
        }
    }

    public static DebugNetworkManager getInstance() {
        return mDebugNetworkManager;
    }

    public interface IDebugNetworkShowConsole {
        void show(List<DebugNetworkData> debugNetworkDataList);

        boolean isPause();
    }
}
