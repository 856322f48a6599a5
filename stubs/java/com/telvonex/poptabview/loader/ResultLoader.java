// Stand-in for PopTabView (not served by Maven): only the members this app calls.
package com.telvonex.poptabview.loader;

import com.telvonex.poptabview.base.BaseFilterTabBean;

/** Turns a picked option into the value reported to the listener. */
public interface ResultLoader {
    Object getResultValue(BaseFilterTabBean option);
}
