// Stand-in for PopTabView (not served by Maven): only the members this app calls.
package com.telvonex.poptabview.loader;

import com.telvonex.poptabview.base.BaseFilterTabBean;

public class ResultLoaderImp implements ResultLoader {
    @Override
    public Object getResultValue(BaseFilterTabBean option) {
        return option.getTab_id();
    }
}
