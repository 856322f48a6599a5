// Stand-in for PopTabView (not served by Maven): only the members this app calls.
package com.telvonex.poptabview.loader;

import android.content.Context;
import android.view.View;

import com.telvonex.poptabview.base.BaseFilterTabBean;

import java.util.List;

/** Builds the drop-down content of one group. */
public interface PopEntityLoader {
    interface OnChoose {
        void onChoose(BaseFilterTabBean option);
    }

    View getPopEntity(Context context, List<BaseFilterTabBean> options, OnChoose onChoose);
}
