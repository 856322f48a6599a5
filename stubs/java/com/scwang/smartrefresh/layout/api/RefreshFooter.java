// Stand-in for SmartRefreshLayout 1.0.x (not served by Maven): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown below the content while loading more; told when no more data remains. */
public interface RefreshFooter {
    View getView();

    void setNoMoreData(boolean noMoreData);
}
