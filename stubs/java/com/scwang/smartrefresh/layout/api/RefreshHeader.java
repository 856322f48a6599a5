// Stand-in for SmartRefreshLayout 1.0.x (not served by Maven): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown above the content while refreshing. */
public interface RefreshHeader {
    View getView();
}
