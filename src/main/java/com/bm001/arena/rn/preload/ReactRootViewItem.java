package com.bm001.arena.rn.preload;

import android.text.TextUtils;

import com.telvonex.poptabview.NumberUtil;
import com.facebook.react.ReactRootView;

import java.util.HashMap;
import java.util.Map;

public class ReactRootViewItem {
    //加载流程，页面已打开（可能有多个页面打开），渲染完成
    public static final int STATE_OPEN = 1;//流程：起始状态
    public static final int STATE_RENDER_FINISH = 2;// 完成状态

    public static final int STATE_ERROR = 4;// 异常状态

    public int state;
    public ReactRootView mReactRootView;
    //RN页面是否已经展现过了
    public boolean mShowed;
    //rn页面销毁时是否释放
    public boolean mPageDestroyRelease;

    public boolean mInService;
    public boolean mUsed;

    //预加载是否完成
    public boolean mPreLoadFinish;
    public boolean mMulitOpenPreLoadFinish;

    //操作标志
    public boolean mOpenFlag;
    public boolean mStartFlag;

    private Map<String, Integer> mRouteOpenSizeCache = new HashMap<>(5);

    public ReactRootViewItem(ReactRootView reactRootView) {
        mReactRootView = reactRootView;
        mStartFlag=true;
    }

    public void addState(int newState, String route) {

        if (newState == STATE_OPEN) {
            // A route is counted at most once while its open count is above zero. A repeated open
            // before render finish leaves the count alone, so each count stays 0 or 1.
            if (mRouteOpenSizeCache.containsKey(route) && mRouteOpenSizeCache.get(route) != 0) {
                //已打开且渲染未返回，不重复计数
            } else {
                int openSize = 1;
                if (mRouteOpenSizeCache.containsKey(route)) {
                    openSize += mRouteOpenSizeCache.get(route);
                }
                mRouteOpenSizeCache.put(route, openSize);
            }
        } else if (newState == STATE_RENDER_FINISH) {
            if (mRouteOpenSizeCache.containsKey(route)) {
                state = NumberUtil.clearStatus(state, STATE_ERROR);
                // Decrement clamped at zero: 1 becomes 0 and 0 stays 0, so an extra finish never
                // goes negative. STATE_ERROR is cleared only for a route that was opened before.
                int openSize = mRouteOpenSizeCache.get(route) - 1;
                mRouteOpenSizeCache.put(route, openSize >= 0 ? openSize : 0);
            }
        }
        // newState is added to state on every call, including a duplicate open or a finish for an
        // unknown route.
        state = NumberUtil.addStatus(state, newState);
    }

    //检查是否处于异常状态，需要展示错误页
    public boolean checkError(String keepViewRoute) {
        // With a route given, the error bit only counts while some open is still pending; without
        // one, the error bit alone decides.
        if (!TextUtils.isEmpty(keepViewRoute)) {
            if (NumberUtil.checkExistStatus(state, STATE_ERROR)) {
                return checkRouteError(keepViewRoute);
            }
        } else if (NumberUtil.checkExistStatus(state, STATE_ERROR)) {
            return true;
        }
        return false;
    }

    //该路由无未完成的打开记录时，检查所有路由
    private boolean checkRouteError(String routke){
        // True when this route or any other route still has an open with no render finish.
        // Example: {a:0, b:1} checked for a sums to 1, so true. Nothing recorded gives false.
        if (!TextUtils.isEmpty(routke)&&mRouteOpenSizeCache.size()!=0) {
            if (mRouteOpenSizeCache.containsKey(routke)&& mRouteOpenSizeCache.get(routke)>=1){
                return true;
            }else {
                int size=0;
                for (String key:mRouteOpenSizeCache.keySet()){
                    size+=mRouteOpenSizeCache.get(key);
                }
                if (size>=1)
                    return true;

            }
        }
        return false;
    }
}
