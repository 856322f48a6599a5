// Stand-in for SmartRefreshLayout 1.0.x (not served by Maven): only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** A one-line footer: "loading" while loading, "no more data" once the list is complete. */
public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setNoMoreData(false);
    }

    /** Size of the progress drawable in dp; this text-only footer keeps it for the caller. */
    public ClassicsFooter setDrawableSize(float dp) {
        // The dp argument is ignored here. The library's footer sizes its arrow and progress icons
        // with it.
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? "没有更多数据了" : "正在加载...");
    }
}
